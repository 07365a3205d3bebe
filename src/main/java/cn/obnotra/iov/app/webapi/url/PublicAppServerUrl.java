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
    public static String GET_PUB_SEARCH_CATEGORY;
    public static String GET_PUBLIC_HELPER_MESSAGE_LIST;

    public static void initUrl() {
        ATTENTION_PUBLIC = hostAppServer + "/attention_public";
        GET_PUBLIC_EMPOWER = hostAppServer + "/get_public_empower";
        GET_PUBLIC_INFO = hostAppServer + "/get_public_info";
        GET_PUBLIC_LIST_FOLLOWED = hostAppServer + "/get_public_list_followed";
        GET_PUBLIC_RECOMMEND_LIST = hostAppServer + "/get_public_recommend_list";
        GET_PUBLIC_SERVICE_TYPE = hostAppServer + "/get_public_service_type";
        MODIFY_PUBLIC_CHAT_NOTIFICATION = hostAppServer + "/modify_public_chat_notification";
        PUBLIC_BELONG = hostAppServer + "/public_belong";
        PUBLIC_SERVICE_CONFIRM = hostAppServer + "/public_service_confirm";
        REQ_MSG_SERVER = hostAppServer + "/req_msg_server";
        REQ_SERVER_URL = hostAppServer + "/req_server_url";
        GET_PUB_SEARCH_CATEGORY = hostAppServer + "/get_public_search_category";
        GET_PUBLIC_HELPER_MESSAGE_LIST = hostAppServer + "/get_public_helper_message_list";
    }
}
