package cn.obnotra.iov.app.webapi.url;

/**
 * Addresses of these app-server calls. Every field stays null until initUrl runs and then holds the
 * address built from the hosts at that moment.
 */
public class AppCrawlerUrl extends BaseAppServerUrl {

    public static String CUSTOM_QUERY_BREAK_RULE_VERIFY_IMAGE;
    public static String CUSTOM_QUERY_BREAK_RULE;

    public static void initUrl() {
        CUSTOM_QUERY_BREAK_RULE_VERIFY_IMAGE = getAppServerUrl() + "/custom_query_break_rule_verify_image";
        CUSTOM_QUERY_BREAK_RULE = getAppServerUrl() + "/custom_query_break_rule";
    }
}
