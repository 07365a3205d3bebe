/*
 * Holds the endpoint URLs the app uses for user-level server calls as public static strings. These
 * cover login and registration, profile edits, friends and contacts, parking lookup, teams,
 * discovery and settings. initUrl fills each one by joining a base address from one of three
 * inherited getters with a fixed path. Until initUrl runs every field is null, so it must be
 * called before any request reads them, and again if a base address changes, since the strings are
 * fixed at call time.
 */
package cn.obnotra.iov.app.appserver;

public class UserAppServerUrl extends BaseAppServerUrl {

    public static String LOGIN;
    public static String LOGIN_BY_VALIDATION_CODE;
    public static String GET_VALIDATION_CODE;
    public static String REGISTER_BY_VALIDATION_CODE;
    public static String GET_VALIDATION_SMS_CODE;
    public static String ACCESS_KARTOR;
    public static String LOGOUT;
    public static String REPORT_APP_INFO;
    public static String GET_FRIENDS_LIST;
    public static String GET_FRIENDS;
    public static String GET_OTHER_USER_INFO;
    public static String ADD_FRIEND;
    public static String VARIFY_FRIEND;
    public static String DELETE_FRIEND;
    public static String CONTACT_SYNCHRONIZATION;
    public static String GET_CONTACT_LIST;
    public static String FRIEND_REMARK;
    public static String GET_USER_INFO_V32;
    public static String UPDATE_USER_INFO;
    public static String UPDATE_USER_DRIVER_LICENSE;
    public static String UPDATE_KARTOR_NO;
    public static String BIND_MOBILE_NO;
    public static String RESET_LOGIN_PWD;
    public static String RESET_PAY_PWD;
    public static String SET_PUSH_TYPE;
    public static String SET_AUTHORIZE_SWITCH;
    public static String GET_SERVICE_CATEGORY;
    public static String VERIFY_PASSWORD;
    public static String VERIFY_VERIFY_V420;
    public static String CUSTOMER_REGISTER;
    public static String GET_VICINITY_PARKING;  //获取泊车坐标点--目的地页
    public static String GET_PARKING_BY_COORDINATE; //根据泊车坐标点获取附近泊车点--泊车选点页
    public static String GET_PARKING_BY_REGION; //搜索泊车--泊车选点页
    public static String UPDATE_PARKING_INFO; //根据泊车hid查询泊车详情--泊车详情页
    public static String CREATE_TEAM_CIRCLE;  //团队车友圈创建
    public static String CREATE_TEAM; //创建团队会话
    public static String ADD_MEMBER_IN_TEAM;  //加入团队会话
    public static String GET_SOMETIME_TRACK;  //获取某个时间的轨迹
    public static String GET_LIBAO_SCORE;
    public static String ADD_USER_ALBUM;  //添加相册
    public static String GET_NEW_DYNAMIC;  //发现页
    public static String GET_NUM_INFO; //查询各种类型信息数量
    public static String TEAM_OUT; //退出组队
    public static String TEAM_MODIFY;  //编辑组队
    public static String OBJECT_SWITCH; //自由聊天与组队聊天切换
    public static String TEAM_OUTER_SHARE; //组队外分享
    public static String GET_INTEREST_TAG; //获取用户兴趣标签
    public static String ADD_INTEREST_LABEL; //添加兴趣标签
    public static String SET_DISTURB_MODE; //设置勿扰模式


    /**
     * USER_GPS is declared apart from the other fields, but initUrl assigns it like all the rest.
     */
    public static String USER_GPS; //真实车主

