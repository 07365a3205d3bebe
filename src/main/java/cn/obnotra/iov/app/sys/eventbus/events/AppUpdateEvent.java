package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 应用有新版本（检查更新完成）时发出，订阅者刷新“新版本”提示
 */
public class AppUpdateEvent {
}
