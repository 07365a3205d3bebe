package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 点击刷新：列表回到顶部并重新加载
 */
public class OnClickRefreshViewEvent {
}
