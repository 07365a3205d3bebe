/*
 * Keeps chat, circle and message endpoint strings, which initUrl builds from inherited host
 * prefixes. Most use the main app server base. REQUEST_ORDER uses the html-page base. The two
 * important-message entries append their paths straight to hostChat, with no service segment.
 * Every field is null until initUrl runs and keeps the hosts in force at that moment.
 */
package cn.obnotra.iov.app.webapi.url;

public class ChatAppServerUrl extends BaseAppServerUrl {

    public static String GET_FOCUS_CIRCLES; // 获取用户关注的圈子列表
    public static String GET_CIRCLE_DETAIL; // 获取圈子详情
    public static String ADD_CIRCLE_MEMBER; // 添加成员
    public static String MODITY_CIRCLE_NAME; // 修改圈子名称
    public static String DEL_CIRCLE_MEMBER;
    public static String SHARE_CAR_TRACK;
    public static String GET_CIRCLE_CAR_LIST;
    public static String SEND_MESSAGE;
    public static String MESSAGES_GET; // 获取消息列表
    public static String CONFIRM_MESSAGE_RECEIVED; // 消息接收确认
    public static String SET_CAR_LOCATION_SHARE_TIME;
    public static String REQUEST_ORDER;
    public static String UPDATE_UNREAD_MESSAGE_COUNT;
    public static String IMPORTANT_MESSAGE_LIST; // 重要车消息
    public static String IMPORTANT_MESSAGE_CLEAR; // 清除重要车消息


    public static void initUrl() {
        GET_FOCUS_CIRCLES = getAppServerUrl() + "/group_focused";
        GET_CIRCLE_DETAIL = getAppServerUrl() + "/members_list";
        ADD_CIRCLE_MEMBER = getAppServerUrl() + "/members_add";
        MODITY_CIRCLE_NAME = getAppServerUrl() + "/group_rename";
        DEL_CIRCLE_MEMBER = getAppServerUrl() + "/members_kick";
        SHARE_CAR_TRACK = getAppServerUrl() + "/journey_share";
        GET_CIRCLE_CAR_LIST = getAppServerUrl() + "/group_cars_status";
        // Sending goes to the versioned path "/friend_chat_v48".
        SEND_MESSAGE = getAppServerUrl() + "/friend_chat_v48";
        MESSAGES_GET = getAppServerUrl() + "/messages_get";
        CONFIRM_MESSAGE_RECEIVED = getAppServerUrl() + "/message_got";
        SET_CAR_LOCATION_SHARE_TIME = getAppServerUrl() + "/gps_share_time";
        // Resolves to hostAppView + "/appview/request_order".
        REQUEST_ORDER = getAppViewUrl() + "/request_order";
        UPDATE_UNREAD_MESSAGE_COUNT = getAppServerUrl() + "/messages_unread";
        // Built from the raw host, so the result is hostChat + "/message_important/list" with no
        // "/appserver" segment; the clear entry below follows the same pattern.
        IMPORTANT_MESSAGE_LIST = hostChat + "/message_important/list";
        IMPORTANT_MESSAGE_CLEAR = hostChat + "/message_important/clear";
    }

}
