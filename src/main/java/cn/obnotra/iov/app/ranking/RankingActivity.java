/*
 * Shows a car's driving ranking. On creation it reads the car id from the launching intent, sets
 * up the header, the ranking fragment and a tip module for empty or failed states, then requests
 * the ranking. A successful response goes to the fragment, stores the ranking date in mRankTime
 * and posts a runnable that puts the share icon in the header. Tapping that icon saves a snapshot
 * of the data layout as an image, blocks the screen with a dialog and requests share data for the
 * car and mRankTime; on success it opens the share-platform dialog. Tapping a category in the
 * fragment opens the mileage history screen for that category.
 */
package cn.obnotra.iov.app.ranking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.share.data.SendRankMsg;
import cn.obnotra.iov.app.share.listener.RankShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.RankWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserRankingTask;
import cn.obnotra.iov.app.webapi.task.UserRankShareTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class RankingActivity extends BaseActivity implements RankingFragment.OnSelectedListener {


    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainlayout;
    /**
     * Content area holding the ranking cards; it is the source of the share snapshot and is handed
     * to the tip module together with mMainlayout.
     */
    @BindView(R.id.activity_data_layout)
    LinearLayout mDatalayout;

    private RankingFragment mRankingFragment;

    /**
     * Created during construction, so it posts to the thread that builds the activity;
     * loadRankData's success path uses it to run mRunnable.
     */
    private Handler mHandler = new Handler();
    /**
     * Only sets the header's right icon, so the share button appears once a ranking load has
     * succeeded.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            setRightIcon(R.drawable.head_share_btn);
        }
    };
    /**
     * Read once from the intent and sent with both the ranking request and the share request.
     */
    private String mCarId;
    /**
     * Stays 0 until a successful load returns a non-null result, then holds that result's date and
     * is sent with the share request.
     */
    private long mRankTime;
    private ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_activity);
        bindHeaderView();
        // Binding must follow setContentView so the annotated layouts and the header icon's click
        // handler can be found.
        ButterKnife.bind(mActivity);
        // Runs before initView because initView starts the first load, which sends mCarId.
        getIntentData();
        initView();
    }


    private void getIntentData() {
        Intent it = getIntent();
        mCarId = IntentExtra.getCarId(it);
    }

    private void initView() {
        // 标题
        setLeftTitle();
        setHeaderTitle(getString(R.string.ranking));
        setPageInfoStatic();
        // Shown while the share request runs; every share callback dismisses it.
        mBlockDialog = new BlockDialog(mActivity);

        // 排名详情(fragmeng)
        mRankingFragment = (RankingFragment) getFragmentManager().findFragmentById(R.id.ranking_fragment);
        // The fragment reports category taps back to this activity through onArticleSelected.
        mRankingFragment.setOnSelectedListener(this);

        this.loadRankData(); // 初始加载

        // -----------排行为空的页面
        mViewTipModule = new ViewTipModule(mActivity, mMainlayout, mDatalayout,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        // The tip module's retry action reloads the same ranking.
                        loadRankData();
                    }
                });

    }

    /**
     * Requests the ranking for mCarId. Success shows the content state and passes the result to
     * the fragment; failure and error each show a fail state with a different tag and a toast.
     */
    private void loadRankData() {
        RankWebService.getInstance().getUserRank(
                true,
                mCarId,
                new MyAppServerGetTaskCallback<GetUserRankingTask.QueryParams, GetUserRankingTask.ResJO>() {

                    @Override
                    public void onSuccess(GetUserRankingTask.QueryParams queryParams, Void aVoid, GetUserRankingTask.ResJO resJo) {
                        mViewTipModule.showSuccessState();
                        mHandler.post(mRunnable);
                        // The result is passed even when null, which setRanKingView ignores;
                        // mRankTime changes only for a non-null result, so it otherwise keeps its
                        // earlier value.
                        mRankingFragment.setRanKingView(resJo.result);
                        if (resJo.result != null) {
                            mRankTime = resJo.result.date;
                        }
                    }

                    @Override
                    public void onFailure(GetUserRankingTask.QueryParams queryParams, Void aVoid, GetUserRankingTask.ResJO resJo) {
                        mViewTipModule.showFailState("error_1");
                        ToastUtils.showFailure(mActivity, resJo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mViewTipModule.showFailState("error_2");
                        ToastUtils.showError(mActivity);
                    }

                    // Answers false once the activity is destroyed.
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                }
        );
    }

    /**
     * Handles the header share icon. The snapshot is taken first, while the data layout is on
     * screen; captureImage's return value is not checked. The same "0" is sent in the request and
     * stored in the SendRankMsg.
     */
    @OnClick(R.id.header_right_icon)
    void onShareClick() {
        StatisticsUtils.onEvent(mActivity, "main_ranking_share");
        KartorStatsCommonAgent.onEvent(mActivity, "230204");
        captureImage();
        mBlockDialog.show();
        RankWebService.getInstance().getRankShareData(
                true,
                mCarId,
                mRankTime,
                "0",
                new MyAppServerTaskCallback<UserRankShareTask.QueryParams, UserRankShareTask.BodyJO, UserRankShareTask.ResJO>() {
                    @Override
                    public void onSuccess(UserRankShareTask.QueryParams queryParams, UserRankShareTask.BodyJO bodyJO, UserRankShareTask.ResJO resJo) {
                        mBlockDialog.dismiss();
                        // A success with no result is still shown to the user as a failure, using
                        // the same message as onFailure.
                        if (resJo.result != null) {
                            SendRankMsg rankMsg = new SendRankMsg(mCarId, resJo.result.id, resJo.result.url, "0");

                            RankShareListener shareListener = new RankShareListener(mActivity, rankMsg);
                            ShareUtils.showSharePlatformDialog(mActivity, 200, shareListener, getString(R.string.rank_share_title), null);
                        } else {
                            String msg = getString(R.string.rangking_ToastUtils_string_01);
                            ToastUtils.showFailure(mActivity, msg);
                        }
                    }

                    @Override
                    public void onFailure(UserRankShareTask.QueryParams queryParams, UserRankShareTask.BodyJO bodyJO, UserRankShareTask.ResJO resJo) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.rangking_ToastUtils_string_01));
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                }
        );
    }

    /**
     * Renders mDatalayout into a bitmap and saves it as a temporary image file, returning the
     * helper's boolean result.
     */
    public boolean captureImage() {
        Bitmap viewShot = ViewUtils.getBitmapFromView(mDatalayout, mDatalayout.getWidth(), mDatalayout.getWidth());
        return ImageUtils.saveQuoteImageTempFilePath(mActivity, viewShot);
    }

    /**
     * Receives the category number "1" to "5" from the fragment's card taps and opens the mileage
     * screen with it, the car id and mPageInfo.
     */
    @Override
    public void onArticleSelected(String type) {
        // 切换到历史里程界面
        ActivityNav.chat().startRankMileageActivity(mActivity, mCarId, type, mPageInfo);
    }
}
