/*
 * Keeps car-related endpoint addresses as static strings, which initUrl fills by joining a base
 * from BaseAppServerUrl with a fixed path. Most entries use the main app server base. ASK_RESCUE
 * uses the html-page base. CAR_REPORT, CAR_REPORT_TIP, CAR_REPORT_SHARE, MEDAL_WALL_SHARE and
 * MEDAL_INTRODUCE use the car-report base. Each string is concatenated once, so it keeps whatever
 * hosts were set when initUrl ran: set the hosts first, and call initUrl again after any host
 * change.
 */
package cn.obnotra.iov.app.webapi.url;

public class CarAppServerUrl extends BaseAppServerUrl {

    /**
     * Like every endpoint field here, null until initUrl has run; none is final, so a repeated
     * initUrl call replaces the value.
     */
    public static String GET_CAR_LIST; // 获取车辆列表
    /**
     * Its path is nested under "/owner/car/baseinfo", unlike the flat names most car entries use.
     */
    public static String GET_CAR_INFO_V32; // 获取车辆基本信息
    public static String GET_CAR_STATUS; // 获取车辆状态
    /**
     * Two car-edit endpoints coexist: V32 goes to "/car_edit_v32" and V49 to
     * "/owner/car/edit_v49", so callers pick the one their request format matches.
     */
    public static String UPDATE_CAR_V32; // 更新车辆
    public static String UPDATE_CAR_V49; // 更新车辆
    /**
     * Adding a car is a bind call on the server, "/car_bind_v420".
     */
    public static String ADD_CAR; // 添加车辆
    public static String UPLOAD_DRIVING_LICENSE; //添加车辆时同时上传行驶证
    /**
     * Device binding and unbinding carry different version suffixes, "/device_bind_v331" and
     * "/device_unbind_v420".
     */
    public static String DEVICE_BIND; //绑定设备
    public static String DEVICE_UNBIND; //解绑设备
    /**
     * The rule query goes to "/wzquery_v43" and the city list to "/wzcitys_v37".
     */
    public static String QUERY_BREAK_RULE; // 查询车辆违章
    public static String QUERY_BREAK_RULE_CITIES_V37; // 获取违章城市列表
    public static String GET_CAR_OBD; // 获取车辆obd
    public static String GET_CAR_DETAILS_OBD; // 获取车辆详情obd
    public static String GET_CAR_CIRCLE_LIST; // 获取车辆参加的圈子列表
    public static String GET_CAR_BRAND_LIST; // 获取品牌列表
    public static String GET_CAR_SERIES_LIST; // 获取车系列表
    public static String GET_CAR_MODEL_LIST; // 获取车型列表
    public static String GET_CAR_SHAPE_LIST; // 获取车辆外观图列表
    /**
     * Journey entries map to "/journey_list_page" for the list, "/journey_points" for points,
     * "/journey_statistics" for statistics and "/journey_delete" for deletion, all on the app
     * server.
     */
    public static String GET_CAR_TRACK_LIST; // 获取车辆轨迹列表
    public static String GET_CAR_DETECTION; // 车检测
    public static String GET_CAR_TRACK_POINTS; // 获取车辆轨迹点信息
    public static String GET_CAR_GROUP_SHARE; // 获取车辆圈子分享
    public static String GET_TRACK_DRIVE_REPORT; // 获取驾驶报告
    public static String GET_CAR_TRACK_INFO; // 获取车辆轨迹信息
    public static String GET_DRIVER_ACTION; // 获取驾驶习惯
    public static String DEL_TRACK;// 删除轨迹
    /**
     * Event entries map to "/get_great_event" and "/great_event_detail"; the related open and
     * modify calls further down use "/open_great_event" and the two "/modify_great_event" paths.
     */
    public static String GET_CAR_EVENT; // 获取惊喜事件
    public static String GET_CAR_EVENT_DETAIL; // 获取惊喜事件详情
    /**
     * Deleting a car maps to "/car_unbind", which is a separate endpoint from DEVICE_UNBIND.
     */
    public static String DELETE_CAR; // 删除车辆
    public static String SET_TOTAL_MILEAGE; // 添加总里程
    public static String SET_TOTAL_RIGHT; // 设置总功能
    public static String GET_CAR_SECURITY; // 获取车安防
    /**
     * Maps to "/device_online" on the app server.
     */
    public static String TEST_DEVICE_ONLINE;
    public static String CONTROL_GPS;
    public static String CAR_EXIT_GROUPS; // 退出车圈
    public static String CAR_MESSAGE_CONFIG_V32; // 获取车消息设置
    public static String SET_CAR_MESSAGE_CONFIG; // 更新车消息设置
    public static String GET_INSURANCE; // 获取车保险信息
    public static String GET_CAR_DYNAMIC_STATE; //获取车辆最新状态信息
    public static String GET_CAR_JOURNEY_BY_STARTTIME; //根据开始时间获取车辆轨迹
    public static String GET_CAR_JOURNEY_BY_ENDTIME; //根据结束时间获取车辆轨迹
    public static String GET_CAR_HOME_DETAIL; //获取首页详细信息
    public static String GET_OTHER_CAR_HOME_DETAIL; //获取其他车辆首页详细信息
    public static String GET_OTHER_CAR_STATUS; //获取其他车辆车辆状态
    public static String SET_OPEN_EVENTS; //设置开启事件
    public static String UPDATE_EVENTS_STATUS; //更新事件状态
    public static String UPDATE_EVENTS_INFO; //更新事件信息
    public static String CAR_INVISIBILITY; //车辆隐藏设置
    public static String KPLAY_MAP_STATUS;
    /**
     * The only car entry served by the html-page server.
     */
    public static String ASK_RESCUE; // 请求救援
    public static String QUERY_GASSTATION; // 请求加油站信息
    public static String GET_CAR_APPEARANCE_IMAGE_URL; // 查询车辆外观图
    public static String CAR_REPORT; // 获取车报告
	/**
	 * Shares and medal entries built on the car-report base end up under hostCarReport +
	 * "/carreport-web/report".
	 */
	public static String CAR_REPORT_SHARE; // 车报告分享
    public static String MEDAL_WALL_SHARE; // 勋章墙分享
    public static String CAR_REPORT_TIP; // 车报告是否有感悟
    /**
     * Despite its report name, this entry is built on the app server base, not the car-report
     * base.
     */
    public static String CAR_REPORT_TODAY; // 获取当日车报告
    public static String CARS_LOCATION; // 获取多车位置信息
    public static String FAULT_PLAYBACK; // 故障回放
    public static String FAULT_PLAYBACK_BY_Id; // 获取故障回放详情
    public static String FAULT_PLAYBACK_SHARE; // 故障回放分享
    public static String FAULT_PLAYBACK_WRONG_REPORT; //故障回放误报
    public static String TEAM_SHARE; // 位置共享
    /**
     * The merge-track group all uses paths starting with "/journey_merge", and the merge action
     * itself is "/journey_merge".
     */
    public static String GET_MERGE_TRACK_LIST; // 合并轨迹列表
    public static String GET_MERGE_TRACK_STATISTICS; // 合并轨迹统计
    public static String GET_MERGE_TRACK_POINTS; // 合并轨迹点
    public static String GET_MERGE_TRACK_EVENT; // 合并轨迹驾驶行为
    public static String MERGE_TRACK; // 合并轨迹
    public static String EDIT_TRACK_NAME; // 修改轨迹名称
    public static String COLLECT_TRACK; // 收藏轨迹
    public static String GET_COLLECT_TRACK_LIST; // 收藏的轨迹列表
    public static String SEARCH_TRACK; // 搜索轨迹
    /**
     * Model lookups by frame number and by plate go to "/car_model_vin" and "/car_model_plate";
     * the fit check is "/car_model_suit".
     */
    public static String GET_CAR_MODEL_BY_VIN; // 按车架号查车型
    public static String GET_CAR_MODEL_BY_PLATE; // 按车牌查车型
    public static String QUERY_MODEL_SUIT; // 车型是否适配
    public static String QUERY_CAR_BELONG; // 车辆所属机构
    /**
     * Navigation addresses use "/navi_addr_list", "/navi_addr_add" and "/navi_addr_del".
     */
    public static String GET_NAVI_ADDR_LIST; // 导航地址列表
    public static String ADD_NAVI_ADDR; // 添加导航地址
    public static String DEL_NAVI_ADDR; // 删除导航地址
    /**
     * Ranking and PK entries are all on the app server: "/ranking_list", "/ranking_detail",
     * "/ranking_share", "/pk_history" and "/pk_result".
     */
    public static String GET_USER_RANKING; // 排行榜
    public static String GET_RANKING_DETAIL; // 排行详情
    public static String USER_RANK_SHARE; // 排行分享
    public static String GET_PK_HISTORY; // PK记录
    public static String PK_RESULT; // PK结果
    public static String MEDAL_INTRODUCE; // 勋章介绍
    public static String GET_ALL_CAR_STATUS; // 获取所有车辆点火状态

