/*
 * Settings saved for one car, keyed by its id. getCarInfo returns null when no row exists, when
 * the id is null, when RealmDbUtils.init has not run, or when the read fails.
 */
package cn.ktx.kartor.app.model;

import cn.ktx.kartor.app.utils.data.RealmDbUtils;

/**
 * 本地数据库里按车辆 id 保存的车辆设置（目前是 Wi-Fi 设置开关）。
 */
public class CarInfo {

    private String id;
    private boolean wifiSetEnabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isWifiSetEnabled() {
        return wifiSetEnabled;
    }

    public void setWifiSetEnabled(boolean wifiSetEnabled) {
        this.wifiSetEnabled = wifiSetEnabled;
    }

    /** 保存过的该车设置，没有时为 null */
    public static CarInfo getCarInfo(String carId) {
        return RealmDbUtils.getCarInfo(carId);
    }
}
