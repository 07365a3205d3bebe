/*
 * Stores and reads this app's settings, cached server data and per-user or per-vehicle UI flags
 * through Android SharedPreferences, using only static methods. Every read and write except
 * putEnvConfig and getEnvConfig goes through getAppSettingsSP, which opens a private file named
 * after the current EnvConfig environment type, so each environment keeps its own values. Each
 * write ends in a synchronous commit. Structured values are turned into JSON text with MyJsonUtils
 * and read back with a Class or a Gson TypeToken Type; most such readers print a parse failure and
 * return null or a default. Many keys are a constant prefix joined with a vid, a user id or the
 * app version name, giving one stored entry per vehicle, user or version.
 */
package cn.obnotra.iov.app.util;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.config.AppConfigs;
import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.discovery.carloopers.data.CarLooperFilter;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.messages.voice.VoiceCarChatController;
import cn.obnotra.iov.app.messages.voice.msc.result.Scenes;
import cn.obnotra.iov.app.notification.KartorNotification;
import cn.obnotra.iov.app.push.model.PushChannelInfo;
import cn.obnotra.iov.app.push.model.PushInfo;
import cn.obnotra.iov.app.report.bean.ReportTipData;
import cn.obnotra.iov.app.report.bean.Warn;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.bean.KartorCarActionData;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;
import cn.obnotra.iov.app.webapi.bean.PublicConfigureInfo;
import cn.obnotra.iov.app.webapi.bean.ReportConfigData;
import cn.obnotra.iov.app.webapi.bean.ReportHolidayData;
import cn.obnotra.iov.app.webapi.task.CheckVersionUpdateTask;
import cn.obnotra.iov.app.webapi.task.GetLableRecommendTask;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.apache.android.commons.codec.binary.StringUtils;
import org.apache.android.commons.codec.digest.DigestUtils;

/**
 * Holds no state beyond key constants: each call opens the preferences file again from the given
 * context, or from the application instance for the methods without a context parameter.
 */
public final class SharedPreferencesUtils {

    /**
     * Lives in the fixed "settings" file written by putEnvConfig and read by getEnvConfig, not in
     * the per-environment file that every other key uses.
     */
    private static final String KEY_APP_ENV_CONFIG = "KEY_APP_ENV_CONFIG";
    /**
     * Holds the lowercase MD5 hex token that getAppToken creates on first use; after that the same
     * text is returned on every call.
     */
    private static final String KEY_APP_TOKEN = "KEY_APP_TOKEN";
    /**
     * Values on disk are found by the key text, not by the constant's name, so changing any of
     * these strings makes earlier stored values unreachable; here the int unread count shared by
     * setUnreadMessageCount and getUnreadMessageCount.
     */
    private static final String KEY_BADGE_COUNT = "key_un_read_message_count";
    /**
     * Joined with the current user id in displayRedDot and resetRedDotDisplayable, so each user
     * keeps a separate flag.
     */
    private static final String KEY_IS_SHOW_FIND_TIP = "key_is_show_find_tip";
    private static final String KEY_IS_SHOW_MENURIGHTDOT_TIP = "key_is_show_menurightdot_tip";
    public static final String KEY_IS_SHOW_TRACK_PASSWORD_ACTIVITY = "KEY_IS_SHOW_TRACK_PASSWORD_ACTIVITY";
    private static final String KEY_MORE_FRIEND_TIP = "key_more_friend_tip";
    /**
     * Holds a version string for the menu red dot; an unset entry reads as the empty string
     * through getString.
     */
    private static final String KEY_MYMENU_TIP_VERSION = "key_mymenu_tip_version";
    private static final String KEY_SETTING_TIP = "key_setting_tip";
    private static final String KEY_SETTING_ABOUT_TIP = "key_setting_about_tip";
    private static final String KEY_CAR_EVENT_REFRESH_FLAG = "KEY_CAR_EVENT_REFRESH_FLAG";
    private static final String KEY_QUOTE_REPORT_OPERATION_TIPS = "KEY_QUOTE_REPORT_OPERATION_TIPS";
    private static final String KEY_LATEST_VERSON_DATA = "KEY_LATEST_VERSON_DATA";
    /**
     * saveLastLoc writes latitude and longitude as floats, so any other code reading these public
     * keys directly must use getFloat, not getLong or getString.
     */
    public static final String KEY_LAST_LOC_LAT = "KEY_LATEST_LOC_LAT";
    public static final String KEY_LAST_LOC_LON = "KEY_LATEST_LOC_LON";
    public static final String KEY_LAST_LOC_HEAD = "KEY_LAST_LOC_HEAD";
    /**
     * Holds seconds since the epoch, because saveLastLoc divides System.currentTimeMillis() by
     * 1000 before storing it.
     */
    public static final String KEY_LAST_LOC_TIME = "KEY_LAST_LOC_TIME";
    private static final String KEY_HOME_LIST_ADD_CAR = "KEY_HOME_LIST_ADD_CAR";
    public static final String KEY_LAST_USER_NAME_LOGIN_BY_PASSWORD = "KEY_LAST_USER_NAME_LOGIN_BY_PASSWORD";
    private static final String KEY_MAP_TRAFFIC_SET_DATA = "KEY_MAP_TRAFFIC_SET_DATA";
    private static final String KEY_FIRST_ENTER_TRACK_DETAIL = "key_first_enter_history_track_detail";
    /**
     * getAvatarPath reads this public key with the empty string as default.
     */
    public static final String KEY_USER_HEAD_PATH = "userHeadPath";

    /**
     * 推送通道信息
     */
    public static final String KEY_XINGE_PUSH_INFO = "key_xinge_push_info";
    /**
     * This key and the five other push channel keys are read together by getPushInfo; savePushInfo
     * receives one of them as its key argument.
     */
    public static final String KEY_JPUSH_PUSH_INFO = "key_jpush_push_info";
    public static final String KEY_HUAWEI_PUSH_INFO = "key_huawei_push_info";
    public static final String KEY_XIAOMI_PUSH_INFO = "key_xiaomi_push_info";
    public static final String KEY_UMENG_PUSH_INFO = "key_umeng_push_info";
    public static final String KEY_GETUI_PUSH_INFO = "key_getui_push_info";
    /**
     * Joined directly with a sound id by setSoundAbstrackInfo and getSoundAbstrackInfo, so each id
     * has its own entry.
     */
    private static final String KEY_PREX_OF_CUSTOM_SOUND = "key_custom_sound_";

    /**
     * Holds an int, the welcome picture version recorded by setFirstLaunch, which isFirstLaunch
     * compares with the version AppConfigs currently reports.
     */
    public static final String KEY_IS_FIRST_LAUNCH = "KEY_WELCOME_PICTURE_VERSION";
    public static final String KEY_IS_SYNCHRONIZED_CONTACT = "KEY_IS_SYNCHRONIZED_CONTACT";
    public static final String KEY_IS_CLICKED_ADD_FRIEND = "KEY_IS_CLICKED_ADD_FRIEND";
    /**
     * Joined with "#" and a vid by saveBindPublic and getBindPublic, giving each vehicle its own
     * bind flag that reads false when unset.
     */
    public static final String KEY_BIND_PUBLIC = "KEY_BIND_PUBLIC";
    private static final String KEY_CAR_CHAT = "key_car_chat";
    private static final String KEY_SHOW_KPLAY = "key_show_kplay";
    /**
     * Read with a default of true, so automatic download on Wi-Fi counts as enabled until false
     * has been saved.
     */
    public static final String KEY_IS_OPEN_OFFLINE_MAP_WIFI_AUTO_DOWNLOAD = "key_is_open_offline_wifi_auto_download";
    public static final String KEY_PUSH_NOTIFICATION_STATUS = "key_push_notification_status";
    public static final String KEY_PUSH_NOTIFICATION_DIALOG_SHOW_TIME = "key_push_notification_dialog_show_time";
    /**
     * Push token string read and written by getHwPushToken and saveHwPushToken; an unset token
     * reads as the empty string.
     */
    private static final String KEY_HAIWEI_PUSH_TOKEN = "key_haiwei_push_token";
    public static final String KEY_LAST_CHOOSE_CAR_ID = "key_last_choose_car_id";
    public static final String KEY_IS_FIRST_INTO_MAIN_ACTIVITY = "key_is_first_into_main_activity";
    public static final String KEY_IS_FROM_PUSH_OPEN_CLICK = "key_is_from_push_open_click";
    private static final String KEY_REPORT_VIEW_STATUS = "KEY_REPORT_VIEW_STATUS";
    /**
     * Joined with a vid; a vehicle with no saved time reads VALUE_DEFAULT_PROMPT_TIME.
     */
    public static final String KEY_NEAR_PROMPT_TIME = "key_near_prompt_time";
    /**
     * 车辆标签的key
     */
    public static final String KEY_LABEL = "KEY_LABEL";
    /**
     * 车辆安全动态  设置
     */
    public static final String KEY_DETECTION_CAR_SAFETY = "KEY_DETECTION_CAR_SAFETY";
    /**
     * 车辆故障动态开关
     */
    public static final String KEY_DETECTION_CAR_FAULT = "KEY_DETECTION_CAR_FAULT";
    /**
     * 车辆全部安全设置
     */
    public static final String KEY_DETECTION_CAR = "KEY_DETECTION_CAR";

    /**
     * 车辆安保提醒
     */
    public static final String KEY_DETECTION_CAR_PROTECTION = "KEY_DETECTION_CAR_PROTECTION";

    /**
     * 车辆保养、保险、检验、证照提醒
     * */
    public static final String KEY_DETECTION_CAR_UPKEEP = "KEY_DETECTION_CAR_UPKEEP";
    public static final String KEY_DETECTION_CAR_INSURANCE = "KEY_DETECTION_CAR_INSURANCE";
    public static final String KEY_DETECTION_CAR_EXAMINATION = "KEY_DETECTION_CAR_EXAMINATION";
    public static final String KEY_DETECTION_CAR_LICENSE = "KEY_DETECTION_CAR_LICENSE";

