/*
 * Shows driving reports as pages in a ViewPager and lets the user either quote a report back to
 * the calling screen or share it to a platform, depending on the action read from the launching
 * Intent. In action 1 it builds one page per month or one per year from 2013 to the current year,
 * plus a matching list of start timestamps in seconds; the page listener copies the selected
 * page's timestamp into mQuoteTimestamp. Other actions show only the URL passed in. Quote and
 * share both call getCarReportShare with a blocking dialog shown until a callback arrives. A quote
 * then returns a CommentQuoteData result and finishes; a share opens the platform chooser.
 */
package cn.obnotra.iov.app.report;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.share.data.SendDriveReportMsg;
import cn.obnotra.iov.app.share.listener.DriveReportShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarReportShareTask;
import cn.obnotra.iov.app.webapi.task.QuoteCarReportTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.Calendar;

public class DriveReportWebViewActivity extends BaseActivity {

    @BindView(R.id.viewPager_layout)
    RelativeLayout mPagerLayout;
    @BindView(R.id.cover_layout)
    RelativeLayout mCoverLayout;
    @BindView(R.id.header_right_icon)
    ImageButton mHeaderRightBtn;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private String loadUrl;
    private ReportWebAdapter mAdapter;
    /**
     * Mode read from the Intent: 1 quotes a report, 2 shares it, 3 hides both header actions.
     */
    private int action;
    private long mShareTime;
    private int mShareType;
    private String mCid;
    private String mUserId;
    /**
     * 2 selects the month pager and the month quote type; any other value uses years.
     */
    private int quoteViewType;
    /**
     * Start timestamps in seconds, index-aligned with the adapter's URL list so that a page
     * position maps to its period; only the quote list builders add to it.
     */
    private ArrayList<Long> timeList = new ArrayList<Long>();
    /**
     * Start of the selected page's period, sent as the quote start; only the page-change listener
     * sets it.
     */
    private long mQuoteTimestamp;
    long startTime;
    String title;
    String content;
    String picUrl;
    String mSMScontent;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.report_web_activity);
        bindHeaderView();
        // The header and pager setup below reads mHeaderRightBtn, mViewPager and mCoverLayout, so
        // it must run after this binding.
        ButterKnife.bind(this);
        setLeftTitle();
        Intent intent = getIntent();
        action = IntentExtra.getCarReportType(intent);
        quoteViewType = IntentExtra.getViewStatus(intent);
        mCid = IntentExtra.getCarId(intent);
        loadUrl = IntentExtra.getWebViewUrl(intent);
        mUserId = IntentExtra.getUserId(intent);
        mShareTime = IntentExtra.getShareTime(intent);
        mShareType = IntentExtra.getDriveReportType(intent);

        if (action == 1) {
            hiddenRightIcon();
            setRightTitle(getString(R.string.quote));
            // The tip cover is shown once: the flag is cleared right after the cover is shown, so
            // later visits skip it.
            if (SharedPreferencesUtils.getQuoteReportOperationTips(mActivity)) {
                switchOperationTips();
                SharedPreferencesUtils.saveQuoteReportOperationTips(mActivity, false);
            }
        } else if (action == 2) {
            hiddenRightTitle();
            setRightIcon(R.drawable.head_share_btn);
            // Share is offered only on the current user's own report; a null mUserId hides the
            // button.
            if (mUserId != null && mUserId.equals(getUserId_2())) {
                ViewUtils.visible(mHeaderRightBtn);
            } else {
                ViewUtils.gone(mHeaderRightBtn);
            }
        } else if (action == 3) {
            hiddenRightTitle();
            hiddenRightIcon();
        }

        // Keeps mQuoteTimestamp in step with the visible page by indexing timeList with the page
        // position, so it relies on timeList holding one entry per page.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mQuoteTimestamp = timeList.get(position);
            }
        });
        //默认当月位置
        int month = Calendar.getInstance().get(Calendar.MONTH);

        mAdapter = new ReportWebAdapter(getFragmentManager(), this);
        if (action == 1) {

            if (quoteViewType == 2) {
                mAdapter.setList(getQuoteMonthList());
            } else {
                mAdapter.setList(getQuoteYearList());
            }
        } else {
            mAdapter.setList(getReportTimeList());
        }
        mViewPager.setAdapter(mAdapter);
        // Month pages end with the twelve months of the current year, so count - 12 + month lands
        // on the current month; e.g. with 2013 to 2024 there are 144 pages, and in March (month 2)
        // the index is 144 - 12 + 2 = 134.
        if (quoteViewType == 2) {
            mViewPager.setCurrentItem(mAdapter.getCount() - 12 + month, false);
        } else {
            // Passes the page count, one past the last index; ViewPager clamps this to the last
            // page, which is the latest year or the single report.
            mViewPager.setCurrentItem(mAdapter.getCount(), false);
        }

    }

    /**
     * Non-quote modes show only the URL from the Intent, as one page with no timestamp.
     */
    private ArrayList<String> getReportTimeList() {

        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(loadUrl);
        return urlList;
    }

    /**
     * Builds one URL per month from January 2013 through December of the current year, keyed by
     * the first of that month in epoch seconds. The same value goes into timeList so the indices
     * match. Hour, minute and second keep the values from getInstance, because set only changes
     * the date.
     */
    private ArrayList<String> getQuoteMonthList() {
        ArrayList<String> urlList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int yearNow = calendar.get(Calendar.YEAR);
        for (int j = 2013; j <= yearNow; j++) {

            for (int i = 0; i < 12; i++) {
                calendar.set(j, i, 1);
                urlList.add(WebViewUrl.getCarReportMonth(mCid, calendar.getTimeInMillis() / 1000L));
                timeList.add(calendar.getTimeInMillis() / 1000L);
            }
        }
        return urlList;
    }

    /**
     * Builds one page per year, keyed by 1 January of that year in epoch seconds, with the same
     * value added to timeList.
     */
    private ArrayList<String> getQuoteYearList() {
        ArrayList<String> urlList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int yearNow = calendar.get(Calendar.YEAR);
        for (int j = 2013; j <= yearNow; j++) {
            calendar.set(j, 0, 1);
            urlList.add(WebViewUrl.getCarReportYear(mCid, calendar.getTimeInMillis() / 1000L));
            timeList.add(calendar.getTimeInMillis() / 1000L);
        }
        return urlList;
    }

    public void setReportTitle(String headerTitle) {
        setHeaderTitle(headerTitle);
    }

    /**
     * Reads the stored flag again; onCreate calls this before clearing the flag, so the cover
     * appears on first use.
     */
    private void switchOperationTips() {
        if (SharedPreferencesUtils.getQuoteReportOperationTips(mActivity)) {
            ViewUtils.visible(mCoverLayout);
        } else {
            ViewUtils.gone(mCoverLayout);
        }
    }

    @OnClick(R.id.header_right_title)
    void quote() {
        // Captures the pager area as a square bitmap, width by width, and stores it in a temp file
        // whose path becomes the quote image on success.
        Bitmap bitmap = ViewUtils.getBitmapFromView(mPagerLayout, mPagerLayout.getWidth(), mPagerLayout.getWidth());
        ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap);
        // Type 2 quotes a month and 3 a year, matching the pager that onCreate built from
        // quoteViewType.
        if (quoteViewType == 2) {
            getQuote(mQuoteTimestamp, 2);
        } else {
            getQuote(mQuoteTimestamp, 3);
        }
    }

    /**
     * Requests a share link for the period that begins at start. With a result it returns the link
     * as a report-type CommentQuoteData with RESULT_OK and closes the screen; otherwise it shows a
     * toast. Every callback path dismisses the dialog.
     */
    private void getQuote(long start, int type) {

        final BlockDialog blockDialog = new BlockDialog(mActivity);
        QuoteCarReportTask.Data data = new QuoteCarReportTask.Data();
        data.cid = mCid;
        data.type = "" + type;
        data.start = start;
        blockDialog.show();
        CarWebService.getInstance().getCarReportShare(true, mCid, start, type, new MyAppServerTaskCallback<CarReportShareTask.QueryParams, CarReportShareTask.BodyJO, CarReportShareTask.ResJO>() {
            @Override
            public void onSuccess(CarReportShareTask.QueryParams requestParams, CarReportShareTask.BodyJO excludeHeadersJO, CarReportShareTask.ResJO responseJO) {
                blockDialog.dismiss();
                // A null result means there is nothing to quote for that period.
                if (null != responseJO.result) {
                    CommentQuoteData quotedData = new CommentQuoteData();
                    quotedData.des = "";
                    quotedData.data.url = responseJO.result.url;
                    quotedData.data.type = "report";
                    quotedData.img = ImageUtils.getQuoteImageTempFilePath(mActivity);
                    Intent intent = new Intent();
                    intent.putExtra("data", quotedData);
                    mActivity.setResult(RESULT_OK, intent);
                    mActivity.finish();
                } else {
                    ToastUtils.show(mActivity, mActivity.getString(R.string.common_text_no_data_quote));
                }
            }

            @Override
            public void onFailure(CarReportShareTask.QueryParams requestParams, CarReportShareTask.BodyJO excludeHeadersJO, CarReportShareTask.ResJO errorResponseJO) {
                ToastUtils.showFailure(mActivity, errorResponseJO);
                blockDialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showError(mActivity);
                blockDialog.dismiss();
            }

            // Drops the response once the activity is destroyed, so the callbacks do not touch a
            // dead screen.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });

    }

    /**
     * Starts the share request, then logs a statistics event for types 2 and 3; other types log
     * nothing.
     */
    @OnClick(R.id.header_right_icon)
    void share() {
        getReportShare(mShareTime, mShareType);
        if (mShareType == 2) {
            KartorStatsCommonAgent.onEvent(mActivity, "1250010002");
        } else if (mShareType == 3) {
            KartorStatsCommonAgent.onEvent(mActivity, "1250012002");
        }
    }

    @OnClick(R.id.cover_layout)
    void dismissTip() {
        ViewUtils.gone(mCoverLayout);
    }

    /**
     * Fetches share content for the given period and type. With a result it builds a
     * SendDriveReportMsg from the response fields, the car id and mPagerLayout, then opens the
     * platform chooser; otherwise it shows a no-data toast.
     */
    public void getReportShare(long startTime, int type) {

        final BlockDialog mb = new BlockDialog(mActivity);
        mb.show();
        CarWebService.getInstance().getCarReportShare(true, mCid, startTime, type, new MyAppServerTaskCallback<CarReportShareTask.QueryParams, CarReportShareTask.BodyJO, CarReportShareTask.ResJO>() {
            @Override
            public void onSuccess(CarReportShareTask.QueryParams requestParams, CarReportShareTask.BodyJO excludeHeadersJO, CarReportShareTask.ResJO responseJO) {
                mb.cancel();
                // Unlike getQuote, this also checks responseJO itself for null.
                if (null != responseJO && null != responseJO.result) {
                    String url = responseJO.result.url;
                    String pic = responseJO.result.pic;
                    String title = responseJO.result.title;
                    String content = responseJO.result.content;
                    String smscontent = responseJO.result.smscontent;
                    String id = responseJO.result.id;
                    SendDriveReportMsg msg = new SendDriveReportMsg(type,mCid,url,smscontent,title,pic,content,startTime, id,mPagerLayout);
                    DriveReportShareListener listener = new DriveReportShareListener(mActivity,msg);
                    ShareUtils.showSharePlatformDialog(mActivity, 200, listener, getString(R.string.car_report_share_title), null);
                } else {
                    ToastUtils.show(mActivity, mActivity.getString(R.string.common_text_no_data_share));
                }
            }

            @Override
            public void onFailure(CarReportShareTask.QueryParams requestParams, CarReportShareTask.BodyJO excludeHeadersJO, CarReportShareTask.ResJO errorResponseJO) {
                ToastUtils.showFailure(mActivity, errorResponseJO);
                mb.cancel();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showError(mActivity);
                mb.cancel();
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Times the stay on this screen; onPause ends the event and tags it with mShareType.
        KartorStatsCommonAgent.onStartTimeEvent("121101");
    }

    @Override
    public void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, false, "121101", new String[]{String.valueOf(mShareType)});
    }
}
