/*
 * Builds the address of each user, login, friend, parking, team and gesture-password endpoint by
 * joining a host inherited from BaseAppServerUrl with a fixed path. initUrl is the only place
 * these fields get values, so each one is null until it has run. It copies the hosts' values at
 * that moment, and the fields stay unchanged if a host is reassigned later. Each field's host
 * follows from its assignment, not from the section comment above its declaration. A few
 * user-section fields use the login host, and two fields go through the base class getters and so
 * carry an extra path segment.
 */
package cn.obnotra.iov.app.webapi.url;

/**
 * 用户url地址
 */
public class UserAppServerUrl extends BaseAppServerUrl {

    //获取用户信息
    public static String GET_USER_INFO_V32;

    //修改用户信息
    public static String UPDATE_USER_INFO;

    //修改驾照及副照信息
    public static String UPDATE_USER_DRIVER_LICENSE;

    //修改多卡信息
    public static String UPDATE_KARTOR_NO;

    //绑定手机号
    public static String BIND_MOBILE_NO;

    //修改登录密码
    public static String RESET_LOGIN_PWD;

    //重置支付密码
    public static String RESET_PAY_PWD;

    //获取他人信息
    public static String GET_OTHER_USER_INFO;

    //同步通信录
    public static String CONTACT_SYNCHRONIZATION;

    //获取联系人
    public static String GET_CONTACT_LIST;

    //设置推送类型
    public static String SET_PUSH_TYPE;

    //设置产品授权
    public static String SET_AUTHORIZE_SWITCH;

    //添加相册
    public static String ADD_USER_ALBUM;

    //统计用户数据信息
    public static String GET_NUM_INFO;

    //设置position
    public static String USER_GPS;

    //设置勿扰模式的时间值
    public static String SET_DISTURB_MODE;

    //获取感兴趣的标签
    public static String GET_INTEREST_TAG;

    //设置感兴趣的标签
    public static String ADD_INTEREST_LABEL;

    //成长值发送
    public static String GROW_UP_SEND_POINTS;

    //拉黑用户
    public static String PULL_BLACK;

    //取消拉黑
    public static String CANCEL_PULL_BLACK;

    //黑名单列表
    public static String GET_BLACK_LIST;

    //登录
    public static String LOGIN;

    //退出
    public static String LOGOUT;

    //验证密码
    public static String VERIFY_PASSWORD;

    //接入时验证方式和验证码
    public static String VERIFY_VERIFY_V420;

    //获取验证码 v6.30
    public static String GET_VALIDATION_CODE;

    //接入登录
    public static String LOGIN_BY_VALIDATION_CODE;

    //接入(第三方.包括K宝登录)
    public static String ACCESS_KARTOR;

    //注册接入
    public static String REGISTER_BY_VALIDATION_CODE;

    //获取短信验证码
    public static String GET_VALIDATION_SMS_CODE;

    //获取离线通知
    public static String GET_OFFLINE_NOTICE;

    //app使用记录上传 v6.30
    public static String REPORT_APP_INFO;

    //更新token
    public static String UPDATE_APP_TOKEN;

    /**************************************************3.好友逻辑****************************************************************/

    //用户所有好友列表
    public static String GET_FRIENDS_LIST;

    //用户好友
    public static String GET_FRIENDS;

    //添加好友
    public static String ADD_FRIEND;

    //验证好友
    public static String VARIFY_FRIEND;

    //删除好友
    public static String DELETE_FRIEND;

    //给好友改备注
    public static String FRIEND_REMARK;

    //*******************************************************车位************************************************************//
    //取得附近车位信息
    public static String GET_VICINITY_PARKING;

    //取得附近车位信息(按坐标获取)
    public static String GET_PARKING_BY_COORDINATE;

    //取得附近车位信息(按区域获取)
    public static String GET_PARKING_BY_REGION;

    //获取车位信息
    public static String UPDATE_PARKING_INFO;

    //*******************************************************车友圈小队************************************************************//
    //车友圈外部分享申请
    public static String TEAM_OUTER_SHARE;
    //修改途经点
    public static String PASS_POINT_MOD;
    //修改分享对象
    public static String OBJECT_SWITCH;
    //修改分享时长
    public static String TEAM_MODIFY;
    //小队退出
    public static String TEAM_OUT;
    //创建小队
    public static String CREATE_TEAM;
    //将小队转化为圈子
    public static String CREATE_TEAM_CIRCLE;
    //添加队员邀请
    public static String ADD_MEMBER_IN_TEAM;

    //*******************************************************礼包积分************************************************************//
    public static String GET_LIBAO_SCORE;

    public static String GET_USER_AWARD_DESC;
    public static String QUERY_GESTURE_PASS; // 查询手势密码
    public static String VERIFY_GESTURE_PASS; // 验证手势密码
    public static String MODIFY_GESTURE_PASS; // 修改手势密码
    public static String GET_NEW_DYNAMIC; // 用户最新动态
    public static String GET_SERVICE_CATEGORY; // 服务类别
    public static String DECODE_QR_CODE; // 解析二维码内容

