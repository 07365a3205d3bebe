package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 隐藏离线地图“正在下载”区域
 */
public class HiddenDownloadLayerEvent {
}
