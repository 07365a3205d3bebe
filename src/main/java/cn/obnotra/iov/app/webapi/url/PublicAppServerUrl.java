/*
 * Holds the addresses of twelve public-account calls, each formed by appending a fixed path to
 * getAppServerUrl(). The fields are plain static strings that initUrl overwrites, so a change of
 * server needs initUrl to run again.
 */
package cn.obnotra.iov.app.webapi.url;

/**
 * Addresses of these app-server calls. Every field stays null until initUrl runs and then holds the
 * address built from the hosts at that moment.
 */
public class PublicAppServerUrl extends BaseAppServerUrl {

    public static String ATTENTION_PUBLIC;
    public static String GET_PUBLIC_EMPOWER;
    public static String GET_PUBLIC_INFO;
    public static String GET_PUBLIC_LIST_FOLLOWED;
    public static String GET_PUBLIC_RECOMMEND_LIST;
    public static String GET_PUBLIC_SERVICE_TYPE;
    public static String MODIFY_PUBLIC_CHAT_NOTIFICATION;
    public static String PUBLIC_BELONG;
    public static String PUBLIC_SERVICE_CONFIRM;
    public static String REQ_MSG_SERVER;
    public static String REQ_SERVER_URL;
    public static String GET_PUBLIC_HELPER_MESSAGE_LIST;

    public static void initUrl() {
        // getAppServerUrl() is called once for each field. If it returned X, the result would be
        // "X/attention_public", and the other fields follow the same pattern with their own paths.
        ATTENTION_PUBLIC = getAppServerUrl() + "/attention_public";
        GET_PUBLIC_EMPOWER = getAppServerUrl() + "/get_public_empower";
        GET_PUBLIC_INFO = getAppServerUrl() + "/get_public_info";
        GET_PUBLIC_LIST_FOLLOWED = getAppServerUrl() + "/get_public_list_followed";
        GET_PUBLIC_RECOMMEND_LIST = getAppServerUrl() + "/get_public_recommend_list";
        GET_PUBLIC_SERVICE_TYPE = getAppServerUrl() + "/get_public_service_type";
        MODIFY_PUBLIC_CHAT_NOTIFICATION = getAppServerUrl() + "/modify_public_chat_notification";
        PUBLIC_BELONG = getAppServerUrl() + "/public_belong";
        PUBLIC_SERVICE_CONFIRM = getAppServerUrl() + "/public_service_confirm";
        REQ_MSG_SERVER = getAppServerUrl() + "/req_msg_server";
        REQ_SERVER_URL = getAppServerUrl() + "/req_server_url";
        GET_PUBLIC_HELPER_MESSAGE_LIST = getAppServerUrl() + "/get_public_helper_message_list";
    }
}
