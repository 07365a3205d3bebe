package cn.ixdania.admobgensdk.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ixdania.admobgensdk.entity.ADMobGenSdkConfig;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 * Entry of the ad SDK: keeps the app's ad settings and, for each ad platform the app names, the
 * settings that platform's controllers read.
 */
public class ADMobGenSDK {

    public static final String PLATFORM_GDT = "gdt";
    public static final String PLATFORM_TOUTIAO = "toutiao";

    private static ADMobGenSDK sInstance;

    private Context context;
    private ADMobGenSdkConfig sdkConfig;
    private final List<String> platforms = new ArrayList<>();
    private final Map<String, IADMobGenConfiguration> configurations = new HashMap<>();

    public static synchronized ADMobGenSDK instance() {
        if (sInstance == null) {
            sInstance = new ADMobGenSDK();
        }
        return sInstance;
    }

    public void initSdk(Context context, ADMobGenSdkConfig config) {
        this.context = context;
        this.sdkConfig = config;
        platforms.clear();
        configurations.clear();
        if (config == null || config.getPlatforms() == null) {
            return;
        }
        for (String platform : config.getPlatforms()) {
            if (PLATFORM_GDT.equalsIgnoreCase(platform) || PLATFORM_TOUTIAO.equalsIgnoreCase(platform)) {
                String name = platform.toLowerCase();
                platforms.add(name);
                configurations.put(name, new PlatformConfiguration(config.getAppId()));
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public ADMobGenSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /** The platforms that have controllers, in the order the app gave them. */
    public List<String> getPlatforms() {
        return platforms;
    }

    public IADMobGenConfiguration getConfiguration(String platform) {
        return configurations.get(platform);
    }

    /**
     * The settings of one platform. The placement ids are assigned by the ad service; the app
     * holds none, so a platform asked for a placement gets no id and shows no ad.
     */
    private static class PlatformConfiguration implements IADMobGenConfiguration {

        private final String appId;

        PlatformConfiguration(String appId) {
            this.appId = appId;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public String getBannerId(int adIndex, boolean useDefault) {
            return null;
        }

        @Override
        public String getNativeId(int adIndex, int adType, boolean useDefault) {
            return null;
        }
    }
}