    /**
     * 油量、温度、刹车、方向盘、电瓶提醒
     */
    public static final String KEY_DETECTION_CAR_OIL = "KEY_DETECTION_CAR_OIL";
    public static final String KEY_DETECTION_CAR_TEMPERATURE = "KEY_DETECTION_CAR_TEMPERATURE";
    public static final String KEY_DETECTION_CAR_BREAK = "KEY_DETECTION_CAR_BREAK";
    public static final String KEY_DETECTION_CAR_STEER = "KEY_DETECTION_CAR_STEER";
    public static final String KEY_DETECTION_CAR_BATTERY = "KEY_DETECTION_CAR_BATTERY";


    /**
     * Written by setLastLoginUsername for any successful login, separate from
     * KEY_LAST_USER_NAME_LOGIN_BY_PASSWORD used for password logins.
     */
    public static final String KEY_LAST_USER_NAME = "KEY_LAST_USER_NAME";

    /**
     * 上一次保存的城市
     */
    private static final String KEY_LAST_ACTIVITY_CITY = "KEY_LAST_ACTIVITY_CITY";

    /**
     * 定位到的数据
     */
    private static final String KEY_LOCATION_DATA = "KEY_LOCATION_DATA";
    /**
     * Stores a vid string; getCarDefault returns the empty string when none was set.
     */
    private static final String KEY_CAR_SET_DEFAULT = "key_car_set_default";
    /**
     * 上次选择的数据，list<cityBean>转换成String
     */
    private static final String KEY_LAST_CHOOSE_CITY = "KEY_LAST_CHOOSE_CITY";
    /**
     * 是否显示切换城市Dialog
     */
    private static final String KEY_SHOW_CITY_CHANGE_DIALOG = "KEY_SHOW_CITY_CHANGE_DIALOG";

    /**
     * Joined with "#" and a vid by the show-way methods; an unset entry reads false.
     */
    private static final String KEY_SHOW_WAY_SETTING = "KEY_SHOW_WAY_SETTING";

    /**
     * Joined with a vid; an unset entry reads true, which isFirstSetUserInterestTag reports until
     * false is saved for that vehicle.
     */
    private static final String KEY_USERINTEREST_TAG = "key_userinterest_tag";
    /**
     * The three life prefixes are followed by the app version name and the user id, and the
     * request-param prefix also by a type, so values do not carry over to a new version or another
     * user.
     */
    public static final String KEY_LIFE_LAST_SCAN_FILTER = "key_life_last_scan_filter";
    public static final String KEY_LIFE_LAST_REQUEST_PARAM = "key_life_last_request_param";
    public static final String KEY_LIFE_LAST_REFRESH_TIME = "key_life_last_refresh_time";
    private static final String KEY_CHANGE_MUSIC = "key_change_music";
    /**
     * Both report prefixes take a vid suffix and keep their numbers as strings that the getters
     * parse back.
     */
    private static final String KEY_REPORT_CURRENT_MILE = "key_report_current_mile";
    private static final String KEY_REPORT_WELFARE_NUMBER = "key_report_welfare_number";
    /**
     * APP 存活时长 key，开始时间
     */
    public static final String KEY_APP_SURVIVAL_START_TIME = "key_app_survival_start_time";
    /**
     * APP 存活时长 key，结束时间
     */
    public static final String KEY_APP_SURVIVAL_END_TIME = "key_app_survival_end_time";
    private static final String KEY_KARTOR_CAR_ACTION_DATA = "KEY_KARTOR_CAR_ACTION_DATA";
    /**
     * Holds a CarLooperFilter as JSON, written by saveCarLooperFilter and read either parsed by
     * getCarLooperFilter or as raw text by getCarLooperFilterString.
     */
    private static final String KEY_CAR_LOOPER_FILTER = "key_car_looper_filter";
    private static final String KEY_REPORT_HOLIDAY_INFO = "KEY_REPORT_HOLIDAY_INFO";
    public static final String KEY_DRIVE_MODE_SHOW_SPLASH = "key_drive_mode_show_splash";
    /**
     * Joined with a vid; each vehicle keeps its own last report request parameter string.
     */
    private static final String KEY_REPORT_REQUEST_PARAM = "key_report_request_param";
    public static final String KEY_SPEECH_GRAMMAR_ID = "key_speech_grammar_id";
    public static final String KEY_NAV_SEARCH_HISTORY = "key_nav_search_history";
    /** 车聊页面云平台语法内容 **/
    private static final String KEY_CAR_CHAT_VOICE_GRAMMAR_CONTENT = "KEY_CAR_CHAT_VOICE_GRAMMAR_CONTENT";
    /** 车聊页面云平台语音语调 **/
    private static final String KEY_CAR_CHAT_VOICE_TIP = "KEY_CAR_CHAT_VOICE_TIP";
    /** 车聊页面云平台schema **/
    private static final String KEY_CAR_CHAT_VOICE_SCENE = "KEY_CAR_CHAT_VOICE_SCENE";
    /** 默认忽略的消息类型 **/
    private static final String KEY_SHIELDED_TOPICS = "key_shielded_topics";
    /** 车聊页面移动softkeyboard传递的关键词 **/
    private static final String KEY_CAR_CHAT_VOICE_KEYWORD_DATA = "KEY_CAR_CHAT_VOICE_KEYWORD_DATA";

    /**
     * Holds a ReportHolidayData as JSON, separate from the raw string kept under
     * KEY_REPORT_HOLIDAY_INFO.
     */
    private static final String KEY_KARTOR_REPORT_HOLIDAY_DATA = "KEY_KARTOR_REPORT_HOLIDAY_DATA";

    /**
     * Joined with a vid; holds a ReportTipData whose tip list getKartorReportWarn returns.
     */
    private static final String KEY_KARTOR_REPORT_TIP_DATA = "KEY_KARTOR_REPORT_TIP_DATA";

    private static final String KEY_SHOW_AUTO_ENTER_DRIVE_MODE_DIALOG = "key_show_auto_enter_drive_mode_dialog";

    /**
     * These four keys are written together by saveKartorRePortData and chosen from the requested
     * section class by getKartorReportData.
     */
    private static final String KEY_KARTOR_REPORT_WARN_DATA = "KEY_KARTOR_REPORT_WARN_DATA";
    private static final String KEY_KARTOR_REPORT_EVENT_DATA = "KEY_KARTOR_REPORT_EVENT_DATA";
    private static final String KEY_KARTOR_REPORT_MEDAL_DATA = "KEY_KARTOR_REPORT_MEDAL_DATA";
    private static final String KEY_KARTOR_REPORT_PLAN_DATA = "KEY_KARTOR_REPORT_PLAN_DATA";
    /**
     * Raw domain configuration text; getDynamicDomainConfig returns null when it is missing or
     * empty.
     */
    public static final String KEY_DYNAMIC_DOMAIN_CONFIG = "key_dynamic_domain_config";
    public static final String KEY_DYNAMIC_CONFIG_HASH = "key_dynamic_config_hash";
    public static final String KEY_DYNAMIC_CONFIG_ID = "key_dynamic_config_id";
    /**
     * Holds a JSON array of PublicConfigureInfo; savePublicConfigureInfoList removes it when
     * handed a null list.
     */
    private static final String KEY_PUBLIC_CONFIGURE_INFO = "KEY_PUBLIC_CONFIGURE_INFO";
    /**
     * Holds a long download id; getUpdateVersionDownloadId returns 0 when none was saved.
     */
    private static final String KEY_UPDATE_VERSION_CURRENT_DOWNLOAD_ID = "key_update_version_current_download_id";

    private static final String LIBAO_INSURANCE_REFRESH = "LIBAO_INSURANCE_REFRESH";
    /**
     * Returned by getLastPromptTime for a vid whose prompt time was never saved.
     */
    public static final long VALUE_DEFAULT_PROMPT_TIME = 0;

    /**
     * clearNavHistoryRecord joins this prefix with a vid argument, while getNavHistoryRecord and
     * addNavHistoryRecord join it with the user id from AppHelper.
     */
    private static final String NAV_HISTORY_RECORD = "nav_history_record";
    /**
     * Joined with a vid; holds a JSON array of serialized SuggestionResult strings, newest first,
     * which addTrackSearchHistoryRecord keeps to at most ten.
     */
    private static final String TRACK_HISTTORY_RECORD = "track_history_record";

