/*
 * Reads app settings from the application's manifest meta-data through one shared instance, which
 * init must create before getInstance is called. Each meta-data getter passes a fixed key to
 * getAppMetaDataString. That helper returns "" rather than null when the package lookup fails, the
 * bundle is absent or the key is missing, so callers can trim or test the result directly. Some
 * getters return fixed strings instead, and getXMLAppSecret falls back to a fixed string when its
 * entry is empty.
 */
package cn.obnotra.iov.app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.obnotra.iov.app.util.Log;

public class AppConfigs {
    private static final String TAG = AppConfigs.class.getSimpleName();

    private static AppConfigs ourInstance;

    private final Context mAppContext;

    public String getTempFileProviderAuthorities() {
        return getAppMetaDataString("cn.cstonline.kartor.TempFileProviderAuthorities");
    }

    /**
     * 百度TTSKey
     */
    public String getBaiduTTSKey() {
        // trim cannot meet null here because the helper substitutes "" for a missing value.
        return getAppMetaDataString("cn.cstonline.kartor.BaiduTTSKey").trim();
    }

    public String getMiPushAppId() {
        return "YOUR_MIPUSH_APP_ID";
    }

    public String getMiPushAppKey() {
        return "YOUR_MIPUSH_APP_KEY";
    }

    public String getWeiXinAppId() {
        return getAppMetaDataString("cn.cstonline.kartor.WeiXinAppId");
    }

    public String getQQAppId(){
        return getAppMetaDataString("cn.cstonline.kartor.QQApiKey");
    }

    /**
     * 讯飞语音的AppId
     */
    public String getXunFeiVoiceCloudAppId() {
        return getAppMetaDataString("cn.cstonline.kartor.XunFeiVoiceCloudAppId").trim();
    }

    /**
     * 聚合数据的违章查询Key
     */
    public String getJuHeApiKeyForTrafficViolation() {
        return getAppMetaDataString("cn.cstonline.kartor.JuHeApiKeyForTrafficViolation");
    }

    /**
     * 百度API的MCode
     */
    public String getBaiduApiMCode() {
        return getAppMetaDataString("cn.cstonline.kartor.BaiduApiMCode");
    }

    /**
     * 微博开放平台AppKey
     */
    public String getWeiBoAppKey() {
        return getAppMetaDataString("cn.cstonline.kartor.WeiBoAppKey").trim();
    }

    /**
     * XML签名Secret，未配置时使用默认值
     */
    public String getXMLAppSecret() {
        String string = getAppMetaDataString("xml_app_secret");
        if (TextUtils.isEmpty(string)) {
            // Used when the entry is absent or empty, since the helper reports both cases as "".
            return "YOUR_XML_APP_SECRET";
        } else {
            return string;
        }
    }

    public int getWelComePictureVersion() {
        // trim removes surrounding spaces, so " 3 " gives 3. A missing entry yields "", and
        // Integer.parseInt then throws NumberFormatException, as it does for any non-numeric text.
        return Integer.parseInt(getAppMetaDataString("welcome_picture_version").trim());
    }

    private String getAppMetaDataString(String key) {
        String str = null;
        try {
            ApplicationInfo appInfo = mAppContext.getPackageManager().getApplicationInfo(
                    mAppContext.getPackageName(), PackageManager.GET_META_DATA);

            // metaData is null when the manifest declares no meta-data, which the
            // NullPointerException catch handles. Bundle.getString returns null for an absent key.
            str = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        if (str == null) {
            str = "";
        }
        return str;
    }

    public static AppConfigs getInstance() {
        if (ourInstance == null) {
            // Thrown when getInstance is reached before init.
            throw new RuntimeException(":必须先调用init方法");
        }
        return ourInstance;
    }

    public static void init(Context appContext) {
        if (ourInstance == null) {
            // Only the first call builds the instance, and later calls ignore their context.
            ourInstance = new AppConfigs(appContext);
        }
    }

    private AppConfigs(Context appContext) {
        // Stores the application context rather than the caller's context, so an Activity passed
        // in is not held.
        mAppContext = appContext.getApplicationContext();
    }
}
