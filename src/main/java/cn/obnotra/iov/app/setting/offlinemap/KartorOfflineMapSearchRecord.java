package cn.obnotra.iov.app.setting.offlinemap;

import java.util.ArrayList;

/**
 * A city (or a province with its cities) that has an offline map: id, name, size of the map
 * (bytes) and type as the map SDK gives them.
 */
public class KartorOfflineMapSearchRecord {
    public int cityID;
    public String cityName;
    public long size;
    public int cityType;
    public ArrayList<KartorOfflineMapSearchRecord> childCities;
}
