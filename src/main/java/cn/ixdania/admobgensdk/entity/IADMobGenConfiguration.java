package cn.ixdania.admobgensdk.entity;

/**
 * The settings of one ad platform: the app id there and the ids of the app's placements.
 */
public interface IADMobGenConfiguration {

    String getAppId();

    String getBannerId(int adIndex, boolean useDefault);

    String getNativeId(int adIndex, int adType, boolean useDefault);
}
