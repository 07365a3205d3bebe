/*
 * Shows a car report screen built from intent extras: yesterday's day report, drawn by a
 * DayViewSnapShot, and last month's cost, mileage, fuel and cost per distance. onCreate reads the
 * extras, copies the day report into a ReportDayBean and then fills the views, and these steps
 * must run in that order. Tapping the day view opens a car detail screen for yesterday's date.
 */
package cn.obnotra.iov.app.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.report.bean.ReportDayBean;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.text.DecimalFormat;
import java.util.Date;

public class ReportSnapshotActivity extends BaseActivity {

    @BindView(R.id.report_day_view)
    DayViewSnapShot mDayView;

    @BindView(R.id.yesterday_report_date)
    TextView mDayReport;

    @BindView(R.id.last_month_report_date)
    TextView mMonthDate;

    @BindView(R.id.content_scrool_view)
    ScrollView mScrollView;

    @BindView(R.id.car_report)
    RelativeLayout mCarReport;

    @BindView(R.id.month_money_tv)
    TextView mMonthCost;

    @BindView(R.id.month_total_mileage_tv)
    TextView mMonthTotalMileage;

    @BindView(R.id.month_fuel_tv)
    TextView mMonthFuel;

    @BindView(R.id.month_per_mile_cast_tv)
    TextView mPerMileCost;

    /**
     * Replaced by the intent values in getParams_2; updateView then reads these fields directly.
     */
    MessageBody.ReceivedCntDriveReport.YesterdayReport mYesterdayReport = new MessageBody.ReceivedCntDriveReport.YesterdayReport();
    MessageBody.ReceivedCntDriveReport.LastmonthReport mLastmonthReport = new MessageBody.ReceivedCntDriveReport.LastmonthReport();
    String mGroupType;
    String carId;
    ReportDayBean mBean = new ReportDayBean();
    /**
     * One decimal place for cost, mileage and fuel (12.36 gives 12.4); two places for cost per
     * distance (0.5 gives 0.50).
     */
    private DecimalFormat mDecimalFormat1 = new DecimalFormat("#0.0");
    private DecimalFormat mDecimalFormat2 = new DecimalFormat("#0.00");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_snapshot);
        bindHeaderView();
        // Binding runs after the content view and header are set, because it looks the views up by
        // id.
        ButterKnife.bind(this);
        setHeaderTitle(getString(R.string.car_report));
        setPageInfoStatic();
        setLeftTitle();
        getParams_2();
        init();
        updateView();
    }

    private void getParams_2() {
        Intent intent = getIntent();
        mYesterdayReport = IntentExtra.getReportDay(intent);
        mLastmonthReport = IntentExtra.getReportMonth(intent);
        mGroupType = IntentExtra.getGroupType(intent);
        carId = IntentExtra.getCarId(intent);
    }

    void init() {
        // Copies the values only when the extra was present; otherwise mBean keeps its initial
        // values.
        if (mYesterdayReport != null) {
            mBean.duration = mYesterdayReport.duration;
            mBean.fuel = mYesterdayReport.fuel;
            mBean.mile = mYesterdayReport.mile;
            mBean.hfuel = mYesterdayReport.hfuel;
            mBean.price = mYesterdayReport.price;
            mBean.kmph = mYesterdayReport.kmph;

        }
    }

    private void updateView() {
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                // Returning false leaves the scroll view's own touch handling in effect.
                return false;
            }
        });
        mDayView.setReport(mBean);
        mDayReport.setText(formatDate(mYesterdayReport.day, true));
        String cost = mDecimalFormat1.format(mLastmonthReport.price);
        mMonthCost.setText(cost + getString(R.string.yuan));
        String mile = mDecimalFormat1.format(mLastmonthReport.mile);
        mMonthTotalMileage.setText(mile);
        String fuel = mDecimalFormat1.format(mLastmonthReport.fuel);
        mMonthFuel.setText(fuel);
        String pricekm = mDecimalFormat2.format(mLastmonthReport.pricekm);
        mPerMileCost.setText(pricekm);
        // The range runs from last month's report day to yesterday's, both in month-day form.
        mMonthDate.setText(formatDate(mLastmonthReport.day, false) + "到" + formatDate(mYesterdayReport.day, false));
        if ("2".equals(mGroupType)) {//判断个人车队
            ViewUtils.visible(mCarReport);
        } else {
            ViewUtils.gone(mCarReport);
        }
    }

    /**
     * Returns null for a null day; isCN picks the year-month-day form, and false picks the
     * month-day form.
     */
    private String formatDate(String day, boolean isCN) {
        if (day != null) {
            if (isCN) {
                return TimeUtils.getYYYYMMDDCN(getReportTime(day));

            } else {
                return TimeUtils.getMDCN(getReportTime(day));

            }
        } else {
            return null;
        }
    }


    @OnClick(R.id.report_day_view)
    void startReportActivity() {
        if (mYesterdayReport == null) {
            return;
        }
        // Passes the car id, yesterday's time in milliseconds and the page info to the car detail
        // screen.
        ActivityNav.car().startCarInform(mActivity, carId, getReportTime(mYesterdayReport.day), 1, mPageInfo);
    }

    /**
     * Parses a yyyy-MM-dd string to epoch milliseconds; a null or empty string gives 0.
     */
    private long getReportTime(String day) {
        if (TextUtils.isEmpty(day)) {
            return 0;
        }
        Date date = TimeUtils.StringToDate(day, "yyyy-MM-dd");
        return date.getTime();
    }
}
