package cn.obnotra.iov.app.webapi.url;

/**
 * Addresses of these app-server calls. Every field stays null until initUrl runs and then holds the
 * address built from the hosts at that moment.
 */
public class PopupAppServerUrl extends BaseAppServerUrl {

    public static String QUERY_POINT_MESSAGE;

    public static void initUrl() {
        QUERY_POINT_MESSAGE = hostPopMessage + "/query_point_message";
    }
}
