// Stand-in for the JPush entry point (cn.jpush.android.api). No push service is in this build: it
// registers nothing, has no registration id, is never connected, and sets no alias (so alias
// callbacks are not called).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";

    public static void setDebugMode(boolean debug) {
    }

    public static void setStatisticsEnable(boolean enable) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static boolean getConnectionState(Context context) {
        return false;
    }
}