	/**
	 * Each line reads its host through a getter at call time, so the order of assignments does not
	 * matter. With hostAppServer "H", GET_CAR_LIST becomes "H/appserver/cars_list".
	 */
	public static void initUrl() {
		GET_CAR_LIST = getAppServerUrl() + "/cars_list";
        GET_CAR_HOME_DETAIL = getAppServerUrl() + "/mycar_homeinfo";
        GET_OTHER_CAR_HOME_DETAIL = getAppServerUrl() + "/othercar_info";
		// Resolves to hostAppServer + "/appserver/owner/car/baseinfo/get_v32".
		GET_CAR_INFO_V32 = getAppServerUrl() + "/owner/car/baseinfo/get_v32";
        GET_CAR_STATUS = getAppServerUrl() + "/mycar_status";
        GET_OTHER_CAR_STATUS = getAppServerUrl() + "/othercar_status";
		UPDATE_CAR_V32 = getAppServerUrl() + "/car_edit_v32";
		UPDATE_CAR_V49 = getAppServerUrl() + "/owner/car/edit_v49";
        ADD_CAR = getAppServerUrl() + "/car_bind_v420";
        DEVICE_BIND = getAppServerUrl() + "/device_bind_v331";
        DEVICE_UNBIND = getAppServerUrl() + "/device_unbind_v420";
        QUERY_BREAK_RULE = getAppServerUrl() + "/wzquery_v43";
        QUERY_BREAK_RULE_CITIES_V37 = getAppServerUrl() + "/wzcitys_v37";
        GET_CAR_OBD = getAppServerUrl() + "/car_obd";
        GET_CAR_DETAILS_OBD = getAppServerUrl() + "/obd_flow";
        GET_CAR_CIRCLE_LIST = getAppServerUrl() + "/car_joins";
        GET_CAR_BRAND_LIST = getAppServerUrl() + "/car_brands";
        GET_CAR_SERIES_LIST = getAppServerUrl() + "/car_series";
        GET_CAR_MODEL_LIST = getAppServerUrl() + "/car_models";
        GET_CAR_SHAPE_LIST = getAppServerUrl() + "/car_outline";
        GET_CAR_TRACK_LIST = getAppServerUrl() + "/journey_list_page";
        GET_CAR_TRACK_POINTS = getAppServerUrl() + "/journey_points";
        GET_CAR_GROUP_SHARE = getAppServerUrl() + "/team_status";
        GET_TRACK_DRIVE_REPORT = getAppServerUrl() + "/journey_event_v350";
        GET_CAR_TRACK_INFO = getAppServerUrl() + "/journey_statistics";
        GET_DRIVER_ACTION = getAppServerUrl() + "/event_trace";
        DEL_TRACK = getAppServerUrl() + "/journey_delete";
        GET_CAR_EVENT = getAppServerUrl() + "/get_great_event";
        GET_CAR_EVENT_DETAIL = getAppServerUrl() + "/great_event_detail";
        DELETE_CAR = getAppServerUrl() + "/car_unbind";
        SET_TOTAL_MILEAGE = getAppServerUrl() + "/set_bus_mile";
        SET_TOTAL_RIGHT = getAppServerUrl() + "/set_total_right";
        GET_CAR_SECURITY = getAppServerUrl() + "/car_security";
        TEST_DEVICE_ONLINE = getAppServerUrl() + "/device_online";
        CONTROL_GPS = getAppServerUrl() + "/control_gps";
        CAR_EXIT_GROUPS = getAppServerUrl() + "/car_exit_groups";
        CAR_MESSAGE_CONFIG_V32 = getAppServerUrl() + "/car_message_config_v32";
        SET_CAR_MESSAGE_CONFIG = getAppServerUrl() + "/set_car_message_config";
        GET_INSURANCE = getAppServerUrl() + "/get_insurance";
        GET_CAR_DYNAMIC_STATE = getAppServerUrl() + "/car_dynamic_state";
        GET_CAR_JOURNEY_BY_STARTTIME = getAppServerUrl() + "/journey_by_starttime";
        GET_CAR_JOURNEY_BY_ENDTIME = getAppServerUrl() + "/journey_by_endtime";
        SET_OPEN_EVENTS = getAppServerUrl() + "/open_great_event";
        UPDATE_EVENTS_STATUS = getAppServerUrl() + "/modify_great_event";
        UPDATE_EVENTS_INFO = getAppServerUrl() + "/modify_great_event_next_target";
        CAR_INVISIBILITY = getAppServerUrl() + "/car_hiding";
        // The one entry on getAppViewUrl, giving hostAppView + "/appview/ask_rescue".
        ASK_RESCUE = getAppViewUrl() + "/ask_rescue";
        GET_CAR_APPEARANCE_IMAGE_URL = getAppServerUrl() + "/query_outline";
        UPLOAD_DRIVING_LICENSE = getAppServerUrl() + "/upload_personal_lisence";
        GET_CAR_DETECTION = getAppServerUrl() + "/car_detection_v435";
		// getCarReportUrl already ends in "/carreport-web/report", so this yields hostCarReport +
		// "/carreport-web/report/day/get".
		CAR_REPORT = getCarReportUrl() + "/day/get";
		CAR_REPORT_TIP = getCarReportUrl() + "/events/tip/get";
        CAR_REPORT_SHARE = getCarReportUrl() + "/share";
        MEDAL_WALL_SHARE = getCarReportUrl() + "/medal/share";
        // Built on the app server: hostAppServer + "/appserver/car_report_today".
        CAR_REPORT_TODAY = getAppServerUrl() + "/car_report_today";
        CARS_LOCATION = getAppServerUrl() + "/cars_location";
        FAULT_PLAYBACK = getAppServerUrl() + "/fault_playback";
        FAULT_PLAYBACK_BY_Id = getAppServerUrl() + "/fault_playback_view";
        FAULT_PLAYBACK_SHARE = getAppServerUrl() + "/fault_playback_share";
        FAULT_PLAYBACK_WRONG_REPORT = getAppServerUrl() + "/fault_playback_wrongreport";
        TEAM_SHARE = getAppServerUrl() + "/team_share";
        KPLAY_MAP_STATUS = getAppServerUrl() + "/kplay_map_status";
        QUERY_GASSTATION = getAppServerUrl() + "/query_gasstation";
        GET_MERGE_TRACK_LIST = getAppServerUrl() + "/journey_merge_list";
        GET_MERGE_TRACK_STATISTICS = getAppServerUrl() + "/journey_merge_statistics";
        GET_MERGE_TRACK_POINTS = getAppServerUrl() + "/journey_merge_points";
        GET_MERGE_TRACK_EVENT = getAppServerUrl() + "/journey_merge_event";
        MERGE_TRACK = getAppServerUrl() + "/journey_merge";
        EDIT_TRACK_NAME = getAppServerUrl() + "/journey_rename";
        COLLECT_TRACK = getAppServerUrl() + "/journey_collect";
        GET_COLLECT_TRACK_LIST = getAppServerUrl() + "/journey_collect_list";
        SEARCH_TRACK = getAppServerUrl() + "/journey_search";
        GET_CAR_MODEL_BY_VIN = getAppServerUrl() + "/car_model_vin";
        GET_CAR_MODEL_BY_PLATE = getAppServerUrl() + "/car_model_plate";
        QUERY_MODEL_SUIT = getAppServerUrl() + "/car_model_suit";
        QUERY_CAR_BELONG = getAppServerUrl() + "/car_belong";
        GET_NAVI_ADDR_LIST = getAppServerUrl() + "/navi_addr_list";
        ADD_NAVI_ADDR = getAppServerUrl() + "/navi_addr_add";
        DEL_NAVI_ADDR = getAppServerUrl() + "/navi_addr_del";
        GET_USER_RANKING = getAppServerUrl() + "/ranking_list";
        GET_RANKING_DETAIL = getAppServerUrl() + "/ranking_detail";
        USER_RANK_SHARE = getAppServerUrl() + "/ranking_share";
        GET_PK_HISTORY = getAppServerUrl() + "/pk_history";
        PK_RESULT = getAppServerUrl() + "/pk_result";
        // Built on the car-report base, unlike the app server entries around it: hostCarReport +
        // "/carreport-web/report/medal/introduce".
        MEDAL_INTRODUCE = getCarReportUrl() + "/medal/introduce";
        GET_ALL_CAR_STATUS = getAppServerUrl() + "/cars_status";
	}

}
