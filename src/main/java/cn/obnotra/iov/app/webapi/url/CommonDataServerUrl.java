/*
 * Keeps endpoint strings for start-up data, uploads, statistics, configuration, tasks and ads,
 * each assembled by initUrl from one of several hosts. File upload uses the resource host. Three
 * static JSON resources use the html-page base. Log upload uses the statistics base, two config
 * entries the car-report base, and VERIFY the discover base. Two raw hosts serve task and reward,
 * and the main app server serves the rest.
 */
package cn.obnotra.iov.app.webapi.url;

public class CommonDataServerUrl extends BaseAppServerUrl {

    public static String GET_APP_INIT_DATA; // 获取app初始数据
	public static String UPLOAD_FILE;
	public static String CHECK_VERSION_UPDATE; // 版本更新
    public static String KARTOR_STATS_UPLOAD_LOG; // 卡托日志上传
    public static String GET_KARTOR_EMOTION_DATA; // 获取卡托表情动态数据
    public static String GET_KARTOR_CAR_ACTION_DATA; // 获取卡托车辆动作动态数据
    public static String GET_KARTOR_CAR_MEDAL_DATA; // 卡托车辆勋章
	public static String CAR_REPORT_CONFIG; // 车报告配置
	public static String CAR_REPORT_HOLIDAY; // 车报告节假日配置
    public static String GET_OFFLINE_NOTICE;  //用户异地登录通知
    public static String UPDATE_APP_TOKEN;  //更新推送token
    public static String UPDATE_CUSTOMIZED_DATA; //定制化初始数据更新
    public static String CONFIG_AD; //配置广告
    public static String VERIFY; //验证用户
    public static String HOT_CITY; //热门城市
    public static String GET_SPEECH_SCENE_CONFIG; // 语音识别场景配置
    public static String GET_SERVER_SOUND; // 服务器提示音
    public static String GET_CURRENT_TASK_INFO; // 当前积分任务
    public static String GET_MISSION_REWARD; // 采蜜任务奖励
    public static String GET_MSG_AD; // 消息广告
    public static String GEOCODER_ADDRESS; // 坐标反查地址

    public static void initUrl() {
		// Resource host with no service segment: hostResource + "/cst-fileserver/file/appupload".
		UPLOAD_FILE = getResourceHost() + "/cst-fileserver/file/appupload";
		CHECK_VERSION_UPDATE = getAppServerUrl() + "/version_update";
        GET_APP_INIT_DATA = getAppServerUrl() + "/initialize_data";
        // These three are static JSON files under hostAppView + "/appview", such as hostAppView +
        // "/appview/images/phiz/dynamic-phiz.json".
        GET_KARTOR_EMOTION_DATA = getAppViewUrl() + "/images/phiz/dynamic-phiz.json";
        GET_KARTOR_CAR_ACTION_DATA = getAppViewUrl() + "/images/car_habit/car_habit.json";
        GET_KARTOR_CAR_MEDAL_DATA = getAppViewUrl() + "/json/data_initialize.json";
        // Resolves to hostKartorStats + "/appstatistics/upfile".
        KARTOR_STATS_UPLOAD_LOG = getKartorStatsUrl() + "/upfile";
		CAR_REPORT_CONFIG = getCarReportUrl() + "/events/cfg/get";
		CAR_REPORT_HOLIDAY = getCarReportUrl() + "/holiday/cfg/get";
        GET_OFFLINE_NOTICE = getAppServerUrl() + "/offsite_notice";
        UPDATE_APP_TOKEN = getAppServerUrl() + "/token_update";
        UPDATE_CUSTOMIZED_DATA = getAppServerUrl() + "/config_init";
        CONFIG_AD = getAppServerUrl() + "/config_ad";
        // getDiscoverUrl already ends in "/appdiscover", so the result is hostDiscover +
        // "/appdiscover/appdiscover/verify".
        VERIFY = getDiscoverUrl() + "/appdiscover/verify";
        HOT_CITY = getAppServerUrl() + "/config/hotcity/list";
        GET_SPEECH_SCENE_CONFIG = getAppServerUrl() + "/speech_scene_config";
        GET_SERVER_SOUND = getAppServerUrl() + "/server_sound";
        // The task and reward entries append to raw hosts without any service prefix.
        GET_CURRENT_TASK_INFO = hostAppPointTask + "/pointtask/current";
        GET_MISSION_REWARD = hostAppHoney + "/mission/reward";
        GET_MSG_AD = getAppServerUrl() + "/msg_ad";
        GEOCODER_ADDRESS = getAppServerUrl() + "/geocoder_v2";
    }

}
