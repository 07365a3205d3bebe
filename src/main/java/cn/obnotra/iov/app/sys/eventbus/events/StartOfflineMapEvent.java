/*
 * Carries the id of the city whose download starts, fixed at construction.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 开始下载某个城市的离线地图
 */
public class StartOfflineMapEvent {

    /**
     * No constructor sets size, so it stays 0 unless the poster assigns it.
     */
    public int size;
    private int startDownloadCityId;

    public StartOfflineMapEvent(int startDownloadCityId) {
        this.startDownloadCityId = startDownloadCityId;
    }

    public int getStartDownloadCityId() {
        return startDownloadCityId;
    }
}
