package cn.obnotra.iov.app.sys;

import android.content.Context;

import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.bean.ReportConfigData;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Process-wide access to the car report data: the medal configuration stored from the server and
 * the user's cached reports (SharedPreferences file "car_report_&lt;uid&gt;").
 */
public final class CarReportData {
    private static final String PREFS_PREFIX = "car_report_";

    private static volatile CarReportData sInstance;

    private final Context mContext;

    private CarReportData(Context context) {
        mContext = context;
    }

    public static synchronized CarReportData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CarReportData(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Reports the configured medals (an empty list when no configuration is stored). */
    public void getConfigMedals(Action1<List<ReportConfigData.ReportMedal.Medal>> action) {
        ReportConfigData.ReportMedal medal = SharedPreferencesUtils.getKartorReportData(mContext,
                ReportConfigData.ReportMedal.class);
        List<ReportConfigData.ReportMedal.Medal> medals = new ArrayList<>();
        if (medal != null && medal.data != null) {
            medals.addAll(medal.data);
        }
        if (action != null) {
            action.call(medals);
        }
    }

    /** Deletes the user's cached car reports. */
    public static void clearCache(Context context, String userId) {
        context.getSharedPreferences(PREFS_PREFIX + userId, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