    /**
     * Returns 0 for a missing key; use hasKey where a stored 0 must be told apart from no entry.
     */
    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    /**
     * Reads from the environment-specific file; SharedPreferences throws ClassCastException if the
     * key holds a value of another type.
     */
    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = getAppSettingsSP(context);
        return sp.getLong(key, defValue);
    }

    /**
     * commit blocks until the value is written and reports success as a boolean, which this helper
     * does not pass back to the caller.
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * A missing key reads as the empty string, the same as a stored empty string.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences sp = getAppSettingsSP(context);
        return sp.getString(key, def);
    }

    /**
     * Passing null as value removes the key, following the SharedPreferences.Editor contract.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Both pairs go into one editor and one commit, so setConfigIdAndHash gets id and hash written
     * together rather than in two separate writes.
     */
    public static void putStrings(Context context, String key1, String value1, String key2, String value2) {
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key1, value1);
        editor.putString(key2, value2);
        editor.commit();
    }

    /**
     * Reads an int under the given key, returning defValue when absent; a non-int stored value
     * makes SharedPreferences throw ClassCastException.
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = getAppSettingsSP(context);
        return sp.getInt(key, defValue);
    }

    /**
     * Absent keys read 0.
     */
    public static int getInt(Context context, String key) {
        SharedPreferences sp = getAppSettingsSP(context);
        return sp.getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Reads a boolean under the given key, returning def when the key is absent.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = getAppSettingsSP(context);
        return sp.getBoolean(key, def);
    }

    /**
     * Absent keys read false.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = getAppSettingsSP(context);
        return sp.getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * True whenever the key exists, whatever its stored type or value, which lets callers tell a
     * saved default from a missing entry.
     */
    public static boolean hasKey(Context context, String key) {
        SharedPreferences sp = getAppSettingsSP(context);
        return sp.contains(key);
    }

    public static String getAppToken(Context context) {
        String token = getString(context, KEY_APP_TOKEN);
        // With no stored token, a random UUID is hashed with MD5 over its UTF-8 bytes, giving 32
        // hex characters that are then lowercased.
        if (TextUtils.isEmpty(token)) {
            String uuid = UUID.randomUUID().toString();
            token = DigestUtils.md5Hex(StringUtils.getBytesUtf8(uuid)).toLowerCase();
        }
        // Runs on every call: on the first call it saves the new token so later calls return it,
        // and afterwards it rewrites the same value with a synchronous commit.
        putString(context, KEY_APP_TOKEN, token);
        return token;
    }

    /**
     * 同步写入
     */
    public static void putEnvConfig(Context context, String env) {
        // This uses the fixed "settings" file rather than getAppSettingsSP, because that file's
        // name depends on the environment being chosen here.
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_APP_ENV_CONFIG, env);
        editor.commit();
    }

    /**
     * 从SP中获取配置信息，如果没有，则使用默认配置
     */
    public static EnvConfig getEnvConfig(Context context) {
        // Uses the same fixed file as putEnvConfig, so the environment can be read before
        // getAppSettingsSP has an environment to name its file after.
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // With nothing saved, the default is the string form of EnvConfig.TEST_D_IP; whatever text
        // is used must be a name EnvConfig.valueOf accepts.
        String envName = sp.getString(KEY_APP_ENV_CONFIG, EnvConfig.TEST_D_IP + "");
        return EnvConfig.valueOf(envName);
    }

    /**
     * 获取更多好友是否需要显示小红点
     * @return
     */
    public static boolean getTopMenuAddFriendRedDot() {
        // Takes its context from the application singleton, so this and the other no-argument
        // helpers need KartorApplication to be created first; an unset flag reads false.
        return getBoolean(KartorApplication.getInstance().getApplicationContext(), KEY_MORE_FRIEND_TIP);
    }

    /**
     * 设置更多好友是否需要显示小红点
     */
    public static void setTopMenuAddFriendRedDot(boolean needDot) {
        putBoolean(KartorApplication.getInstance().getApplicationContext(), KEY_MORE_FRIEND_TIP, needDot);
    }

    /**
     * 存入是否要显示app外部页面的右上角小红点
     */
    public static void setTopMenuRightDot(boolean needDot) {
        // Writes the flag that isTipMenuRightDot reads back, defaulting to false when unset.
        putBoolean(KartorApplication.getInstance().getApplicationContext(), KEY_IS_SHOW_MENURIGHTDOT_TIP, needDot);
    }

    /**
     * 获取app外部页面的右上角小红点 是否需要显示小红点
     */
    public static boolean isTipMenuRightDot() {
        return getBoolean(KartorApplication.getInstance().getApplicationContext(), KEY_IS_SHOW_MENURIGHTDOT_TIP);
    }

    /**
     * 查找用户页面中的小红点 是否需要显示小红点
     */
    public static boolean displayRedDot() {
        // The key is the find-tip prefix followed by AppHelper's current user id, so the flag
        // follows whichever user is logged in; an unset entry reads false.
        return getBoolean(KartorApplication.getInstance().getApplicationContext(), KEY_IS_SHOW_FIND_TIP + AppHelper.getInstance().getUserId());
    }

    /**
     * 重置查找用户页面中的小红点 是否需要显示小红点
     */
    public static void resetRedDotDisplayable(boolean displayable) {
        // Writes under the same per-user key that displayRedDot reads, so a user switch between
        // the two calls addresses different entries.
        putBoolean(KartorApplication.getInstance().getApplicationContext(), KEY_IS_SHOW_FIND_TIP + AppHelper.getInstance().getUserId(), displayable);
    }

    /**
     * 我的菜单版本发送变化后，菜单列表需要显示小红点
     * @param version
     */
    public static void setMymenuRedVersion(String version) {
        // Stores the version text as given; getMymenuRedVersion returns the empty string until
        // this is called.
        putString(KartorApplication.getInstance().getApplicationContext(), KEY_MYMENU_TIP_VERSION, version);
    }

    /**
     * 获取菜单红点版本号
     * @return
     */
    public static String getMymenuRedVersion() {
        return getString(KartorApplication.getInstance().getApplicationContext(), KEY_MYMENU_TIP_VERSION);
    }

    /**
     * 设置菜单面板中”设置“菜单项的版本号。
     * @param version
     */
    public static void setSettingRedDotVersion(String version) {
        // Stores the version string under KEY_SETTING_TIP; getSettingRedDotVersion reads it back
        // with the empty string as default.
        putString(KartorApplication.getInstance().getApplicationContext(), KEY_SETTING_TIP, version);
    }
    /**
     * 获取菜单面板中”设置“菜单项的版本号。
     */
    public static String getSettingRedDotVersion() {
        return getString(KartorApplication.getInstance().getApplicationContext(), KEY_SETTING_TIP);
    }


    /**
     * 设置about的小红点版本号
     */
    public static void setAboutRedDotVersion(String version) {
        // Same pattern as the settings item, under KEY_SETTING_ABOUT_TIP.
        putString(KartorApplication.getInstance().getApplicationContext(), KEY_SETTING_ABOUT_TIP, version);
    }

    /**
     * 获取about的小红点版本号
     * @return
     */
    public static String getAboutRedDotVersion() {
        return getString(KartorApplication.getInstance().getApplicationContext(), KEY_SETTING_ABOUT_TIP);
    }

    /**
     * Writes the count under KEY_BADGE_COUNT, the key getUnreadMessageCount reads with a default
     * of 0.
     */
    public static void setUnreadMessageCount(Context context, int count) {
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_BADGE_COUNT, count);
        editor.commit();
    }

    /**
     * Writes only the hash; setConfigIdAndHash writes id and hash in one commit.
     */
    public static void setConfigHash(Context context, String hash) {
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_DYNAMIC_CONFIG_HASH, hash);
        editor.commit();
    }

    public static void setConfigId(Context context, String id) {
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_DYNAMIC_CONFIG_ID, id);
        editor.commit();
    }

    public static void setConfigIdAndHash(Context context, String id, String hash) {
        putStrings(context, KEY_DYNAMIC_CONFIG_ID, id, KEY_DYNAMIC_CONFIG_HASH, hash);
    }
    /**
     * Returns the empty string when no hash has been stored.
     */
    public static String getConfigHash(Context context) {
        SharedPreferences sp = getAppSettingsSP(context);
        return sp.getString(KEY_DYNAMIC_CONFIG_HASH, "");
    }

    /**
     * Returns the empty string when no config id has been stored.
     */
    public static String getConfigId(Context context) {
        SharedPreferences sp = getAppSettingsSP(context);
        return sp.getString(KEY_DYNAMIC_CONFIG_ID, "");
    }

    /**
     * 保存id and abstract信息
     *
     * @param id
     * @param abstractInfo
     */
    public static void setSoundAbstrackInfo(Context context, String abstractInfo, String id) {
        // The key is the custom-sound prefix plus id; note that the parameters arrive as abstract
        // info first and id second.
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_PREX_OF_CUSTOM_SOUND + id, abstractInfo);
        editor.commit();
    }

    /**
     * Returns the empty string when the id has no saved info.
     */
    public static String getSoundAbstrackInfo(Context context, String id) {
        SharedPreferences sp = getAppSettingsSP(context);
        return sp.getString(KEY_PREX_OF_CUSTOM_SOUND + id, "");
    }

    /**
     * Writes the key that getOfflineMapWifiOpenOrClose reads with a default of true.
     */
    public static void setOffliapWifiOpenOrClose(Context context, boolean isDown) {
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_IS_OPEN_OFFLINE_MAP_WIFI_AUTO_DOWNLOAD, isDown);
        editor.commit();
    }

    public static boolean getOfflineMapWifiOpenOrClose(Context context) {
        SharedPreferences sp = getAppSettingsSP(context);
        return sp.getBoolean(KEY_IS_OPEN_OFFLINE_MAP_WIFI_AUTO_DOWNLOAD, true);
    }

    /**
     * Returns 0 until setUnreadMessageCount has stored a count.
     */
    public static int getUnreadMessageCount(Context context) {
        SharedPreferences sp = getAppSettingsSP(context);
        return sp.getInt(KEY_BADGE_COUNT, 0);
    }

    public static void setEventRefresh(Context context, boolean refresh) {
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_CAR_EVENT_REFRESH_FLAG, refresh);
        editor.commit();
    }

    // 保存最新拿到的bmap的sdk坐标
    public static void saveLastLoc(Context context, double latitude, double longitude, float heading) {
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        // Doubles are narrowed to float: a longitude near 106 lands on a float grid of about
        // 7.6e-6 degrees, so up to about 3.8e-6 degrees of it is lost; a latitude near 29 loses up
        // to about 9.5e-7.
        editor.putFloat(KEY_LAST_LOC_LAT, (float) latitude);
        editor.putFloat(KEY_LAST_LOC_LON, (float) longitude);
        editor.putFloat(KEY_LAST_LOC_HEAD, heading);
        // Integer division truncates to whole seconds, e.g. 1500 ms after a second boundary still
        // stores that second.
        editor.putLong(KEY_LAST_LOC_TIME, (System.currentTimeMillis()/1000));
        editor.commit();
    }

    // 获取最新拿到的bmap的sdk坐标
    public static KartorMapLatLng getLastLoc(Context context) {
        SharedPreferences sp = getAppSettingsSP(context);
        // An unsaved location comes back with latitude, longitude, heading and time all 0, so a ts
        // of 0 shows that saveLastLoc never ran in this environment.
        double latitude = sp.getFloat(KEY_LAST_LOC_LAT, 0);
        double longitude = sp.getFloat(KEY_LAST_LOC_LON, 0);
        float heading = sp.getFloat(KEY_LAST_LOC_HEAD, 0);
        long ts = sp.getLong(KEY_LAST_LOC_TIME, 0);
        return new KartorMapLatLng(latitude, longitude, heading, ts);
    }

    public static String getAvatarPath(Context context) {
        return getString(context, KEY_USER_HEAD_PATH);
    }

    /**
     * 设置在首屏页面是否显示依车列表中的”添加车辆“卡片
     */
    public static void setHomeListAddCarCardState(Context context, boolean isDisplay) {
        putBoolean(context, KEY_HOME_LIST_ADD_CAR, isDisplay);
    }

    /**
     * 存储最新版本得数据
     *
     * @param context
     */
    public static void setLatestVersonData(Context context, CheckVersionUpdateTask.ResJO.Result result) {
        // A null context or result returns at once and leaves any earlier stored version data in
        // place.
        if (context == null || result == null) {
            return;
        }
        try {
            SharedPreferences sp = getAppSettingsSP(context);
            SharedPreferences.Editor editor = sp.edit();
            // If beanToJson throws, the exception is printed and nothing is written.
            editor.putString(KEY_LATEST_VERSON_DATA, MyJsonUtils.beanToJson(result));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最新版本得数据
     *
     * @param context
     */
    public static CheckVersionUpdateTask.ResJO.Result getLatestVersonData(Context context) {
        // A null context returns null before any file is opened.
        if (context == null) {
            return null;
        } else {
            CheckVersionUpdateTask.ResJO.Result result = null;
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                // A missing entry passes null to jsonToBean; any exception while reading or
                // parsing is printed and the method returns null.
                String jsonStr = sp.getString(KEY_LATEST_VERSON_DATA, null);
                result = MyJsonUtils.jsonToBean(jsonStr, CheckVersionUpdateTask.ResJO.Result.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * 存储上一成功登录的用户帐号
     *
     * @param context
     * @param userName
     */
    public static void setLastLoginUsername(Context context, String userName) {
        // Written to KEY_LAST_USER_NAME; getLastLoginUsername reads it back with an empty-string
        // default.
        putString(context, KEY_LAST_USER_NAME, userName);
    }

    /**
     * 获取上一个登录成功的用户账号
     */
    public static String getLastLoginUsername(Context context) {
        return getString(context, KEY_LAST_USER_NAME);
    }

    /**
     * 存储上一成功登录的用户帐号
     *
     * @param context
     * @param userName
     */
    public static void setLastLoginUsernameLoginByPassWord(Context context, String userName) {
        // Kept under its own key, separate from setLastLoginUsername, so the password-login name
        // can differ from the last name used by any login.
        putString(context, KEY_LAST_USER_NAME_LOGIN_BY_PASSWORD, userName);
    }

    /**
     * 获取上一个登录成功的用户账号
     */
    public static String getLastLoginUsernameLoginByPassWord(Context context) {
        return getString(context, KEY_LAST_USER_NAME_LOGIN_BY_PASSWORD);
    }

    /**
     * 是否第一次启动
     */
    public static boolean isFirstLaunch(Context context) {
        // An absent key reads 0, so any configured welcome picture version above 0 counts as a
        // first launch.
        int version = getInt(context, KEY_IS_FIRST_LAUNCH);
        // Example: stored 0 and configured 3 gives true; after setFirstLaunch stores 3 it gives
        // false, until the configured version rises to 4.
        return AppConfigs.getInstance().getWelComePictureVersion() > version;
    }

    /**
     * 设置为非第一次启动
     */
    public static void setFirstLaunch(Context context) {
        // Records the currently configured version, so isFirstLaunch stays false until AppConfigs
        // reports a higher one.
        putInt(context, KEY_IS_FIRST_LAUNCH, AppConfigs.getInstance().getWelComePictureVersion());
    }

    /**
     * 是否已授权通讯录同步
     * @param context
     * @return
     */
    public static boolean isAuthoritySyncContact(Context context) {
        // Reads false until setAuthoritySyncContact runs.
        return getBoolean(context, KEY_IS_SYNCHRONIZED_CONTACT, false);
    }

    /**
     * 设置授权通讯录同步
     */
    public static void setAuthoritySyncContact(Context context) {
        // Only ever writes true; turning it back off takes putBoolean with the public key.
        putBoolean(context, KEY_IS_SYNCHRONIZED_CONTACT, true);
    }

    /**
     * 是否第一次点击添加好友
     * @param context
     * @return
     */

    public static boolean isClickedAddFriend(Context context) {
        // Reads false until setClickedAddFriend runs.
        return getBoolean(context, KEY_IS_CLICKED_ADD_FRIEND, false);
    }

    /**
     * 设置第一次点击添加好友
     */
    public static void setClickedAddFriend(Context context) {
        // Only ever writes true, like setAuthoritySyncContact.
        putBoolean(context, KEY_IS_CLICKED_ADD_FRIEND, true);
    }

    // 是否添加标签

    public static boolean isFirstSetUserInterestTag(Context context, String vid) {
        // The key is the interest-tag prefix plus vid; an unset vehicle reads true.
        return getBoolean(context, KEY_USERINTEREST_TAG + vid, true);
    }

    public static void setFirstSetUserInterestTag(Context context, String vid, boolean isFirst) {
        putBoolean(context, KEY_USERINTEREST_TAG + vid, isFirst);
    }
    public static ArrayList<String> getCircleTeamVoicePlayIdlePrompt(Context context) {
        if (context == null) {
            return null;
        } else {
            ArrayList<String> prompts = null ;
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                // The anonymous TypeToken subclass keeps the ArrayList<String> element type, which
                // erasure would otherwise lose, so jsonToBean can build the list.
                Type type = new TypeToken<ArrayList<String >>(){}.getType();
                // Parse failures are printed and leave prompts null, the same result as a null
                // context.
                prompts = MyJsonUtils.jsonToBean(sp.getString(KEY_CIRCLE_TEAM_VOICE_PLAY_IDLE_PROMPT, null), type);
            }catch (Exception e){
                e.printStackTrace();
            }
            return prompts ;
        }
    }

    /**
     * A null context or list skips the write and keeps the earlier stored prompts.
     */
    public static void saveCircleTeamVoicePlayIdlePrompt(Context context, ArrayList<String> prompts){
        if (context != null && prompts != null) {
            try{
                SharedPreferences sp = getAppSettingsSP(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(KEY_CIRCLE_TEAM_VOICE_PLAY_IDLE_PROMPT, MyJsonUtils.beanToJson(prompts));
                editor.commit();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Declared after the methods that use it; a static final String with a constant initializer is
     * a compile-time constant, so its position has no effect.
     */
    private static final String KEY_CIRCLE_TEAM_VOICE_PLAY_IDLE_PROMPT = "KEY_CIRCLE_TEAM_VOICE_PLAY_IDLE_PROMPT" ;

    public static void setNotificationSetting(Context context, String vid, KartorNotification kartorNotification) {
        // Stored as JSON under the prefix, a "#" and the vid, e.g. vid "v1" gives the key
        // KEY_NOTIFICATION_SETTING#v1.
        String kartorNotificationJsonStr = MyJsonUtils.beanToJson(kartorNotification);
        String saveKey = KEY_NOTIFICATION_SETTING + "#" + vid;
        putString(context, saveKey, kartorNotificationJsonStr);
    }

    public static KartorNotification getNotificationSetting(Context context, String vid) {
        String saveKey = KEY_NOTIFICATION_SETTING + "#" + vid;
        String rtn = getString(context, saveKey, "");

        // A blank entry yields a fresh KartorNotification with its initial values, while an entry
        // that fails to parse yields null after the exception is printed.
        if (MyTextUtils.isBlank(rtn)) {
            return new KartorNotification();
        } else {
            KartorNotification kartorNotification = null;
            try {
                kartorNotification = MyJsonUtils.jsonToBean(rtn, KartorNotification.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return kartorNotification;
        }
    }

    /**
     * pushSwitch, pushRingFlag and pushShockFlag must be non-null, as each is compared to "1" with
     * equals, and only exactly "1" sets its bit.
     */
    public static void saveNotificationSetting(Context context, String vid, String pushSwitch, int time1, int time2, String pushRingFlag, String pushShockFlag) {
        final KartorNotification kartorNotification = new KartorNotification();
        // 推送开关占用第 4 位
        kartorNotification.defaults |= pushSwitch.equals("1") ? 4 : 0;
        // Notification.DEFAULT_SOUND is 1 and DEFAULT_VIBRATE is 2, so with all three flags "1"
        // the bits 4, 1 and 2 are ORed in, which makes 7 if defaults starts at 0.
        kartorNotification.defaults |= pushRingFlag.equals("1") ? Notification.DEFAULT_SOUND : 0;
        kartorNotification.defaults |= pushShockFlag.equals("1") ? Notification.DEFAULT_VIBRATE : 0;
        // The two times are stored as given; updateNotificationNoDisturbTimeSetting later changes
        // only these two fields.
        kartorNotification.time1 = time1;
        kartorNotification.time2 = time2;


        // Saves a newly built object, so anything not set above takes KartorNotification's initial
        // value instead of keeping the previously stored setting.
        SharedPreferencesUtils.setNotificationSetting(context, vid, kartorNotification);
    }

    /**
     * Reads the vehicle's setting, changes one flag to match check, then saves the whole object;
     * when the flag already matches check, it is saved unchanged.
     */
    public static void updateNotificationSetting(Context context, String vid, boolean check, int flag) {
        // getNotificationSetting returns null for an entry that fails to parse, so this read
        // expects a blank or parseable stored value.
        final KartorNotification kartorNotification = SharedPreferencesUtils.getNotificationSetting(context, vid);
        if (kartorNotification.parserSwitch(flag) && !check) {
            // Subtraction drops the flag when parserSwitch reports it on, e.g. defaults 7 with
            // flag 2 becomes 5.
            kartorNotification.defaults = kartorNotification.defaults - flag;
        } else if (!kartorNotification.parserSwitch(flag) && check) {
            // OR adds the flag when parserSwitch reports it off, e.g. defaults 5 with flag 2
            // becomes 7.
            kartorNotification.defaults = kartorNotification.defaults | flag;
        }
        SharedPreferencesUtils.setNotificationSetting(context, vid, kartorNotification);
    }

    /**
     * Keeps the stored flags and replaces only the two times, whereas saveNotificationSetting
     * rebuilds every field.
     */
    public static void updateNotificationNoDisturbTimeSetting(Context context, String vid, int time1, int time2) {
        final KartorNotification kartorNotification = SharedPreferencesUtils.getNotificationSetting(context, vid);
        kartorNotification.time1 = time1;
        kartorNotification.time2 = time2;
        SharedPreferencesUtils.setNotificationSetting(context, vid, kartorNotification);
    }

    /**
     * Shared prefix for all notification entries; every full key adds "#" and a vid.
     */
    private static final String KEY_NOTIFICATION_SETTING = "KEY_NOTIFICATION_SETTING";

    /**
     * 设置地图界面的搜索，离我最近，回家，去公司，按钮这一栏，是否需要显示
     */
    public static void setShowWaySetting(Context context, String vid, boolean isShow) {
        // Example: vid "v1" gives KEY_SHOW_WAY_SETTING#v1, the same key getShowWaySetting reads.
        String saveKey = KEY_SHOW_WAY_SETTING + "#" + vid;
        putBoolean(context, saveKey, isShow);
    }

    /**
     * @param vid
     * @return 获取地图界面的搜索，离我最近，回家，去公司，按钮这一栏，是否需要显示
     */
    public static boolean getShowWaySetting(Context context, String vid) {
        String saveKey = KEY_SHOW_WAY_SETTING + "#" + vid;
        // An unset vehicle reads false, so the button bar stays hidden until true is saved.
        return getBoolean(context, saveKey, false);
    }

    /**
     * 车聊页面移动softkeyboard传递的关键词
     * @param context
     * @param data
     */
    public static void saveCarChatVoiceKeywordData(Context context, String[] data) {
        // Stores the String array as JSON; a null context or array skips the write, and
        // serialization errors are printed.
        if (context != null && data != null) {
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(KEY_CAR_CHAT_VOICE_KEYWORD_DATA, MyJsonUtils.beanToJson(data));
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveReportHolidayInfo(Context context , String data) {
        // Raw string, kept apart from the JSON under KEY_KARTOR_REPORT_HOLIDAY_DATA.
        putString(context , KEY_REPORT_HOLIDAY_INFO , data);
    }


    public static String getReportHolidayInfo(Context context) {
        // Returns the empty string when nothing was saved.
        return getString(context , KEY_REPORT_HOLIDAY_INFO , "");
    }

    public static void saveKartorRePortHoldayData(Context context , ReportHolidayData reportHoliday) {

        // A null context or data skips the write and keeps the earlier stored holiday data.
        if (context != null && reportHoliday != null) {
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(KEY_KARTOR_REPORT_HOLIDAY_DATA, MyJsonUtils.beanToJson(reportHoliday));
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no null-context check: a null context fails inside getAppSettingsSP within the try, so
     * the exception is printed and null is returned.
     */
    public static ReportHolidayData getKartorReportHolidayData(Context context) {
       ReportHolidayData reportHolidayData = null;
        try {
            SharedPreferences sp = getAppSettingsSP(context);
                reportHolidayData = MyJsonUtils.jsonToBean(sp.getString(KEY_KARTOR_REPORT_HOLIDAY_DATA, null) , ReportHolidayData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportHolidayData;
    }

    public static void saveKartorRePortWarn(Context context , ReportTipData reportTipData , String vid) {

        // A blank vid skips the write, so no entry is stored under the bare tip prefix.
        if (context != null && reportTipData != null && !MyTextUtils.isBlank(vid)) {
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                SharedPreferences.Editor editor = sp.edit();
                // The key is the tip prefix plus vid, the same key getKartorReportWarn reads.
                editor.putString(KEY_KARTOR_REPORT_TIP_DATA + vid, MyJsonUtils.beanToJson(reportTipData));
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveDynamicDomainConifg(Context context , String config) {
        // Stored as given; getDynamicDomainConfig turns an empty value back into null.
        putString(context , KEY_DYNAMIC_DOMAIN_CONFIG , config);
    }


    public static String getDynamicDomainConfig(Context context) {
        String result = getString(context , KEY_DYNAMIC_DOMAIN_CONFIG , "");
        // Missing and stored-empty both become null, so callers only need a null check.
        if(result.equals("")) {
            return null;
        }
        return result;
    }

    /**
     * Returns the tip list of the vehicle's stored ReportTipData; if parsing yields null or
     * throws, warns stays null.
     */
    public static List<Warn> getKartorReportWarn(Context context , String vid) {
        List<Warn> warns = null;
        try {
            SharedPreferences sp = getAppSettingsSP(context);
            // The empty-string default means an unsaved vid goes through jsonToBean like any other
            // entry, inside the try.
            String tip = sp.getString(KEY_KARTOR_REPORT_TIP_DATA + vid, "");
            ReportTipData data = MyJsonUtils.jsonToBean(tip , ReportTipData.class);
            if (data != null)
                warns = data.tip;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return warns;
    }


    /**
     * Each of the four sections is written only when both it and its data field are non-null; a
     * section that does not qualify keeps its earlier stored JSON rather than being cleared.
     */
    public static void saveKartorRePortData(Context context , ReportConfigData data) {
        if (context != null && data != null) {
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                SharedPreferences.Editor editor = sp.edit();

                if(data.medal != null && data.medal.data != null) {
                    editor.putString(KEY_KARTOR_REPORT_MEDAL_DATA, data.medal != null ? MyJsonUtils.beanToJson(data.medal) : "");
                }

                if(data.event != null && data.event.data != null) {
                    editor.putString(KEY_KARTOR_REPORT_EVENT_DATA, data.event != null ? MyJsonUtils.beanToJson(data.event) : "");
                }

                if(data.plan != null && data.plan.data != null) {
                    editor.putString(KEY_KARTOR_REPORT_PLAN_DATA, data.plan != null ? MyJsonUtils.beanToJson(data.plan) : "");
                }

                if(data.warn != null && data.warn.data != null) {
                    editor.putString(KEY_KARTOR_REPORT_WARN_DATA, data.warn != null ? MyJsonUtils.beanToJson(data.warn) : "");
                }

                // All qualifying sections go out in one commit, so they are stored together.
                editor.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The unchecked warning comes from returning jsonToBean's result as the caller-chosen T.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getKartorReportData(Context context , Type type) {

        // A null context or type returns null before any lookup.
        if(context == null || type == null) {
            return null;
        }

        // Only the four ReportConfigData section classes map to keys, and since equals is used on
        // Type, the argument must be the exact Class object.
        String key = "";
        if(ReportConfigData.ReportMedal.class.equals(type)) {
            key = KEY_KARTOR_REPORT_MEDAL_DATA;
        }else if(ReportConfigData.ReportEvent.class.equals(type)) {
            key = KEY_KARTOR_REPORT_EVENT_DATA;
        }else if(ReportConfigData.ReportPlan.class.equals(type)) {
            key = KEY_KARTOR_REPORT_PLAN_DATA;
        }else if(ReportConfigData.ReportWarn.class.equals(type)) {
            key = KEY_KARTOR_REPORT_WARN_DATA;
        }

        // T is inferred from the caller's assignment; because of erasure a mismatching T fails
        // with ClassCastException at that assignment, not inside this method.
        T t = null;
        try {
            SharedPreferences sp = getAppSettingsSP(context);
            String data = sp.getString(key, null);
            t = MyJsonUtils.jsonToBean(data, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 存储kartor chat获取车辆主动多媒体动作数据
     *
     * @param context
     * @param data
     */
    public static void saveKartorCarActionData(Context context, KartorCarActionData data) {
        // A null context or data skips the write; serialization errors are printed.
        if (context != null && data != null) {
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(KEY_KARTOR_CAR_ACTION_DATA, MyJsonUtils.beanToJson(data));
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取kartor chat车辆主动多媒体动作数据
     *
     * @param context
     */
    public static KartorCarActionData getKartorCarActionData(Context context) {
        // A null context returns null; parse failures below also end in null.
        if (context == null) {
            return null;
        } else {
            KartorCarActionData data = null;
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                String jsonStr = sp.getString(KEY_KARTOR_CAR_ACTION_DATA, null);
                data = MyJsonUtils.jsonToBean(jsonStr, KartorCarActionData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }
    }

    /**
     * The file name ends in EnvConfig.getEnvType(), so switching environment opens a different
     * file and the values from the other environment are not seen; MODE_PRIVATE keeps the file to
     * this app.
     */
    private static SharedPreferences getAppSettingsSP(Context context) {
        return context.getSharedPreferences("settings_" + EnvConfig.getEnvType(), Context.MODE_PRIVATE);
    }

    /**
     * 存储人群画像返回的数据
     *
     * @param context
     * @param data
     */
    public static void saveKartorEmotionData(Context context, KartorEmotionData data) {
        // A null context or data skips the write; serialization errors are printed.
        if (context != null && data != null) {
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(KEY_KARTOR_EMOTION_DATA, MyJsonUtils.beanToJson(data));
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null context and, after printing the exception, for any read or parse
     * failure.
     */
    public static KartorEmotionData getKartorEmotionData(Context context) {
        if (context == null) {
            return null;
        } else {
            KartorEmotionData data = null;
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                String jsonStr = sp.getString(KEY_KARTOR_EMOTION_DATA, null);
                data = MyJsonUtils.jsonToBean(jsonStr, KartorEmotionData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }
    }

    /**
     * Placed after its users; as a compile-time constant that has no effect.
     */
    private static final String KEY_KARTOR_EMOTION_DATA = "KEY_KARTOR_EMOTION_DATA";

    public static void saveReportViewStatus(Context context , int status) {
        // Saves the report view status as an int under KEY_REPORT_VIEW_STATUS, where
        // getReportViewStatus reads it.
        putInt(context , KEY_REPORT_VIEW_STATUS , status);
    }

    public static int getReportViewStatus(Context context) {
       // An unset status reads 1, not 0.
       return getInt(context , KEY_REPORT_VIEW_STATUS , 1);
    }

    /**
     * 地图页面：实时路况开启状况
     */
    public static void saveMapTrafficSet(Context context ,  boolean isOpen) {
        putBoolean(context , KEY_MAP_TRAFFIC_SET_DATA , isOpen);
    }

    /**
     * 地图页面：实时路况开启状况
     */
    public static boolean getMapTrafficSet(Context context) {
        // An unset traffic setting reads false.
        return getBoolean(context, KEY_MAP_TRAFFIC_SET_DATA);
    }

    public static void savePublicConfigureInfoList(Context context, ArrayList<PublicConfigureInfo> arrayList) {
        if (context == null) {
            return;
        }
        String jsonStr = null;
        try {
            // A null list leaves jsonStr null, and so does a serialization failure, which is
            // printed.
            if (arrayList != null) {
                jsonStr = MyJsonUtils.beanToJson(arrayList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        // Putting null removes the key, so either case above clears any saved list instead of
        // keeping the old one.
        editor.putString(KEY_PUBLIC_CONFIGURE_INFO, jsonStr);
        editor.commit();
    }

    public static ArrayList<PublicConfigureInfo> getPublicConfigureInfoList(Context context) {
        if (context == null) {
            return null;
        } else {
            ArrayList<PublicConfigureInfo> list = null;
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                // The TypeToken keeps the element type so the JSON array becomes
                // PublicConfigureInfo objects.
                Type type = new TypeToken<ArrayList<PublicConfigureInfo>>() {
                }.getType();
                String jsonStr = sp.getString(KEY_PUBLIC_CONFIGURE_INFO, null);
                list = MyJsonUtils.jsonToBean(jsonStr, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    public static void saveLibaoInsuranceRefresh(Context context, int code) {
        SharedPreferences sp = getAppSettingsSP(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(LIBAO_INSURANCE_REFRESH, code);
        editor.commit();
    }

    /**
     * Returns the commit result; a null context or data, or a serialization failure, returns
     * false.
     */
    public static boolean saveLocationData(Context context, GeoCodingAddressDO data) {
        return saveJsonData(context, KEY_LOCATION_DATA, data);
    }

    /**
     * Returns null for a null context or an unparseable entry.
     */
    public static GeoCodingAddressDO getLocationData(Context context) {
        return getJsonObjectData(context, KEY_LOCATION_DATA, GeoCodingAddressDO.class);
    }

    public static String getLastActivityCity(Context context) {
        return getString(context, KEY_LAST_ACTIVITY_CITY);
    }

    public static void saveLastActivityCity(Context context, String city) {
        putString(context, KEY_LAST_ACTIVITY_CITY, city);
    }

    /**
     * The key is the choose-city prefix plus vid; blank or unparseable entries give null.
     */
    public static List<CityBean> getLastChooseCity(Context context, String vid) {
        String jsonStr = getString(context, KEY_LAST_CHOOSE_CITY + vid);
        if (MyTextUtils.isBlank(jsonStr)) {
            return null;
        }
        try {
            Type type = new TypeToken<List<CityBean>>() {
            }.getType();
            return MyJsonUtils.jsonToBean(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A non-null list, including an empty one, is written and true returned without checking the
     * commit; a null list returns false and keeps the old entry.
     */
    public static boolean saveLastChooseCity(Context context, String vid, List<CityBean> cityBeans) {
        if (cityBeans != null) {
            String jsonStr = MyJsonUtils.beanToJson(cityBeans);
            putString(context, KEY_LAST_CHOOSE_CITY + vid, jsonStr);
            return true;
        }
        return false;
    }

    /**
     * Reads true until saveCityChangeDialog runs; that setter takes no value, so it only ever
     * turns the dialog off.
     */
    public static boolean showCityChangeDialog(Context context) {
        return getBoolean(context, KEY_SHOW_CITY_CHANGE_DIALOG, true);
    }

    public static void saveCityChangeDialog(Context context) {
        putBoolean(context, KEY_SHOW_CITY_CHANGE_DIALOG, false);
    }

    /**
     * The key is the bind prefix, "#" and the vid.
     */
    public static void saveBindPublic(Context context, String vid, boolean isBind) {
        putBoolean(context, KEY_BIND_PUBLIC + "#" + vid, isBind);
    }

    public static boolean getBindPublic(Context context, String vid) {
        return getBoolean(context, KEY_BIND_PUBLIC + "#" + vid, false);
    }

    public static void setDisplayKplayGuide(Context context, boolean isDisplay) {
        putBoolean(context, KEY_SHOW_KPLAY, isDisplay);
    }

    public static boolean isDisplayKplayGuide(Context context) {
        // An unset guide flag reads false.
        return getBoolean(context, KEY_SHOW_KPLAY,false);
    }

    public static void setDisplayChangeMusic(Context context, boolean isDisplay) {
        putBoolean(context, KEY_CHANGE_MUSIC, isDisplay);
    }

    public static boolean isDisplayChangeMusic(Context context) {
        // An unset change-music flag reads false.
        return getBoolean(context, KEY_CHANGE_MUSIC, false);
    }

    public static void setDisplayCarChat(Context context, boolean isDisplay) {
        putBoolean(context, KEY_CAR_CHAT, isDisplay);
    }

    public static boolean isDisplayCarChat(Context context) {
       // An unset car-chat flag reads false.
       return getBoolean(context, KEY_CAR_CHAT, false);
    }
    public static void setCarDefault(Context context, String vid) {
        // One default vehicle for the whole environment file, not per user; the vid replaces
        // whatever was saved before.
        putString(context, KEY_CAR_SET_DEFAULT, vid);
    }
    public static String getCarDefault(Context context) {
        return getString(context, KEY_CAR_SET_DEFAULT);
    }
    public static void saveLabelList(Context context, ArrayList<GetLableRecommendTask.Items> labels) {
        // A null context or list skips the write; KEY_LABEL has no vid or user suffix, so one list
        // is shared.
        if (context != null && labels != null) {
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(KEY_LABEL, MyJsonUtils.beanToJson(labels));
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the entry saveLabelList wrote; a null context returns without doing anything.
     */
    public static void clearLabelList(Context context) {
        if (context == null) return;
        try {
            SharedPreferences sp = getAppSettingsSP(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(KEY_LABEL);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null context; read or parse failures are printed and also give null.
     */
    public static ArrayList<GetLableRecommendTask.Items> getLabelList(Context context) {
        if (context == null) {
            return null;
        }
        ArrayList<GetLableRecommendTask.Items> list = null;
        try {
            SharedPreferences sp = getAppSettingsSP(context);
            Type type = new TypeToken<ArrayList<GetLableRecommendTask.Items>>() {
            }.getType();
            String jsonStr = sp.getString(KEY_LABEL, null);
            list = MyJsonUtils.jsonToBean(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the commit result, so true only once the JSON is written; null context, null data or
     * an exception gives false.
     */
    private static boolean saveJsonData(Context context, String key, Object data) {
        if (context != null && data != null) {
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                return sp.edit()
                        .putString(key, MyJsonUtils.beanToJson(data))
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The Class form suits non-generic types; getJsonListObjectData takes a Type for generic
     * collections.
     */
    private static <T> T getJsonObjectData(Context context, String key, Class<T> clazz) {
        T data = null;
        if (context != null) {
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                data = MyJsonUtils.jsonToBean(sp.getString(key, null), clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * The caller supplies a TypeToken Type; the result type is inferred at the call site, and read
     * or parse failures give null.
     */
    private static <T> T getJsonListObjectData(Context context, String key, Type type) {
        T data = null;
        if (context != null) {
            try {
                SharedPreferences sp = getAppSettingsSP(context);
                data = MyJsonUtils.jsonToBean(sp.getString(key, null), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 保存life上一次选择的分类的类型
     *
     * @param type
     */
    public static void saveLifeLastFilterType(int type) {
        // Example: version name "3.0" and user id "7" give the key key_life_last_scan_filter3.07;
        // the getter builds the same key.
        putInt(KartorApplication.getInstance().getApplicationContext(), KEY_LIFE_LAST_SCAN_FILTER + AppHelper.getInstance().getVersionName() + AppHelper.getInstance().getUserId(), type);
    }

    /**
     * 获取life上一次选择的分类的类型
     *
     * @return
     */
    public static int getLifeLastFilterType() {
        // An entry missing for the current version and user reads 0.
        return getInt(KartorApplication.getInstance().getApplicationContext(), KEY_LIFE_LAST_SCAN_FILTER + AppHelper.getInstance().getVersionName() + AppHelper.getInstance().getUserId());
    }

    /**
     * 保存life上一次的请求参数
     * @param params
     * @param type
     */
    public static void saveLifeLastRequestParam(String params, int type) {
        // The type sits between the prefix and the version, e.g. type 2, version "3.0" and user
        // "7" give key_life_last_request_param23.07.
        putString(KartorApplication.getInstance().getApplicationContext(), KEY_LIFE_LAST_REQUEST_PARAM + type + AppHelper.getInstance().getVersionName() + AppHelper.getInstance().getUserId(), params);
    }

    /**
     * 获取life上一次的请求参数
     *
     * @return
     */
    public static String getLifeLastRequestParam(int type) {
        // The default here is null rather than the empty string, so a missing entry reads null.
        return getString(KartorApplication.getInstance().getApplicationContext(), KEY_LIFE_LAST_REQUEST_PARAM + type +AppHelper.getInstance().getVersionName() + AppHelper.getInstance().getUserId(),null);
    }

    public static void saveLifeLastRefreshTime(long time) {
        String versionName = AppHelper.getInstance().getVersionName();
        String userId = AppHelper.getInstance().getUserId();
        // The long is stored under prefix, version name and user id joined without separators.
        putLong(KartorApplication.getInstance().getApplicationContext(), KEY_LIFE_LAST_REFRESH_TIME + versionName + userId, time);
    }

    public static long getLifeLastRefreshTime() {
        String versionName = AppHelper.getInstance().getVersionName();
        String userId = AppHelper.getInstance().getUserId();
        // Returns 0 when no refresh time exists for the current version and user.
        return getLong(KartorApplication.getInstance().getApplicationContext(), KEY_LIFE_LAST_REFRESH_TIME + versionName + userId);
    }


    /**
     * 报告质保提醒操作提示
     *
     * @param status 当值为 true 时添加提示
     */
    public static void saveQuoteReportOperationTips(Context context, boolean status) {
        putBoolean(context, KEY_QUOTE_REPORT_OPERATION_TIPS, status);
    }

    public static boolean getQuoteReportOperationTips(Context context) {
        // An unset entry reads true, so the tip counts as wanted until false is saved.
        return getBoolean(context, KEY_QUOTE_REPORT_OPERATION_TIPS,true);
    }

    public static long getLastPromptTime(Context context, String vid) {
        // The key is the prompt prefix plus vid.
        return getLong(context, KEY_NEAR_PROMPT_TIME + vid, VALUE_DEFAULT_PROMPT_TIME);
    }


    public static void  saveLastPromptTime(Context context, String vid, long time) {
        putLong(context, KEY_NEAR_PROMPT_TIME + vid, time);
    }

    /**
     * 获取华为的推送token
     * @return
     */
    public static String getHwPushToken(Context context) {
        // Returns the empty string until saveHwPushToken has stored a token.
        return getString(context, KEY_HAIWEI_PUSH_TOKEN);
    }

    /**
     * 保存华为的推送token
     */
    public static void saveHwPushToken(Context context, String token) {
        putString(context, KEY_HAIWEI_PUSH_TOKEN, token);
    }

    public static void putDriveSplashShow(Context context) {
        // Only ever writes false, so the splash is shown once per environment file.
        putBoolean(context, KEY_DRIVE_MODE_SHOW_SPLASH, false);
    }

    public static boolean driveSplashNeedShow(Context context) {
        // Reads true until putDriveSplashShow runs.
        return getBoolean(context, KEY_DRIVE_MODE_SHOW_SPLASH, true);
    }

    public static boolean saveCarLooperFilter(Context context, CarLooperFilter filter) {
        return saveJsonData(context, KEY_CAR_LOOPER_FILTER, filter);
    }

    public static CarLooperFilter getCarLooperFilter(Context context) {
        // A missing or unparseable filter is replaced by a new CarLooperFilter, so this never
        // returns null.
        CarLooperFilter result = getJsonObjectData(context, KEY_CAR_LOOPER_FILTER, CarLooperFilter.class);
        if (result == null) {
            result = new CarLooperFilter();
        }
        return result;
    }

    public static void putReportRequestParam(Context context , String vid ,  String param) {
        // The key is the request-param prefix plus vid.
        putString(context ,  KEY_REPORT_REQUEST_PARAM + vid , param);
    }

    public static String getReportRequestParam(Context context , String vid) {
       return getString(context ,  KEY_REPORT_REQUEST_PARAM + vid);
    }

    public static void putReportCurrentMile(Context context , String vid ,  double  param) {
        // Stored as text from String.valueOf, e.g. 1234.5 becomes "1234.5".
        putString(context ,  KEY_REPORT_CURRENT_MILE + vid , String.valueOf(param));
    }

    public static double getReportCurrentMile(Context context , String vid) {
       String param =  getString(context ,  KEY_REPORT_CURRENT_MILE + vid);
        // A blank entry returns 0; any other text must parse as a double, or NumberFormatException
        // reaches the caller.
        if(MyTextUtils.isBlank(param)) return 0;
       return Double.parseDouble(param);
    }

    public static void putReportWelfareNumber(Context context , String vid , String param) {
        // Stored exactly as passed; getReportWelfareNumber parses it with Integer.parseInt.
        putString(context ,  KEY_REPORT_WELFARE_NUMBER + vid , param);
    }

    public static int getReportWelfareNumber(Context context , String vid) {
        String number =  getString(context ,  KEY_REPORT_WELFARE_NUMBER + vid);
        // Blank reads 0; only plain integer text such as "12" parses, and anything else such as
        // "12.0" throws NumberFormatException to the caller.
        if(MyTextUtils.isBlank(number)) {
            return 0;
        }else {
            return Integer.parseInt(number);
        }
    }

    public static String getCarLooperFilterString(Context context){
        SharedPreferences sp = getAppSettingsSP(context);
        // Reads the raw JSON without parsing, under the same key as getCarLooperFilter.
        String result = sp.getString(KEY_CAR_LOOPER_FILTER, null);
        // Both null and empty are replaced by the JSON of a new CarLooperFilter, so callers always
        // get JSON text.
        if( TextUtils.isEmpty(result) ){
            result = MyJsonUtils.beanToJson(new CarLooperFilter());
        }
        return result;
    }

    /**
     * 清除导航历史记录
     */
    public static void clearNavHistoryRecord(Context context, String vid) {
        // The key is the nav-history prefix plus the given vid.
        try {
            if (context == null) return;
            SharedPreferences sp = getAppSettingsSP(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(NAV_HISTORY_RECORD + vid).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加轨迹搜索历史记录
     */
    public static void addTrackSearchHistoryRecord(Context context, SuggestionResult result, String vid) {
        // A null result changes nothing.
        if(result==null){
            return ;
        }
        ArrayList<String> history = getTrackSearchHistoryRecord(context,vid);
        // Entries are compared as JSON text, so a result counts as a duplicate only when it
        // serializes to exactly the same string.
        String json = MyJsonUtils.beanToJson(result);
        int index = -1;
        for(int i=0;i<history.size();i++){
            String object = history.get(i);
            if(json.equals(object)){
                index = i;
                break;
            }
        }
        // Dropping the earlier copy makes a repeated result move to the front instead of appearing
        // twice.
        if(index!=-1){
            history.remove(index);
        }

        history.add(0, json);
        // Example: ten stored entries plus a new one gives eleven, and index 10, the oldest, is
        // dropped; a duplicate was already removed above, so that case stays at ten without
        // trimming.
        if (history.size() > 10) {
            history.remove(10);
        }
        // The whole list is saved back as one JSON array under the track prefix plus vid.
        putString(context, TRACK_HISTTORY_RECORD+vid,MyJsonUtils.beanToJson(history));
    }

    /**
     * 获取轨迹搜索历史记录
     */
    public static ArrayList<String> getTrackSearchHistoryRecord(Context context, String vid) {
        String jsonList = getString(context, TRACK_HISTTORY_RECORD + vid);
        // A missing entry gives a new empty list, so addTrackSearchHistoryRecord can add to it
        // directly.
        if (TextUtils.isEmpty(jsonList)) {
            return new ArrayList<>();
        }
        try {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            return MyJsonUtils.jsonToBean(jsonList,type);
        } catch (Exception e) {
            // A parse failure also gives an empty list, without printing the exception.
            return new ArrayList<>();
        }
    }

    /**
     * 清除轨迹搜索历史记录
     */
    public static void clearTrackSearchHistoryRecord(Context context, String vid) {
        try {
            if (context == null) return;
            SharedPreferences sp = getAppSettingsSP(context);
            SharedPreferences.Editor editor = sp.edit();
            // Removes only this vehicle's track history; other vids keep theirs.
            editor.remove(TRACK_HISTTORY_RECORD + vid);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void saveUpdateVersionDownloadId(Context context , long id) {
        // Stores the download id as a long; getUpdateVersionDownloadId returns 0 when none was
        // saved.
        putLong(context , KEY_UPDATE_VERSION_CURRENT_DOWNLOAD_ID  , id);
    }

    public static long getUpdateVersionDownloadId(Context context) {
        return getLong(context ,  KEY_UPDATE_VERSION_CURRENT_DOWNLOAD_ID);
    }

    public static void putIsFirstEnterTrackDetail(Context context  , boolean isFirst) {
        putBoolean(context , KEY_FIRST_ENTER_TRACK_DETAIL , isFirst);
    }

    public static boolean getIsFirstEnterTrackDetail(Context context) {
        // An unset entry reads true.
        return getBoolean(context , KEY_FIRST_ENTER_TRACK_DETAIL , true);
    }

    /**
     * 获取APP存活开始时间
     */
    public static long getAppSurvivalStartTime(Context context) {
        // Returns 0 until a start time has been set.
        return SharedPreferencesUtils.getLong(context, SharedPreferencesUtils.KEY_APP_SURVIVAL_START_TIME);
    }

    /**
     * 设置APP存活开始时间
     */
    public static void setAppSurvivalStartTime(Context context, long time) {
        SharedPreferencesUtils.putLong(context, SharedPreferencesUtils.KEY_APP_SURVIVAL_START_TIME, time);
    }

    /**
     * 获取APP存活结束时间
     */
    public static long getAppSurvivalEndTime(Context context) {
        // Returns 0 until an end time has been set.
        return SharedPreferencesUtils.getLong(context, SharedPreferencesUtils.KEY_APP_SURVIVAL_END_TIME);
    }

    /**
     * 设置APP存活结束时间
     * @param time
     */
    public static void setAppSurvivalEndTime(Context context, long time) {
        SharedPreferencesUtils.putLong(context, SharedPreferencesUtils.KEY_APP_SURVIVAL_END_TIME, time);
    }

    /**
     * 设置最近搜索历史
     */
    public static void setNavSearchHistory(Context context, String history) {
        SharedPreferencesUtils.putString(context, SharedPreferencesUtils.KEY_NAV_SEARCH_HISTORY, history);
    }

    /**
     * 获取最近搜索历史
     * @return
     */
    public static String getNavSearchHistory(Context context) {
        // The default "[]" is an empty JSON array, so callers parsing the result get valid JSON
        // even before anything is saved.
        return SharedPreferencesUtils.getString(context, SharedPreferencesUtils.KEY_NAV_SEARCH_HISTORY, "[]");
    }

    /**
     * 设置上次开启推送通知弹窗提示时的时间
     * @param time
     */
    public static void setPushNotificationDialogShowTime(Context context, long time) {
        putLong(context, KEY_PUSH_NOTIFICATION_DIALOG_SHOW_TIME, time);
    }

    public static long getPushNotificationDialogShowTime(Context context) {
        // Returns 0 when the dialog time was never saved.
        return getLong(context, KEY_PUSH_NOTIFICATION_DIALOG_SHOW_TIME);
    }

    /**
     * 设置推送通知状态
     * @param enable
     */
    public static void setPushNotificationStatus(Context context, boolean enable) {
        putBoolean(context, KEY_PUSH_NOTIFICATION_STATUS, enable);
    }

    public static boolean getPushNotificationStatus(Context context) {
        // An unset status reads true, so notifications count as enabled until false is saved.
        return getBoolean(context, KEY_PUSH_NOTIFICATION_STATUS, true);
    }

    /**
     * 取消是第一次进入MainActivity
     */
    public static void cancelFirstIntoMainActivity(Context context) {
        putBoolean(context, KEY_IS_FIRST_INTO_MAIN_ACTIVITY, false);
    }

    /**
     * 获取是否是第一次进入MainActivity
     */
    public static boolean isFirstIntoMainActivity(Context context) {
        // Reads true until cancelFirstIntoMainActivity writes false.
        return getBoolean(context, KEY_IS_FIRST_INTO_MAIN_ACTIVITY, true);
    }

    /**
     * 设置FromPush
     *
     * @param isFromPush 是否从推送点击打开
     */
    public static void setIsFromPushOpenClick(Context context, boolean isFromPush) {
        putBoolean(context, KEY_IS_FROM_PUSH_OPEN_CLICK, isFromPush);
    }

    /**
     * 获取FromPush的状态
     *
     * @return isFromPush 是否从推送点击打开
     */
    public static boolean isFromPushOpenClick(Context context) {
        // An unset entry reads false.
        return getBoolean(context, KEY_IS_FROM_PUSH_OPEN_CLICK, false);
    }

    /**
     * 保存push info
     * @param context
     * @param key
     * @param info
     */
    public static void savePushInfo(Context context, String key, @NonNull PushChannelInfo info){
        // getPushInfo reads back only the six push-info keys, so info saved under any other key is
        // not returned there.
        putString(context, key, MyJsonUtils.beanToJson(info));
    }


    /**
     * 存储科大云平台上传的类型的语法id
     * @param context
     * @param grammarId
     */
    public static void saveGrammarId(Context context, String grammarId) {
        // A null context or blank id returns early, so a blank value never replaces a stored
        // grammar id.
        if(context == null || MyTextUtils.isBlank(grammarId))return;
        SharedPreferencesUtils.putString( context , KEY_SPEECH_GRAMMAR_ID , grammarId);
    }

    /**
     * 获取科大云平台上传的类型的语法id
     * @param context
     * @return
     */
    public static String getGrammarId( Context context) {
        return getString(context , KEY_SPEECH_GRAMMAR_ID);
    }

    public static PushInfo getPushInfo(Context context){
        // A new PushInfo is always returned, even when every read fails.
        PushInfo info = new PushInfo();
        // All six parses share one try, so an exception stops at that channel: fields parsed
        // before it keep their values and later ones keep their initial values.
        try{
            info.jpush = MyJsonUtils.jsonToBean(getString(context, KEY_JPUSH_PUSH_INFO), PushChannelInfo.class);
            info.huawei = MyJsonUtils.jsonToBean(getString(context, KEY_HUAWEI_PUSH_INFO), PushChannelInfo.class);
            info.xiaomi= MyJsonUtils.jsonToBean(getString(context, KEY_XIAOMI_PUSH_INFO), PushChannelInfo.class);
            info.umeng = MyJsonUtils.jsonToBean(getString(context, KEY_UMENG_PUSH_INFO), PushChannelInfo.class);
            info.getui = MyJsonUtils.jsonToBean(getString(context, KEY_GETUI_PUSH_INFO), PushChannelInfo.class);
            info.xinge = MyJsonUtils.jsonToBean(getString(context, KEY_XINGE_PUSH_INFO), PushChannelInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 保存车聊页面云平台语法内容
     * @param content
     */
    public static void setCarChatVoiceGMContent(Context context, String content) {
        // Stores the content string under KEY_CAR_CHAT_VOICE_GRAMMAR_CONTENT;
        // getCarChatVoiceGMContent reads it with an empty-string default.
        SharedPreferencesUtils.putString(context, KEY_CAR_CHAT_VOICE_GRAMMAR_CONTENT, content);
    }

    /**
     * 获取车聊页面云平台语法内容
     * @return
     */
    public static String getCarChatVoiceGMContent(Context context) {
        return SharedPreferencesUtils.getString(context, KEY_CAR_CHAT_VOICE_GRAMMAR_CONTENT);
    }

    /**
     * 设置车聊页面云平台语法语调数据
     * @param context
     */
    public static void saveCarChatVoiceTip(Context context , List<VoiceCarChatController.TipText> tip) {
        // The boolean from saveJsonData is dropped; a null context or list skips the write.
        saveJsonData(context , KEY_CAR_CHAT_VOICE_TIP , tip);
    }

    /**
     * 获取车聊页面云平台语法语调数据
     * @param context
     * @return
     */
    public static ArrayList<VoiceCarChatController.TipText> getCarChatVoiceTip(Context context) {
        // Written from a List and read back as an ArrayList through the TypeToken, giving null
        // when absent or unparseable.
        Type type = new TypeToken<ArrayList<VoiceCarChatController.TipText>>(){}.getType();
        return  getJsonListObjectData(context , KEY_CAR_CHAT_VOICE_TIP ,type);
    }

    /**
     * 设置车聊页面云平台交互schema数据
     * @param context
     */
    public static void saveCarChatVoiceScene(Context context , List<Scenes> schema) {
        // The boolean from saveJsonData is dropped; a null context or list skips the write.
        saveJsonData(context , KEY_CAR_CHAT_VOICE_SCENE , schema);
    }

    /**
     * 获取车聊页面云平台交互schema数据
     * @param context
     * @return
     */
    public static ArrayList<Scenes> getCarChatVoiceScene(Context context) {
        // Gives null when the scenes are absent or cannot be parsed.
        Type type = new TypeToken<ArrayList<Scenes>>(){}.getType();
        return getJsonListObjectData(context , KEY_CAR_CHAT_VOICE_SCENE , type);
    }

    /**
     * 设置已经显示了自动进入驾驶模式的提示框
     */
    public static void showedAutoEnterDriveModeDialog(Context context){
        // Only ever writes false, so the dialog is shown until this runs once.
        putBoolean(context,KEY_SHOW_AUTO_ENTER_DRIVE_MODE_DIALOG,false);
    }

    /**
     * 查询是否需要显示自动进入驾驶模式的提示框
     */
    public static boolean showAutoEnterDriveModeDialog(Context context){
        // Reads true until showedAutoEnterDriveModeDialog runs.
        return getBoolean(context,KEY_SHOW_AUTO_ENTER_DRIVE_MODE_DIALOG,true);
    }

    /**
     * 设置默认忽略的消息类型
     * @param topic
     */
    public static void saveShieldedTopic(Context context , String topic){
        // Read, change and write back: a missing or unparseable set becomes a new empty set.
        HashSet<String> set = getShieldedTopics(context) ;
        if(set == null) {
            set = new HashSet<>();
        }
        // HashSet ignores a topic already present, so saving the same topic twice keeps one entry;
        // the whole set is then saved as JSON.
        set.add(topic);
        saveJsonData(context , KEY_SHIELDED_TOPICS , set);
    }

    /**
     * 获取默认忽略的消息类型
     * @param context
     * @return
     */
    public static HashSet<String> getShieldedTopics(Context context){
        // Returns null when no set is stored or it cannot be parsed.
        return getJsonListObjectData(context , KEY_SHIELDED_TOPICS,
                new TypeToken<HashSet<String>>(){}.getType());
    }


    private static final String KEY_LOCATION_SHARING = "key_first_location_sharing_map";
    private static final String KEY_PUBLISH_TOPIC_STATE = "key_first_publish_topic";
    private static final String KEY_NET_KPLAY_DIALOG_NEED_SHOW = "key_net_kplay_dialog_need_show";
    /**
     * These counters and request times take a user id from the caller, unlike the find-tip red
     * dot, which takes it from AppHelper.
     */
    private static final String KEY_ACTIVITY_NEW_MSG_NUMBER = "key_activity_new_msg_number";
    private static final String KEY_TOPIC_NEW_MSG_NUMBER = "key_topic_new_msg_number";
    private static final String KEY_ACTIVITY_LAST_REQ_TIME = "key_activity_last_req_time";
    private static final String KEY_TOPIC_LAST_REQ_TIME = "key_topic_last_req_time";
    private static final String KEY_FIND_TIP_STATUS = "key_find_tip_status";

    /**
     * The current user's navigation history, newest first, under the key that
     * clearNavHistoryRecord clears.
     */
    public static ArrayList<String> getNavHistoryRecord(Context context) {
        // Absent or unparseable data gives an empty list instead of null, so callers can add to
        // the result directly.
        ArrayList<String> records = getJsonListObjectData(context,
                NAV_HISTORY_RECORD + AppHelper.getInstance().getUserId(),
                new TypeToken<ArrayList<String>>(){}.getType());
        return records == null ? new ArrayList<String>() : records;
    }

    public static void addNavHistoryRecord(Context context, String record) {
        ArrayList<String> records = getNavHistoryRecord(context);
        // ArrayList.remove(Object) drops the first equal entry, so an existing record moves to the
        // front rather than repeating, e.g. [b, a] with a added becomes [a, b].
        records.remove(record);
        records.add(0, record);
        // The whole list is saved as JSON under the same user-id key getNavHistoryRecord reads.
        saveJsonData(context, NAV_HISTORY_RECORD + AppHelper.getInstance().getUserId(), records);
    }

    public static boolean getLocationSharing(Context context) {
        // Reads false until true is stored under KEY_LOCATION_SHARING.
        return getBoolean(context, KEY_LOCATION_SHARING, false);
    }

    public static boolean getPublishTopicState(Context context) {
        return getBoolean(context, KEY_PUBLISH_TOPIC_STATE, false);
    }

    public static boolean netKplayDialogNeedShow(Context context) {
        // Reads false until setNetKplayDialogNeedShow stores true.
        return getBoolean(context, KEY_NET_KPLAY_DIALOG_NEED_SHOW, false);
    }

    public static void setNetKplayDialogNeedShow(Context context, boolean needShow) {
        putBoolean(context, KEY_NET_KPLAY_DIALOG_NEED_SHOW, needShow);
    }

    public static int getActivityNewMsgNumber(Context context, String userId) {
        // The key is the activity-count prefix plus the given user id; unset reads 0.
        return getInt(context, KEY_ACTIVITY_NEW_MSG_NUMBER + userId, 0);
    }

    public static void saveActivityNewMsgNumber(Context context, String userId, int number) {
        putInt(context, KEY_ACTIVITY_NEW_MSG_NUMBER + userId, number);
    }

    public static int getTopicNewMsgNumber(Context context, String userId) {
        // The key is the topic-count prefix plus the given user id; unset reads 0.
        return getInt(context, KEY_TOPIC_NEW_MSG_NUMBER + userId, 0);
    }

    public static void saveTopicNewMsgNumber(Context context, String userId, int number) {
        putInt(context, KEY_TOPIC_NEW_MSG_NUMBER + userId, number);
    }

    public static void saveActivityLastReqTime(Context context, String userId, String time) {
        // The time is kept as a string per user id.
        putString(context, KEY_ACTIVITY_LAST_REQ_TIME + userId, time);
    }

    public static void saveTopicLastReqTime(Context context, String userId, String time) {
        putString(context, KEY_TOPIC_LAST_REQ_TIME + userId, time);
    }

    public static int getIsShowFindTipStatus(Context context, String userId) {
        // Stored per user id as an int; unset reads 0.
        return getInt(context, KEY_FIND_TIP_STATUS + userId, 0);
    }

    public static void setIsShowFindTipStatus(Context context, String userId, int status) {
        putInt(context, KEY_FIND_TIP_STATUS + userId, status);
    }
}
