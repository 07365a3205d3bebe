package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 离线地图下载管理页加载完成
 */
public class OfflineDownloadPageLoadOverEvent {
}
