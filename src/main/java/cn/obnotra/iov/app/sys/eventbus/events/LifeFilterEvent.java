package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 生活页弹出筛选框
 */
public class LifeFilterEvent {
}
