/*
 * Forwards each call to KartorStatsCommonAgent unchanged. onEvent here passes no parameters, so
 * the stored parameter list is empty.
 */
package cn.obnotra.iov.statistics;

import android.content.Context;

/**
 * 旧版统计入口：与 KartorStatsCommonAgent 记录到同一处
 */
public class KartorStatsAgent {

    public static void onEvent(Context context, String eventId) {
        KartorStatsCommonAgent.onEvent(context, eventId);
    }

    public static void onStartTimeEvent(String eventId) {
        KartorStatsCommonAgent.onStartTimeEvent(eventId);
    }

    public static void onEndTimeEvent(Context context, String eventId) {
        KartorStatsCommonAgent.onEndTimeEvent(context, eventId);
    }
}
