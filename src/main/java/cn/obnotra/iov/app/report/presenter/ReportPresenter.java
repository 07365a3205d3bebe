package cn.obnotra.iov.app.report.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.obnotra.iov.app.report.bean.ReportDataBean;
import cn.obnotra.iov.app.report.widget.CalendarDateFactory;
import cn.obnotra.iov.app.report.widget.CalendarUtils;
import cn.obnotra.iov.app.share.data.SendDriveReportMsg;
import cn.obnotra.iov.app.share.listener.DriveReportShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarReportShareTask;
import cn.obnotra.iov.app.webapi.task.GetCarReportTask;
import cn.obnotra.iov.app.webapi.task.GetCarReportTodayTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Drives the car report screen: the day it opens at, its calendar (every day from the car's
 * registration to today, with the figures and medals the server reports for each), sharing a
 * report and quoting it into a topic.
 */
public class ReportPresenter {

    private final Activity mActivity;
    private IReportView mView;
    private String mCarId;
    private boolean mDestroyed;
    private long mRegisterTime;
    /** The days of the calendar, once a load has given them. */
    private ArrayList<CalendarDay> mDays;

    public ReportPresenter(Activity activity, IReportView view) {
        mActivity = activity;
        mView = view;
    }

    public void onCreate() {
        mDestroyed = false;
    }

    /**
     * Keeps what the screen was opened with.
     */
    public void onSave(Bundle extras) {
        if (extras != null) {
            Intent intent = new Intent();
            intent.putExtras(extras);
            mCarId = IntentExtra.getCarId(intent);
        }
    }

    public void onDestroy() {
        mDestroyed = true;
        mView = null;
    }

    /**
     * The car's registration time in seconds; 0 when it is not known.
     */
    public long getRegisterTime(String userId) {
        CarInfo carInfo = AppHelper.getInstance().getCarData().getCarInfo(userId, mCarId);
        if (carInfo == null || MyTextUtils.isBlank(carInfo.registerTime)) {
            return 0;
        }
        try {
            long time = Long.parseLong(carInfo.registerTime.trim());
            // a time in milliseconds is turned to seconds
            return time > 100000000000L ? time / 1000 : time;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens at the given day (milliseconds, as the callers pass it), or today when none is given.
     */
    public void initTime(long eventTime) {
        Calendar calendar = Calendar.getInstance();
        if (eventTime > 0) {
            calendar.setTimeInMillis(eventTime);
        }
        if (mView != null) {
            mView.initDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * What the report asked for last time for this car, if anything: the start (seconds) of the
     * first day not read yet.
     */
    public String getRequestParams() {
        return SharedPreferencesUtils.getReportRequestParam(mActivity, mCarId);
    }

    /**
     * Reads every day report of the car since its registration (all when it is not known), once
     * the screen has built its pages.
     */
    public void obtainAllData(long registerTime) {
        load(registerTime, null);
    }

    /**
     * Reads the day reports from the day the earlier request stopped at, added to those kept.
     */
    public void obtainAddData(long registerTime, String requestParam) {
        load(registerTime, requestParam);
    }

    /**
     * Reads the report again, e.g. after the car's data changed.
     */
    public void refreshReportData() {
        load(mRegisterTime, getRequestParams());
    }

    private void load(final long registerTime, final String requestParam) {
        mRegisterTime = registerTime;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mView == null) {
                    return;
                }
                ReportDataBean kept = MyTextUtils.isBlank(requestParam) ? null : ReportService.getReport(mCarId);
                long start = kept == null ? registerTime : Long.parseLong(requestParam.trim());
                mView.showLoading(mActivity.getString(R.string.loading));
                requestReport(registerTime, kept, start);
            }
        });
    }

