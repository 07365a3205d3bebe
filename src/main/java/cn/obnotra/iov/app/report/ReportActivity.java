/*
 * Shows a car report whose pager holds day, month and year views: the presenter loads calendar
 * data and the activity passes it to a ReportFragmentImpl helper. Startup runs initData before
 * initView. The presenter is created, given the intent extras and the event time, and initDate, an
 * IReportView callback, stores the date and starts the data request. Data then arrives through
 * updateCalendarData and refreshFragment. The first refresh opens the requested or saved view, and
 * tab changes load each other view once, guarded by the initDay, initMonth and initYear flags.
 */
package cn.obnotra.iov.app.report;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.obnotra.iov.app.report.presenter.IReportView;
import cn.obnotra.iov.app.report.presenter.ReportPresenter;
import cn.obnotra.iov.app.report.widget.ViewPagerNoScroll;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.widget.SlidingTabLayout;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity implements IReportView,BlockDialog.OnBackPressedListener{
    @BindView(R.id.report_pager)
    ViewPagerNoScroll mReportPager;
    private ReportPresenter mPresenter;
    private ReportFragmentImpl mReportImpl;
    public final int ACTION_QUOTE = 1;//报价
    public final int ACTION_REPORT = 2;//生成报告
    public final int ACTION_NO_SHARE = 3;//车辆报告不能共享
    private String mCarId;
    /**
     * Each flag records that its view has already been loaded, so returning to that tab does not
     * load it again.
     */
    private boolean initDay;
    private boolean initYear;
    private boolean initMonth;
    //当前年
    private int mCurrentYear;
    //当前月
    private int mCurrentMonth;
    //当前日
    private int mCurrentDay;
    //请求的参数
    private String mRequestParam;
    /**
     * View codes match tab position plus one, so tabs 0, 1 and 2 map to day, month and year.
     */
    public final int DAY_VIEW = 1;
    public final int MONTH_VIEW = 2;
    public final int YEAR_VIEW = 3;
    public final int YEAR_CUSTOM_VIEW = 6;
    //注册时间
    private long mRTime = 0;
    private int currentView = 1;// 1（默认）-> 日记录视图，2-> 月记录视图，3-> 年记录视图;
    /**
     * Stays true until the first refreshFragment call, which opens the starting view.
     */
    private boolean  isFistRefresh = true;
    private boolean isShowQuoteBtn;
    /**
     * View requested by the intent; 0 means none was given, so the saved view is used and the
     * current view is saved again on destroy.
     */
    private int viewStatus = 0;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves only when the intent named no view, so a view passed in by the intent does not
        // replace the stored choice.
        if (viewStatus == 0) {
            SharedPreferencesUtils.saveReportViewStatus(mActivity, currentView);
        }
        if(mPresenter!=null){
            mPresenter.onDestroy();
        }
        ReportBitmapUtil.getInstance(mActivity).clearMap();
        KartorStatsCommonAgent.onEvent(mActivity, "1250001010", String.valueOf(currentView));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_report);
        bindHeaderView();
        // Binding runs after the layout and header are set, so the pager field and the header
        // click targets exist.
        ButterKnife.bind(this);

        // initData must come first because initView reads mRTime and isShowQuoteBtn, which it
        // sets.
        initData();
        initView();
        setPushNotifyDialog(false);
        KartorHoneyStatistics.receiveTask(2);
    }

    private void initData() {

        setPageInfoTitle(getString(R.string.car_report));
        setPageInfoStatic();
        mPresenter = new ReportPresenter(mActivity,this);
        mPresenter.onCreate();
        // The extras go to the presenter before initTime is called with the event time.
        mPresenter.onSave(getIntent().getExtras());
        long eventTime = IntentExtra.getEventTime(getIntent());
        viewStatus = IntentExtra.getViewStatus(getIntent());
        mBlockDialog = new BlockDialog(ReportActivity.this);
        mBlockDialog.setOnBackPressedListener(this);
        //未指定视图时使用上次保存的视图
        currentView = (viewStatus == 0 ? SharedPreferencesUtils.getReportViewStatus(mActivity) : viewStatus);
        // The registration time must be known here, because initView passes it to
        // ReportFragmentImpl and every data request uses it.
        mRTime = mPresenter.getRegisterTime(getUserId_2());
        mPresenter.initTime(eventTime);
        isShowQuoteBtn = IntentExtra.getIsShowQuoteBtn(getIntent());
        //车辆报告成长
        UserWebService.getInstance().sendPointsGrowUp(2, "");

    }

    private void initView() {

        setLeftTitle();
        setPageInfoStatic();

        mCarId = IntentExtra.getCarId(getIntent());
        // A limit of 3 keeps the pages of all three views alive when switching tabs.
        mReportPager.setOffscreenPageLimit(3);
        mReportImpl = new ReportFragmentImpl(mActivity, mCarId,mRTime,mReportPager, getFragmentManager());
        // In quote mode no tab layout is added, so onPageChanged never runs and only the first
        // refresh selects a view.
        if (isShowQuoteBtn) {
            setHeaderTitle(getString(R.string.car_report));
            hiddenRightIcon();
            setRightTitle(getString(R.string.quote));
        } else {
            hiddenRightTitle();
            setRightIcon(R.drawable.head_share_btn);
            SlidingTabLayout stl = new SlidingTabLayout(mActivity);
            stl.setViewPager(mReportPager);
            stl.setOnPageChangedListener(new SlidingTabLayout.OnPageChangedListener() {
                @Override
                public void onPageChanged(int position) {
                    // Converts the tab position to a view code; for example, position 1 gives 2,
                    // the month view.
                    currentView = position + 1;
                    // These switches pass false, while the first switch in refreshFragment passes
                    // true.
                    if (currentView == DAY_VIEW&&!initDay) {
                        initDay = true;
                        mReportImpl.switchFragmentView(false, DAY_VIEW, mCurrentYear, mCurrentMonth, mCurrentDay);

                    }
                    if (currentView == MONTH_VIEW&&!initMonth) {
                        initMonth = true;
                        mReportImpl.switchFragmentView(false, MONTH_VIEW, mCurrentYear, mCurrentMonth, mCurrentDay);
                    }
                    if (currentView == YEAR_VIEW&&!initYear) {
                        initYear = true;
                        mReportImpl.switchFragmentView(false, YEAR_VIEW, mCurrentYear, mCurrentMonth, mCurrentDay);
                    }
                    // The share icon is visible only on the day view; the other views hide it.
                    if (currentView == 1){
                        findViewById(R.id.header_right_icon).setVisibility(View.VISIBLE);
                    } else {
                        hiddenRightIcon();
                    }
                }
            });

            stl.setBackgroundResource(R.drawable.sliding_tab_normal_bg);
            mHeaderView.addHeaderLayoutView(stl);
        }

    }


    //最后返回数据的入口
    private void obtainCalendarData() {
        // With no request parameters the full data since registration is requested; otherwise only
        // the data the parameters describe is added.
        if (MyTextUtils.isBlank(mRequestParam)) {
            mPresenter.obtainAllData(mRTime);
        } else {
            mPresenter.obtainAddData(mRTime,mRequestParam);

        }
    }

    @Override
    public void initDate(int mCurrentYear, int mCurrentMonth, int mCurrentDay) {
        this.mCurrentYear = mCurrentYear;
        this.mCurrentMonth = mCurrentMonth;
        this.mCurrentDay = mCurrentDay;
        // The presenter's parameters, read after the date is stored, decide which request
        // obtainCalendarData sends.
        mRequestParam = mPresenter.getRequestParams();
        obtainCalendarData();
    }

    @Override
    public void updateCalendarData(ArrayList<CalendarDay> data) {
        mReportImpl.setCalendarData(data);
    }

    @Override
    public void refreshFragment() {
        mReportImpl.refreshFragment();
        // On the first refresh the starting view is marked as loaded, so selecting its tab later
        // does not switch to it again.
        if (isFistRefresh) {
            isFistRefresh = false;
            if (currentView == DAY_VIEW) {
                initDay = true;
            }
            if (currentView == MONTH_VIEW) {
                initMonth = true;
            }
            if (currentView == YEAR_VIEW) {
                initYear = true;
            }
            mReportImpl.switchFragmentView(true, currentView, mCurrentYear, mCurrentMonth, mCurrentDay);
        }
    }

    @Override
    public void showLoading(String mMsg) {
        if(mBlockDialog!=null){
            mBlockDialog.setText(mMsg);
            mBlockDialog.show();
        }
    }

    @Override
    public void disLoading() {
        if(mBlockDialog!=null){
            mBlockDialog.dismiss();
        }
    }

    @Override
    public void showInitWarnDialog() {

        // Failure while starting: the positive button closes the screen, the negative button
        // retries the same request, and the back key also closes the screen.
        DialogUtils.showAlertDialogChooseDisposeBackBtn(mActivity, getString(R.string.tip), getString(R.string.common_text_net_error_fail), getString(R.string.back), getString(R.string.tautology)
                , true, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (DialogInterface.BUTTON_POSITIVE == which) {//退出
                            finish();
                        } else if (DialogInterface.BUTTON_NEGATIVE == which) {//重试
                            obtainCalendarData();
                        }
                    }
                }, new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            //点击返回按钮
                            finish();
                            return true;
                        }
                        return false;
                    }
                });
    }

    @Override
    public void showLoadingWarnDialog() {

        // Failure after startup: only the negative button retries; the other button just dismisses
        // the dialog and leaves the screen open.
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.common_text_net_error_fail_try), getString(R.string.cancel), getString(R.string.tautology)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (DialogInterface.BUTTON_NEGATIVE == which) {//重试
                            obtainCalendarData();
                        }
                    }
                });
    }

    @OnClick(R.id.header_right_icon)
    void share() {
        // Nothing is shared while the helper's current time is 0.
        if (mReportImpl.getCurrentTime()!=0) {
            mPresenter.getReportShare(mReportImpl.getCurrentTime(),1, mReportPager);
            KartorStatsCommonAgent.onEvent(mActivity, "1250001009");
        }
    }

    @OnClick(R.id.header_right_txt)
    void quoteReport() {
        // As with sharing, no quote is requested while the current time is 0.
        if (mReportImpl.getCurrentTime()!=0) {
            mPresenter.getReportQuote(mReportImpl.getCurrentTime(), mReportPager);
        }
    }

    @Override
    public void onDialogBackPressed() {
        // Back pressed on the loading dialog both dismisses it and closes the screen, but only
        // while it is showing.
        if (mBlockDialog != null && mBlockDialog.isShowing()) {
            mBlockDialog.dismiss();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2070 reloads the report data.
        if (requestCode == 2070 && resultCode == RESULT_OK) {
            mPresenter.refreshReportData();
        }
    }

}