    // 根据当前的host地址生成各url
    public static void initUrl() {
        // The assignments need no particular order, because each one reads only hosts and
        // base-class getters and never another field of this class. Calling initUrl twice simply
        // rebuilds every field from the current hosts.
        TEAM_OUTER_SHARE = hostTeam + "/team/outer/launch";
        PASS_POINT_MOD = hostTeam + "/team/passpoint/edit";
        OBJECT_SWITCH = hostTeam + "/team/shareobject/edit";
        TEAM_MODIFY = hostTeam + "/team/sharetime/edit";
        TEAM_OUT = hostTeam + "/team/member/exit";
        CREATE_TEAM = hostTeam + "/team/group/exist/create";
        CREATE_TEAM_CIRCLE = hostTeam + "/team/group/add";
        ADD_MEMBER_IN_TEAM = hostTeam + "/team/member/add";

        // Login, registration, verification-code and token endpoints all sit on hostLogin. Several
        // paths end in a version suffix such as _v630, which is part of the path string and not a
        // parameter.
        LOGIN = hostLogin + "/authorize/password/login_v630";
        LOGOUT = hostLogin + "/authorize/logout";
        VERIFY_PASSWORD = hostLogin + "/authorize/password/verify";
        VERIFY_VERIFY_V420 = hostLogin + "/authorize/authcode/verify";
        GET_VALIDATION_CODE = hostLogin + "/authorize/authcode/get_v630";
        LOGIN_BY_VALIDATION_CODE = hostLogin + "/authorize/authcode/login_v630";
        ACCESS_KARTOR = hostLogin + "/thirdpart/login";
        REGISTER_BY_VALIDATION_CODE = hostLogin + "/authorize/mobile/register_v630";
        GET_VALIDATION_SMS_CODE = hostLogin + "/authorize/mosms/get";
        GET_OFFLINE_NOTICE = hostLogin + "/authorize/login/notice/get";
        REPORT_APP_INFO = hostLogin + "/authorize/uselog/upload_v630";
        UPDATE_APP_TOKEN = hostLogin + "/user/token/edit";

        // Profile, privacy, interest and blacklist endpoints use hostUser. The blacklist paths
        // begin with a verb segment (add, release, get) rather than with /user.
        GET_USER_INFO_V32 = hostUser + "/user/owner/info/get_v32";
        UPDATE_USER_INFO = hostUser + "/user/info/edit";
        UPDATE_USER_DRIVER_LICENSE = hostUser + "/user/license/edit";
        UPDATE_KARTOR_NO = hostUser + "/user/info/kartor/edit";
        BIND_MOBILE_NO = hostUser + "/user/mobile/bind";
        // Both password resets are built on hostLogin, even though they sit among the hostUser
        // entries and their paths start with /user. Reassigning hostLogin and rerunning initUrl
        // therefore moves them as well.
        RESET_LOGIN_PWD = hostLogin + "/user/login/pasword/reset";
        RESET_PAY_PWD = hostLogin + "/user/payment/pasword/reset";
        GET_OTHER_USER_INFO = hostUser + "/user/other/info/get";
        CONTACT_SYNCHRONIZATION = hostUser + "/user/privacy/contacts/edit_v49";
        GET_CONTACT_LIST = hostUser + "/user/privacy/contacts/get";
        SET_PUSH_TYPE = hostUser + "/user/privacy/pushtype/edit";
        SET_AUTHORIZE_SWITCH = hostUser + "/user/privacy/friend/authorize/edit";
        ADD_USER_ALBUM = hostUser + "/user/info/album/add";
        GET_NUM_INFO = hostUser + "/user/info/stats/get";
        USER_GPS = hostUser + "/user/gps/edit";
        SET_DISTURB_MODE = hostUser + "/user/privacy/disturb/edit";
        GET_INTEREST_TAG = hostUser + "/user/interest/list";
        ADD_INTEREST_LABEL = hostUser + "/user/interest/add";
        GROW_UP_SEND_POINTS = hostUser + "/user/growup/points/send";
        PULL_BLACK = hostUser + "/add/black/user";
        CANCEL_PULL_BLACK = hostUser + "/release/black/user";
        GET_BLACK_LIST = hostUser + "/get/black/user";
        GET_FRIENDS_LIST = hostFriend + "/friend/list";
        GET_FRIENDS = hostFriend + "/friend/find";
        ADD_FRIEND = hostFriend + "/friend/add";
        VARIFY_FRIEND = hostFriend + "/friend/agree";
        DELETE_FRIEND = hostFriend + "/friend/del";
        FRIEND_REMARK = hostFriend + "/friend/remark/edit";
        // The parking endpoints have their paths directly under hostPark with no service prefix.
        GET_VICINITY_PARKING = hostPark + "/get_parking_region";
        GET_PARKING_BY_COORDINATE = hostPark + "/get_nearest_parking";
        GET_PARKING_BY_REGION = hostPark + "/get_region_parking";
        UPDATE_PARKING_INFO = hostPark + "/get_parking";
        // The gift-package score is the only field here that is built on hostCustomize.
        GET_LIBAO_SCORE = hostCustomize + "/customize/libao/score/get";
        // This uses the raw hostAppServer, so unlike GET_SERVICE_CATEGORY below the result has no
        // /appserver segment. With the host set to H, it is H/car/license_verify/desc_query.
        GET_USER_AWARD_DESC = hostAppServer + "/car/license_verify/desc_query";
        QUERY_GESTURE_PASS = hostUser + "/user/gesture/get";
        VERIFY_GESTURE_PASS = hostUser + "/user/gesture/verify";
        MODIFY_GESTURE_PASS = hostUser + "/user/gesture/edit";
        // Goes through getDiscoverUrl, so with hostDiscover set to D the address is
        // D/appdiscover/user/dynamic/get490.
        GET_NEW_DYNAMIC = getDiscoverUrl() + "/user/dynamic/get490";
        // Goes through getAppServerUrl, so with hostAppServer set to H the address is
        // H/appserver/service_category.
        GET_SERVICE_CATEGORY = getAppServerUrl() + "/service_category";
        DECODE_QR_CODE = hostUser + "/user/qrcode/decode";
    }


}
