package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

/**
 * Loads information (native express) ads of one ad platform.
 */
public interface IADMobGenInformationAdController {

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration config, IADMobGenInformationAdCallBack callBack);

    void destroyAd();
}
