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
import cn.obnotra.iov.app.report.widget.CalendarDateFactory;
import cn.obnotra.iov.app.share.data.SendDriveReportMsg;
import cn.obnotra.iov.app.share.listener.DriveReportShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarReportShareTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Drives the car report screen: the day it opens at, its calendar (every day from the car's
 * registration to today), sharing a report and quoting it into a topic.
 */
public class ReportPresenter {

    private final Activity mActivity;
    private IReportView mView;
    private String mCarId;
    private boolean mDestroyed;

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
     * The car's registration time in seconds; now when it is not known.
     */
    public long getRegisterTime(String userId) {
        long now = System.currentTimeMillis() / 1000;
        CarInfo carInfo = AppHelper.getInstance().getCarData().getCarInfo(userId, mCarId);
        if (carInfo == null || MyTextUtils.isBlank(carInfo.registerTime)) {
            return now;
        }
        try {
            long time = Long.parseLong(carInfo.registerTime.trim());
            // a time in milliseconds is turned to seconds
            return time > 100000000000L ? time / 1000 : time;
        } catch (NumberFormatException e) {
            return now;
        }
    }

    /**
     * Opens at the given day (seconds), or today when none is given.
     */
    public void initTime(long eventTime) {
        Calendar calendar = Calendar.getInstance();
        if (eventTime > 0) {
            calendar.setTimeInMillis(eventTime * 1000);
        }
        if (mView != null) {
            mView.initDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * What the report asked for last time for this car, if anything.
     */
    public String getRequestParams() {
        return SharedPreferencesUtils.getReportRequestParam(mActivity, mCarId);
    }

    /**
     * Builds the calendar from the registration day to today and hands it to the screen as a
     * load's reply, once the screen has built its pages.
     */
    public void obtainAllData(long registerTime) {
        if (mDestroyed || mView == null) {
            return;
        }
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(registerTime * 1000);
        Calendar last = Calendar.getInstance();
        if (first.after(last)) {
            first = (Calendar) last.clone();
        }
        final ArrayList<CalendarDay> days = CalendarDateFactory.getDays(first, last);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mView != null) {
                    mView.updateCalendarData(days);
                    mView.refreshFragment();
                }
            }
        });
    }

    /**
     * Builds the calendar again after an earlier request; the calendar is the same days.
     */
    public void obtainAddData(long registerTime, String requestParam) {
        obtainAllData(registerTime);
    }

    /**
     * Reads the report again, e.g. after the car's data changed.
     */
    public void refreshReportData() {
        if (mView != null) {
            mView.refreshFragment();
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
