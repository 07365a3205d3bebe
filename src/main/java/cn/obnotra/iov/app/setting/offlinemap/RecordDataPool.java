package cn.obnotra.iov.app.setting.offlinemap;

import android.content.Context;

import cn.obnotra.iov.app.bmap.KartorOfflineMapManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The downloaded city maps sorted by province, for the list of finished downloads: each group is
 * a province (or a city without province) whose child cities are the downloaded ones. The
 * nationwide map and the cities listed on their own (2911, 2912, 9000) are left out.
 */
public class RecordDataPool {

    private static RecordDataPool sInstance;

    /** Province (or own) record of each city id, from the whole city list. */
    private final Map<Integer, KartorOfflineMapSearchRecord> mProvinceOfCity = new LinkedHashMap<>();
    private final List<KartorOfflineMapSearchRecord> mDownloadProvinceList = new ArrayList<>();

    public static synchronized RecordDataPool getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RecordDataPool();
        }
        return sInstance;
    }

    private RecordDataPool() {
    }

    /** Rebuilds the groups from the downloads the map SDK holds now. */
    public void resetDataPool(Context context) {
        KartorOfflineMapManager manager = KartorOfflineMapManager.getInstance(context);
        mProvinceOfCity.clear();
        for (KartorOfflineMapSearchRecord record : manager.getOfflineCityList()) {
            if (record == null) {
                continue;
            }
            if (record.childCities != null && !record.childCities.isEmpty()) {
                for (KartorOfflineMapSearchRecord child : record.childCities) {
                    if (child != null) {
                        mProvinceOfCity.put(child.cityID, record);
                    }
                }
            } else {
                mProvinceOfCity.put(record.cityID, record);
            }
        }
        mDownloadProvinceList.clear();
        for (KartorOfflineMapUpdateElement element : manager.getFinishList(manager.getOfflineUpdateInfo())) {
            addElement(element);
        }
    }

    /** Whether the city is shown in the province groups (not the nationwide or a special one). */
    static boolean isGroupedCity(int cityId) {
        return cityId != KartorOfflineMapManager.NATIONWIDE_CITY_ID && cityId != 2911 && cityId != 2912
                && cityId != 9000;
    }

    /** Puts a downloaded city into its province's group (made when missing). */
    void addElement(KartorOfflineMapUpdateElement element) {
        if (element == null || !isGroupedCity(element.cityID)) {
            return;
        }
        KartorOfflineMapSearchRecord province = mProvinceOfCity.get(element.cityID);
        int groupId = province != null ? province.cityID : element.cityID;
        KartorOfflineMapSearchRecord group = null;
        for (KartorOfflineMapSearchRecord item : mDownloadProvinceList) {
            if (item.cityID == groupId) {
                group = item;
                break;
            }
        }
        if (group == null) {
            group = new KartorOfflineMapSearchRecord();
            group.cityID = groupId;
            group.cityName = province != null ? province.cityName : element.cityName;
            group.cityType = province != null ? province.cityType : 0;
            group.childCities = new ArrayList<>();
            mDownloadProvinceList.add(group);
        }
        for (KartorOfflineMapSearchRecord child : group.childCities) {
            if (child.cityID == element.cityID) {
                return;
            }
        }
        KartorOfflineMapSearchRecord city = new KartorOfflineMapSearchRecord();
        city.cityID = element.cityID;
        city.cityName = element.cityName;
        city.size = element.size;
        group.childCities.add(city);
        group.size += element.size;
    }

    /** Takes a city out of its group; an empty group goes too. */
    void removeCity(int cityId) {
        for (int i = 0; i < mDownloadProvinceList.size(); i++) {
            KartorOfflineMapSearchRecord group = mDownloadProvinceList.get(i);
            for (int j = 0; j < group.childCities.size(); j++) {
                KartorOfflineMapSearchRecord child = group.childCities.get(j);
                if (child.cityID == cityId) {
                    group.childCities.remove(j);
                    group.size -= child.size;
                    if (group.childCities.isEmpty()) {
                        mDownloadProvinceList.remove(i);
                    }
                    return;
                }
            }
        }
    }

    public List<KartorOfflineMapSearchRecord> getDownloadProvinceList() {
        return mDownloadProvinceList;
    }
}
