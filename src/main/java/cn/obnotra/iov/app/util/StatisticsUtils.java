/*
 * Forwards events to KartorStatsCommonAgent and times pages in memory. pageStart records a start
 * time per page name in a synchronized map. pageEnd removes that time and reports the elapsed
 * milliseconds using the application context saved by init, so pageEnd reports nothing until init
 * has run. Session start and end are reported with the calling context's simple class name.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.obnotra.iov.statistics.KartorStatsCommonAgent;

/**
 * 友盟式的统计入口（事件名、页面、会话）：事件记录到本地统计（KartorStatsCommonAgent）
 */
public class StatisticsUtils {
    private static final String EVENT_PAGE = "page";
    private static final String EVENT_SESSION_START = "session_start";
    private static final String EVENT_SESSION_END = "session_end";

    private static Context sAppContext;
    private static final Map<String, Long> sPageStartTimes = new HashMap<>();

    public static void init(Context context, String appKey) {
        sAppContext = context.getApplicationContext();
    }

    public static void onEvent(Context context, String eventName) {
        KartorStatsCommonAgent.onEvent(context, eventName);
    }

    public static void pageStart(String pageName) {
        synchronized (sPageStartTimes) {
            // Calling pageStart again for the same name overwrites the earlier time.
            sPageStartTimes.put(pageName, System.currentTimeMillis());
        }
    }

    /**
     * 页面结束：记录页面名和停留毫秒数
     */
    public static void pageEnd(String pageName) {
        Long start;
        synchronized (sPageStartTimes) {
            start = sPageStartTimes.remove(pageName);
        }
        // Without a matching pageStart nothing is reported. If init has not run, the start time is
        // still removed and the event is dropped.
        if (start == null || sAppContext == null) {
            return;
        }
        // For a page started 1500 ms earlier, the event carries the page name and "1500".
        KartorStatsCommonAgent.onEvent(sAppContext, EVENT_PAGE, pageName,
                String.valueOf(System.currentTimeMillis() - start));
    }

    public static void sessionStart(Context context) {
        KartorStatsCommonAgent.onEvent(context, EVENT_SESSION_START, context.getClass().getSimpleName());
    }

    public static void sessionEnd(Context context) {
        KartorStatsCommonAgent.onEvent(context, EVENT_SESSION_END, context.getClass().getSimpleName());
    }
}
