package cn.obnotra.iov.app.report.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.report.bean.ReportDataBean;
import cn.obnotra.iov.app.sys.AppHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The car reports kept on the device for the logged-in user (the "car_report_&lt;uid&gt;"
 * preferences): the day reports read so far and the medals earned per day and per month, by car.
 */
public class ReportService {

    private static final String PREFS_PREFIX = "car_report_";
    private static final String KEY_DAY_MEDALS = "day_medals_";
    private static final String KEY_MONTH_MEDALS = "month_medals_";
    private static final String KEY_REPORT = "report_";

    /** The day reports kept for the car; null when none are kept. */
    public static ReportDataBean getReport(String carId) {
        return MyJsonUtils.jsonToBean(prefs().getString(KEY_REPORT + carId, null), ReportDataBean.class);
    }

    public static void saveReport(String carId, ReportDataBean report) {
        prefs().edit().putString(KEY_REPORT + carId, MyJsonUtils.beanToJson(report)).commit();
    }

    public static void getDayMedalsFromDB(String carId, Action1<List<ReportDataBean.CommonMedal>> action) {
        deliver(read(KEY_DAY_MEDALS + carId), action);
    }

    public static void getMonthMedalsFromDB(String carId, Action1<List<ReportDataBean.CommonMedal>> action) {
        deliver(read(KEY_MONTH_MEDALS + carId), action);
    }

    public static void saveDayMedals(String carId, List<ReportDataBean.CommonMedal> medals) {
        write(KEY_DAY_MEDALS + carId, medals);
    }

    public static void saveMonthMedals(String carId, List<ReportDataBean.CommonMedal> medals) {
        write(KEY_MONTH_MEDALS + carId, medals);
    }

    /**
     * Hands the medals read to the caller on the main thread, as a finished load, after the
     * caller's set-up has run.
     */
    private static void deliver(final List<ReportDataBean.CommonMedal> medals, final Action1<List<ReportDataBean.CommonMedal>> action) {
        if (action != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    action.call(medals);
                }
            });
        }
    }

    private static android.content.SharedPreferences prefs() {
        AppHelper appHelper = AppHelper.getInstance();
        return appHelper.getContext().getSharedPreferences(PREFS_PREFIX + appHelper.getUserId(), Context.MODE_PRIVATE);
    }

    private static List<ReportDataBean.CommonMedal> read(String key) {
        List<ReportDataBean.CommonMedal> medals = new ArrayList<>();
        String json = prefs().getString(key, null);
        if (json != null) {
            List<ReportDataBean.CommonMedal> stored = MyJsonUtils.jsonToBean(json,
                    new TypeToken<ArrayList<ReportDataBean.CommonMedal>>() {
                    }.getType());
            if (stored != null) {
                medals.addAll(stored);
            }
        }
        return medals;
    }

    private static void write(String key, List<ReportDataBean.CommonMedal> medals) {
        prefs().edit().putString(key, MyJsonUtils.beanToJson(medals == null
                ? new ArrayList<ReportDataBean.CommonMedal>() : medals)).commit();
    }
}
