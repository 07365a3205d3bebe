/*
 * Pairs an offline map city id with its new status code in two public, mutable fields.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 离线地图城市状态变化：status 0 为删除，4 为下载完成
 */
public class ElementChangeEvent {

    public int cityId;
    public int status;

    public ElementChangeEvent(int cityId, int status) {
        this.cityId = cityId;
        this.status = status;
    }
}
