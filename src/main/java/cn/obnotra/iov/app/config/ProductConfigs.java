/*
 * Feature switches and texts read from the application's manifest meta-data. Every getter falls
 * back to its default when the key is absent. init must run once before getInstance, which throws
 * otherwise. Later init calls are ignored, and the meta-data is read again on every getter call,
 * not cached.
 */
package cn.obnotra.iov.app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 产品功能开关：从应用 manifest 的 meta-data 读取，未配置时使用默认值。init 必须先于 getInstance 调用。
 */
public class ProductConfigs {
    private static ProductConfigs ourInstance;

    private final Context mAppContext;

    /**
     * Only the first context is used; the application context is kept so no activity is held by
     * the singleton.
     */
    public static void init(Context context) {
        if (ourInstance == null) {
            ourInstance = new ProductConfigs(context);
        }
    }

    public static ProductConfigs getInstance() {
        if (ourInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return ourInstance;
    }

    private ProductConfigs(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /**
     * 发现功能
     */
    public boolean funcEnabledDiscovery() {
        return getBoolean("cn.cstonline.kartor.product.FuncEnabledDiscovery", true);
    }

    /**
     * 救援服务
     */
    public boolean funcEnabledRescueService() {
        return getBoolean("cn.cstonline.kartor.product.FuncEnabledRescueService", true);
    }

    /**
     * 隐私设置中的第三方SDK授权列表
     */
    public boolean funcEnabledPrivacySDKAuthList() {
        return getBoolean("cn.cstonline.kartor.product.FuncEnabledPrivacySDKAuthList", true);
    }

    /**
     * 关于页面显示二维码
     */
    public boolean isShowTwoDimensionForAbout() {
        return getBoolean("cn.cstonline.kartor.product.ShowTwoDimensionForAbout", true);
    }

    /**
     * 购买车险的动作："GO_PUBLIC"（进入商家公众号）或 "DEFAULT"（广告页）
     */
    public String funcActionBuyCarInsurance() {
        // Any other manifest string is returned unchanged; the default is "DEFAULT".
        return getString("cn.cstonline.kartor.product.FuncActionBuyCarInsurance", "DEFAULT");
    }

    /**
     * 购买车险时没有商家公众号的提示
     */
    public String buyCarInsuranceNoPublicTip() {
        return getString("cn.cstonline.kartor.product.BuyCarInsuranceNoPublicTip", "暂未开通车险服务");
    }

    /**
     * 商城
     */
    public boolean funcEnabledMall() {
        return getBoolean("cn.cstonline.kartor.product.FuncEnabledMall", true);
    }

    /**
     * 检测中的保养项
     */
    public boolean funcEnabledDetectionMaintain() {
        return getBoolean("cn.cstonline.kartor.product.FuncEnabledDetectionMaintain", true);
    }

    /**
     * 检测中的年审项
     */
    public boolean funcEnabledDetectionAnnualReview() {
        return getBoolean("cn.cstonline.kartor.product.FuncEnabledDetectionAnnualReview", true);
    }

    /**
     * Returns null when the package is not found or the manifest has no meta-data, and the getters
     * then use their defaults.
     */
    private Bundle getMetaData() {
        try {
            ApplicationInfo appInfo = mAppContext.getPackageManager().getApplicationInfo(
                    mAppContext.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        Bundle metaData = getMetaData();
        // The containsKey check makes an absent key return defaultValue; a present key of another
        // type also returns defaultValue through Bundle.getBoolean.
        if (metaData == null || !metaData.containsKey(key)) {
            return defaultValue;
        }
        return metaData.getBoolean(key, defaultValue);
    }

    private String getString(String key, String defaultValue) {
        Bundle metaData = getMetaData();
        if (metaData == null) {
            return defaultValue;
        }
        // Null when the key is absent or its value is not a string, which then yields
        // defaultValue.
        String value = metaData.getString(key);
        return value == null ? defaultValue : value;
    }
}
