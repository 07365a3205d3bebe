// Stand-in for the Baidu map SDK's offline maps (com.baidu.mapapi.map.offline). There is no map
// service: it knows no city, holds no download, starts none and never calls its listener.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOfflineMap {

    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 6;
    public static final int TYPE_VER_UPDATE = 4;

    /** Nothing will change, so the listener is never called. */
    public boolean init(MKOfflineMapListener listener) {
        return true;
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        return new ArrayList<MKOLSearchRecord>();
    }

    public ArrayList<MKOLSearchRecord> getHotCityList() {
        return new ArrayList<MKOLSearchRecord>();
    }

    public ArrayList<MKOLSearchRecord> searchCity(String cityName) {
        return new ArrayList<MKOLSearchRecord>();
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return new ArrayList<MKOLUpdateElement>();
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return null;
    }

    public boolean start(int cityId) {
        return false;
    }

    public boolean pause(int cityId) {
        return false;
    }

    public boolean remove(int cityId) {
        return false;
    }
}
