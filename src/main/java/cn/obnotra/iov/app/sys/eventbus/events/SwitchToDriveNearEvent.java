/*
 * Carries the POI keyword string to search for, set once at construction and read through
 * getPoiKeywords().
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 切换到驾驶模式“附近”页并按关键字搜索
 */
public class SwitchToDriveNearEvent {

    private String poiKeywords;

    public SwitchToDriveNearEvent(String poiKeywords) {
        this.poiKeywords = poiKeywords;
    }

    public String getPoiKeywords() {
        return poiKeywords;
    }
}
