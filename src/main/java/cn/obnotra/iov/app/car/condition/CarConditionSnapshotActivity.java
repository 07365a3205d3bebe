/*
 * Shows a saved car-condition check result read from the launching intent, with no live check.
 * onCreate inflates the layout, binds views and reads the score model, detail data and snapshot
 * time. init then hides the retry text and shows the formatted time and score. It flattens the six
 * per-category error lists into one adapter-backed list and marks each of six check nodes as
 * success or warning. The per-category list, the two id arrays and the detect view's node numbers
 * all share one index order. Tapping the detail text opens a detail snapshot screen with the data
 * received in the intent.
 */
package cn.obnotra.iov.app.car.condition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetCarConditionDetailTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class CarConditionSnapshotActivity extends BaseActivity {

    @BindView(R.id.car_condition_detect_view)
    DetectView mCarConditionDetectView;

    @BindView(R.id.car_condition_dl_progress)
    ProgressBar mCarConditionDlProgress;
    @BindView(R.id.car_condition_dl_result_img)
    View mCarConditionDlResultImg;

    @BindView(R.id.car_condition_cs_progress)
    ProgressBar mCarConditionCsProgress;
    @BindView(R.id.car_condition_cs_result_img)
    View mCarConditionCsResultImg;

    @BindView(R.id.car_condition_xh_progress)
    ProgressBar mCarConditionXhProgress;
    @BindView(R.id.car_condition_xh_result_img)
    View mCarConditionXhResultImg;

    @BindView(R.id.car_condition_dp_progress)
    ProgressBar mCarConditionDpProgress;
    @BindView(R.id.car_condition_dp_result_img)
    View mCarConditionDpResultImg;

    @BindView(R.id.car_condition_dt_progress)
    ProgressBar mCarConditionDtProgress;
    @BindView(R.id.car_condition_dt_result_img)
    View mCarConditionDtResultImg;

    @BindView(R.id.car_condition_sj_progress)
    ProgressBar mCarConditionSjProgress;
    @BindView(R.id.car_condition_sj_result_img)
    View mCarConditionSjResultImg;

    @BindView(R.id.car_condition_checking_view)
    View mCarConditionCheckingView;
    @BindView(R.id.car_condition_result_score_text)
    TextView mCarConditionResultScoreText;
    @BindView(R.id.car_condition_retry_text)
    TextView mCarConditionRetryText;
    @BindView(R.id.car_condition_result_layout)
    RelativeLayout mCarConditionResultLayout;
    @BindView(R.id.car_condition_result_fail_text)
    TextView mCarConditionResultFailText;
    @BindView(R.id.car_condition_result_fail_layout)
    RelativeLayout mCarConditionResultFailLayout;
    @BindView(R.id.car_condition_detect_main_layout)
    LinearLayout mCarConditionDetectMainLayout;
    @BindView(R.id.car_condition_security_btn)
    Button mCarConditionSecurityBtn;
    @BindView(R.id.car_condition_error_count_text)
    TextView mCarConditionErrorCountText;
    @BindView(R.id.car_condition_detail_text)
    TextView mCarConditionDetailText;
    @BindView(R.id.car_condition_error_header_layout)
    LinearLayout mCarConditionErrorHeaderLayout;
    @BindView(R.id.car_condition_error_list)
    ListView mCarConditionErrorList;
    @BindView(R.id.car_condition_time_text)
    TextView mCarConditionTimeText;

    @BindView(R.id.common_scroll)
    ScrollView mCommonScroll;

    /**
     * Parallel to checkNodeRsultViewIdArray and to the category order built in getErrorList: index
     * j selects the progress bar hidden for node j.
     */
    int[] checkNodeBarIdArray = {R.id.car_condition_dl_progress, R.id.car_condition_dp_progress, R.id.car_condition_cs_progress, R.id
            .car_condition_xh_progress, R.id.car_condition_sj_progress, R.id.car_condition_dt_progress};

    int[] checkNodeRsultViewIdArray = {R.id.car_condition_dl_result_img, R.id.car_condition_dp_result_img, R.id.car_condition_cs_result_img, R
            .id.car_condition_xh_result_img, R.id.car_condition_sj_result_img, R.id.car_condition_dt_result_img};

    CarConditionScoreModel mConditionCheckData;
    GetCarConditionDetailTask.ResJO.Result mConditionDetailData;
    List<CarConditionErrorEntity> errorList;
    CarConditionErrorListAdapter errorListAdapter;
    /**
     * Running total of error items across categories; starts at 0 and is only added to in init,
     * which runs once from onCreate.
     */
    int mCheckErrorCount;
    /**
     * One entry per category in getErrorList order, where a null entry means the category had no
     * item list; nulls are kept so indexes stay aligned with the view id arrays.
     */
    List<List<CarConditionErrorEntity>> errorTempList;
    long snapshotTime;
    String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_condition_snapshot_act);
        bindHeaderView();
        // Binding must follow setContentView so the layout's views exist to be looked up.
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        // getParameter has to run before init, which reads the three fields it sets.
        getParameter();
        init();
    }

    void getParameter() {
        Intent i = getIntent();
        mConditionCheckData = IntentExtra.getConditionCheck(i);
        mConditionDetailData = IntentExtra.getConditionDetail(i);
        snapshotTime = IntentExtra.getSnapshotTime(i);
    }

    void init() {
        // Without a score model there is nothing to show, so the screen closes; returning stops
        // the code below from dereferencing the null model.
        if (mConditionCheckData == null) {
            ToastUtils.showFailure(mActivity, getString(R.string.common_text_cannot_check));
            finish();
            return;
        }
        ViewUtils.gone(mCarConditionRetryText);
        ViewUtils.visible(mCarConditionTimeText);
        // snapshotTime is in seconds while the formatter takes milliseconds, e.g. 1500000000
        // becomes 1500000000000 ms, shown as month, day, hour and minute.
        String dateTime = TimeUtils.getDate(snapshotTime * 1000, "MM月dd日 HH:mm");
        mCarConditionTimeText.setText(dateTime);
        ViewUtils.visible(mCarConditionErrorHeaderLayout);
        ViewUtils.visible(mCarConditionResultLayout);
        mCarConditionResultScoreText.setText(mConditionCheckData.score);
        ViewUtils.visible(mCarConditionErrorList);
        // Must come before the loop, which reads the errorTempList built here.
        getErrorList(mConditionCheckData);
        // A full 360-degree ring presents the check as finished.
        mCarConditionDetectView.setProgressRingAngle(360);
        // Six is the length of both id arrays and of errorTempList.
        for (int j = 0; j < 6; j++) {
            ViewUtils.gone(findViewById(checkNodeBarIdArray[j]));
            View view = findViewById(checkNodeRsultViewIdArray[j]);
            ViewUtils.visible(view);
            int checkState;
            List<CarConditionErrorEntity> errorTemp = errorTempList.get(j);
            // Only null counts as success: a present but empty list still gets the warning
            // background while adding 0 to the count.
            if (errorTemp != null) {
                mCheckErrorCount += errorTemp.size();
                checkState = 2;
                view.setBackgroundResource(R.drawable.check_warn_bg);
            } else {
                checkState = 1;
                view.setBackgroundResource(R.drawable.check_success_bg);
            }
            // Detect view node numbers are 1-based, so node j+1 receives the result of index j.
            mCarConditionDetectView.setCheckResult(j + 1, (checkState == 1) ? true : false);
        }

        // Example: dl with 2 items and cs with 1 item gives 3, which is formatted into the
        // error-count string; if every list is null or empty the no-error text is used.
        if (mCheckErrorCount == 0) {
            mCarConditionErrorCountText.setText(R.string.car_condition_no_error);
        } else {
            String errorText = String.format(getString(R.string.car_condition_error_count), mCheckErrorCount);
            mCarConditionErrorCountText.setText(errorText);
        }
    }


    /**
     * Flattens each category's items into errorList for the adapter and records the raw
     * per-category lists in errorTempList; scoreData's dl, dp, cs, xh, sj and xc members must be
     * non-null or reading items throws.
     */
    void getErrorList(CarConditionScoreModel scoreData) {
        if (scoreData == null) {
            return;
        }
        errorTempList = new ArrayList<>();
        errorList = new ArrayList<>();
        List<CarConditionErrorEntity> dl = scoreData.dl.items;
        // Added before the null check so a missing list still occupies its index.
        errorTempList.add(dl);
        if (dl != null) {
            errorList.addAll(dl);
        }
        List<CarConditionErrorEntity> dp = scoreData.dp.items;
        errorTempList.add(dp);
        if (dp != null) {
            errorList.addAll(dp);
        }
        List<CarConditionErrorEntity> cs = scoreData.cs.items;
        errorTempList.add(cs);
        if (cs != null) {
            errorList.addAll(cs);
        }
        List<CarConditionErrorEntity> xh = scoreData.xh.items;
        errorTempList.add(xh);
        if (xh != null) {
            errorList.addAll(xh);
        }
        List<CarConditionErrorEntity> sj = scoreData.sj.items;
        errorTempList.add(sj);
        if (sj != null) {
            errorList.addAll(sj);
        }
        List<CarConditionErrorEntity> xc = scoreData.xc.items;
        errorTempList.add(xc);
        if (xc != null) {
            errorList.addAll(xc);
        }
        setHomeListAdapter();
    }


    /**
     * The adapter is created now but attached via post, so setAdapter runs later from the list's
     * UI message queue rather than inside init.
     */
    void setHomeListAdapter() {
        errorListAdapter = new CarConditionErrorListAdapter(errorList, mActivity);
        mCarConditionErrorList.post(new Runnable() {
            @Override
            public void run() {
                mCarConditionErrorList.setAdapter(errorListAdapter);
            }
        });
    }

    @OnClick(R.id.car_condition_detail_text)
    void changeTodetail() {
        // Forwards the detail data read in getParameter together with the page info.
        ActivityNav.car().startCarConditionDetailSnapshot(mActivity, mConditionDetailData, "", mPageInfo);

    }


}
