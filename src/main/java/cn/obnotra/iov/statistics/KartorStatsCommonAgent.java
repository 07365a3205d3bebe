/*
 * Static entry points that turn each kind of usage event into one stored row through record.
 * record serializes the parameters as a JSON array and hands them to KartorStatsDbHelper together
 * with a type tag, a duration and the current time. Timed events pair onStartTimeEvent with
 * onEndTimeEvent through the shared sStartTimes map, and every access to that map is synchronized.
 */
package cn.obnotra.iov.statistics;

import android.content.Context;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webview.WebViewController;

/**
 * 车主使用习惯统计：把事件（事件编号和参数）记录到本地，由 KartorStatsUploadService 上报
 */
public class KartorStatsCommonAgent {
    private static final String TAG = "KartorStats";

    /**
     * Type tags stored with each row, which tell plain, timed, ad, page and H5 page events apart.
     */
    static final String TYPE_EVENT = "event";
    static final String TYPE_TIME = "time";
    static final String TYPE_AD = "ad";
    static final String TYPE_PAGE = "page";
    static final String TYPE_H5_PAGE = "h5page";

    /**
     * 计时事件的开始时间
     */
    private static final Map<String, Long> sStartTimes = new HashMap<>();

    /**
     * 记录事件
     */
    public static void onEvent(Context context, String eventId, String... params) {
        record(context, TYPE_EVENT, eventId, 0, params);
    }

    /**
     * 广告事件
     */
    public static void onADEvent(Context context, String eventId, String... params) {
        record(context, TYPE_AD, eventId, 0, params);
    }

    /**
     * 计时事件开始
     */
    public static void onStartTimeEvent(String eventId) {
        synchronized (sStartTimes) {
            // Starting an event that is already running replaces its start time.
            sStartTimes.put(eventId, System.currentTimeMillis());
        }
    }

    /**
     * 计时事件结束：记录从 onStartTimeEvent 起的时长；没有开始的计时不记录
     */
    public static void onEndTimeEvent(Context context, String eventId) {
        onEndTimeEvent(context, false, eventId, null);
    }

    /**
     * 计时事件结束
     *
     * @param keepStart 为 true 时保留开始时间，可再次结束
     */
    public static void onEndTimeEvent(Context context, boolean keepStart, String eventId, String[] params) {
        Long start;
        synchronized (sStartTimes) {
            // get keeps the start time for later ends, while remove makes this the only end. With
            // no start time, the event is dropped.
            start = keepStart ? sStartTimes.get(eventId) : sStartTimes.remove(eventId);
        }
        if (start == null) {
            return;
        }
        // Duration in milliseconds; for example, a start at 1000 and an end at 3500 give 2500.
        record(context, TYPE_TIME, eventId, System.currentTimeMillis() - start, params);
    }

    /**
     * H5 页面事件：参数为网址和状态
     */
    public static void onH5PageEvnet(Context context, String eventId, String url, String status) {
        record(context, TYPE_H5_PAGE, eventId, 0, url, status);
    }

    /**
     * H5 页面事件：网址取 WebView 当前页
     */
    public static void onH5PageEvnet(Context context, String eventId, WebViewController controller) {
        if (controller == null) {
            return;
        }
        record(context, TYPE_H5_PAGE, eventId, 0, controller.getCurrentUrl());
    }

    /**
     * 页面事件：参与统计的页面按其统计信息记录
     */
    public static void statsPage(Context context, String eventId, PageStatsInterface page) {
        if (page == null || !page.isStatsPage()) {
            return;
        }
        String[] info = page.getStatsPageInfo();
        if (info == null || info.length == 0) {
            return;
        }
        record(context, TYPE_PAGE, eventId, 0, info);
    }

    static void record(Context context, String type, String eventId, long duration, String... params) {
        // Events without a context or an id are dropped without any log.
        if (context == null || eventId == null) {
            return;
        }
        JSONArray array = new JSONArray();
        if (params != null) {
            for (String param : params) {
                // Null entries become empty strings so the array keeps its positions, and null
                // params give "[]".
                array.put(param == null ? "" : param);
            }
        }
        try {
            KartorStatsDbHelper.getInstance(context).insert(type, eventId, array.toString(), duration,
                    System.currentTimeMillis());
        } catch (RuntimeException e) {
            // A RuntimeException from the database is logged here and does not reach the caller.
            Log.e(TAG, "record failed: " + eventId, e);
        }
    }
}