    @SuppressWarnings("all")
    public static void initUrl() {
        REPORT_APP_INFO = getAppServerUrl() + "/use_app";

        GET_USER_INFO_V32 = getAppServerUrl() + "/user/owner/info/get_v32";
        UPDATE_USER_INFO = getAppServerUrl() + "/user/info/edit";
        UPDATE_USER_DRIVER_LICENSE = getAppServerUrl() + "/user/license/edit";
        UPDATE_KARTOR_NO = getAppServerUrl() + "/edit_kartor";
        BIND_MOBILE_NO = getAppServerUrl() + "/bind_mobile";

        // The server version is part of each path. Password login points at v331, while the
        // code-based login, registration and verification paths point at v420, so each flow can be
        // moved to a new version by editing only its own string.
        LOGIN = getAppServerUrl() + "/user_login_v331";
        LOGOUT = getAppServerUrl() + "/user_logout";
        RESET_LOGIN_PWD = getAppServerUrl() + "/pasword_reset";
        RESET_PAY_PWD = getAppServerUrl() + "/pay_pasword_reset";

        GET_FRIENDS_LIST = getAppServerUrl() + "/friends_list";
        GET_FRIENDS = getAppServerUrl() + "/friends_find";
        GET_OTHER_USER_INFO = getAppServerUrl() + "/user/other/info/get";
        ADD_FRIEND = getAppServerUrl() + "/friend_add";
        // VARIFY_FRIEND maps to /friend_add_agree and DELETE_FRIEND to /defriend. Since constant
        // names and paths differ here, search by path when tracing a request back to its constant.
        VARIFY_FRIEND = getAppServerUrl() + "/friend_add_agree";
        DELETE_FRIEND = getAppServerUrl() + "/defriend";
        // Contact upload carries a v49 suffix, while the matching download path at
        // GET_CONTACT_LIST has none.
        CONTACT_SYNCHRONIZATION = getAppServerUrl() + "/contact_upload_v49";
        GET_CONTACT_LIST = getAppServerUrl() + "/contact_download";
        FRIEND_REMARK = getAppServerUrl() + "/friend_remark";

        SET_PUSH_TYPE = getAppServerUrl() + "/set_push_type"; //推送方式切换接口
        SET_AUTHORIZE_SWITCH = getAppServerUrl() + "/set_authorize_switch"; //设置授权开关

        GET_SERVICE_CATEGORY = getAppServerUrl() + "/service_category";

        VERIFY_PASSWORD = getAppServerUrl() + "/pasword_verify";

        VERIFY_VERIFY_V420 = getAppServerUrl() + "/mobile_verify_v420";

        CUSTOMER_REGISTER = getAppServerUrl() + "/customer_register";

        // The four parking endpoints are built on getAppCarPortUrl() instead of getAppServerUrl(),
        // so they follow a different base address from the other user calls.
        GET_VICINITY_PARKING = getAppCarPortUrl() + "/get_parking_region";
        GET_PARKING_BY_COORDINATE = getAppCarPortUrl() + "/get_nearest_parking";
        GET_PARKING_BY_REGION = getAppCarPortUrl() + "/get_region_parking";
        UPDATE_PARKING_INFO = getAppCarPortUrl() + "/get_parking";

        CREATE_TEAM_CIRCLE = getAppServerUrl() + "/create_group_team_v45";
        CREATE_TEAM = getAppServerUrl() + "/create_team";
        ADD_MEMBER_IN_TEAM = getAppServerUrl() + "/join_team";

        GET_SOMETIME_TRACK = getAppServerUrl() + "/journey_specific";

        // Besides VERIFY_VERIFY_V420 above, the paths here share the v420 suffix, except for
        // ACCESS_KARTOR and get_sms_authorize, which carry none. Changing the version of this flow
        // means editing each of those strings.
        GET_VALIDATION_CODE = getAppServerUrl() + "/mobile_authorize_v420";
        LOGIN_BY_VALIDATION_CODE = getAppServerUrl() + "/user_login_v420";
        ACCESS_KARTOR = getAppServerUrl() + "/access_kartor";
        REGISTER_BY_VALIDATION_CODE = getAppServerUrl() +"/mobile_register_v420";
        GET_VALIDATION_SMS_CODE = getAppServerUrl() + "/get_sms_authorize";

        GET_LIBAO_SCORE = getAppServerUrl() + "/libao_score";

        ADD_USER_ALBUM = getAppServerUrl() + "/add_user_album";

        // GET_NEW_DYNAMIC is the only entry built on getDiscoverUrl(). Its path uses the nested,
        // slash-separated style with a 490 suffix rather than the flat underscore names used here.
        GET_NEW_DYNAMIC = getDiscoverUrl()+ "/user/dynamic/get490";

        GET_NUM_INFO = getAppServerUrl() + "/get_user_stats_info";
        TEAM_OUT = getAppServerUrl() + "/team_out";
        TEAM_MODIFY = getAppServerUrl() + "/team_modify";
        OBJECT_SWITCH = getAppServerUrl() + "/object_switch";
        TEAM_OUTER_SHARE = getAppServerUrl() + "/team_outer";
        USER_GPS = getAppServerUrl() + "/user_gps";
        SET_DISTURB_MODE = getAppServerUrl() + "/set_disturb_mode";

        // The interest endpoints use nested paths under /user/interest on the same app-server
        // base, unlike the flat underscore paths above them.
        GET_INTEREST_TAG = getAppServerUrl() + "/user/interest/list";
        ADD_INTEREST_LABEL = getAppServerUrl() + "/user/interest/add";

    }

}