    /**
     * Asks the finished days from start to today, then today's report; keeps them with the kept
     * ones, saves the days' medals and where the next request starts, and hands the calendar to
     * the screen. A failure shows the warn dialog.
     */
    private void requestReport(final long registerTime, final ReportDataBean kept, long start) {
        Calendar now = Calendar.getInstance();
        final long today = CalendarUtils.getDaySeconds(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH));
        CarWebService.getInstance().getCarReport(false, mCarId, start, today,
                new LoadCallback<GetCarReportTask.QueryParams, GetCarReportTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarReportTask.QueryParams q, Void v, GetCarReportTask.ResJO res) {
                        final ReportDataBean report = merge(kept, res.result);
                        CarWebService.getInstance().getCarReportToday(false, mCarId,
                                new LoadCallback<GetCarReportTodayTask.QueryParams, GetCarReportTodayTask.ResJO>() {
                                    @Override
                                    public void onSuccess(GetCarReportTodayTask.QueryParams q, Void v,
                                            GetCarReportTodayTask.ResJO todayRes) {
                                        ReportService.saveReport(mCarId, report);
                                        ReportService.saveDayMedals(mCarId, report.medal);
                                        SharedPreferencesUtils.putReportRequestParam(mActivity, mCarId, String.valueOf(today));
                                        if (mView != null) {
                                            mView.disLoading();
                                            showCalendar(registerTime, report, todayRes.result);
                                        }
                                    }
                                });
                    }
                });
    }

    /** The kept days and medals with the read ones, one per date, the read one winning. */
    private static ReportDataBean merge(ReportDataBean kept, ReportDataBean read) {
        Map<String, ReportDataBean.DayReport> days = new LinkedHashMap<>();
        Map<String, ReportDataBean.CommonMedal> medals = new LinkedHashMap<>();
        for (ReportDataBean report : new ReportDataBean[]{kept, read}) {
            if (report != null && report.data != null) {
                for (ReportDataBean.DayReport day : report.data) {
                    days.put(day.date, day);
                }
            }
            if (report != null && report.medal != null) {
                for (ReportDataBean.CommonMedal medal : report.medal) {
                    medals.put(medal.date, medal);
                }
            }
        }
        ReportDataBean merged = new ReportDataBean();
        merged.data = new ArrayList<>(days.values());
        merged.medal = new ArrayList<>(medals.values());
        return merged;
    }

    /**
     * Gives each day from the registration day (or the first reported day, if earlier or the
     * registration is not known) to today its figures and medals, and hands the days to the screen.
     */
    private void showCalendar(long registerTime, ReportDataBean report, ReportDataBean.DayReport today) {
        Map<String, ReportDataBean.DayReport> figures = new HashMap<>();
        Map<String, ReportDataBean.CommonMedal> medals = new HashMap<>();
        Calendar last = Calendar.getInstance();
        Calendar first = (Calendar) last.clone();
        if (registerTime > 0) {
            first.setTimeInMillis(registerTime * 1000);
        }
        for (ReportDataBean.DayReport day : report.data) {
            figures.put(day.date, day);
            first = earlier(first, day.date);
        }
        for (ReportDataBean.CommonMedal medal : report.medal) {
            medals.put(medal.date, medal);
        }
        if (today != null) {
            figures.put(today.date, today);
        }
        if (first.after(last)) {
            first = (Calendar) last.clone();
        }
        if (mDays == null) {
            mDays = CalendarDateFactory.getDays(first, last);
        }
        for (CalendarDay day : mDays) {
            String date = String.valueOf(day.getKey());
            day.report = figures.get(date);
            day.medals = medals.get(date);
            day.hasData = day.report != null;
        }
        mView.updateCalendarData(mDays);
        mView.refreshFragment();
    }

    /** The earlier of the calendar's day and the date (yyyymmdd). */
    private static Calendar earlier(Calendar calendar, String date) {
        if (date == null || date.length() != 8) {
            return calendar;
        }
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
                Integer.parseInt(date.substring(6)));
        return day.before(calendar) ? day : calendar;
    }

    /** Ends the loading of the report; a failure or error shows the warn dialog. */
    private abstract class LoadCallback<Q, R> extends MyAppServerGetTaskCallback<Q, R> {

        @Override
        public void onFailure(Q q, Void v, R res) {
            showWarn();
        }

        @Override
        public void onError(Throwable t) {
            showWarn();
        }

        @Override
        public boolean acceptResp() {
            return !mDestroyed;
        }

        /** The first load's failure leaves nothing to show; a later one keeps the calendar shown. */
        private void showWarn() {
            if (mView != null) {
                mView.disLoading();
                if (mDays == null) {
                    mView.showInitWarnDialog();
                } else {
                    mView.showLoadingWarnDialog();
                }
            }
        }
    }

    /**
     * Asks the server for the share of the report starting at the time (seconds) and offers the
     * share platforms.
     */
    public void getReportShare(final long startTime, final int type, final View pagerLayout) {
        requestShare(startTime, type, new ShareCallback() {
            @Override
            void onShare(CarReportShareTask.ResJO res) {
                if (res != null && res.result != null) {
                    SendDriveReportMsg msg = new SendDriveReportMsg(type, mCarId, res.result.url, res.result.smscontent,
                            res.result.title, res.result.pic, res.result.content, startTime, res.result.id, pagerLayout);
                    ShareUtils.showSharePlatformDialog(mActivity, 200, new DriveReportShareListener(mActivity, msg),
                            mActivity.getString(R.string.car_report_share_title), null);
                } else {
                    ToastUtils.show(mActivity, mActivity.getString(R.string.common_text_no_data_share));
                }
            }
        });
    }

    /**
     * Quotes the day report starting at the time (seconds): the report's page goes back to the
     * topic being written, and the screen closes.
     */
    public void getReportQuote(final long startTime, View pagerLayout) {
        requestShare(startTime, 1, new ShareCallback() {
            @Override
            void onShare(CarReportShareTask.ResJO res) {
                if (res == null || res.result == null || MyTextUtils.isBlank(res.result.url)) {
                    ToastUtils.show(mActivity, mActivity.getString(R.string.common_text_no_data_share));
                    return;
                }
                CommentQuoteData quote = new CommentQuoteData();
                quote.des = res.result.title;
                quote.data.url = res.result.url;
                Intent intent = new Intent();
                intent.putExtra("data", quote);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    /** Asks the share data of the report of type starting at the time (seconds), with the loading shown. */
    private void requestShare(long startTime, int type, ShareCallback callback) {
        if (mView != null) {
            mView.showLoading(mActivity.getString(R.string.loading));
        }
        CarWebService.getInstance().getCarReportShare(true, mCarId, startTime, type, callback);
    }

    /** Ends the loading; a failure or error is told, a success goes to onShare. */
    private abstract class ShareCallback
            extends MyAppServerTaskCallback<CarReportShareTask.QueryParams, CarReportShareTask.BodyJO, CarReportShareTask.ResJO> {

        abstract void onShare(CarReportShareTask.ResJO res);

        @Override
        public void onSuccess(CarReportShareTask.QueryParams q, CarReportShareTask.BodyJO b, CarReportShareTask.ResJO res) {
            if (mView != null) {
                mView.disLoading();
            }
            onShare(res);
        }

        @Override
        public void onFailure(CarReportShareTask.QueryParams q, CarReportShareTask.BodyJO b, CarReportShareTask.ResJO res) {
            if (mView != null) {
                mView.disLoading();
            }
            ToastUtils.showFailure(mActivity, res);
        }

        @Override
        public void onError(Throwable t) {
            if (mView != null) {
                mView.disLoading();
            }
            ToastUtils.showError(mActivity);
        }

        @Override
        public boolean acceptResp() {
            return !mDestroyed;
        }
    }
}
