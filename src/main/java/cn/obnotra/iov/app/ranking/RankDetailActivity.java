/*
 * Shows one ranking, chosen by the rank type and car id from the intent, on two pager pages, and
 * lets the user share it. onCreate reads the intent, starts the detail request, then builds the
 * pager and registers both fragments on a private EventBus. A successful response is posted to
 * that bus as one RankDataEvent, so both pages receive the same result, and its date is kept for
 * the share request. The share icon appears only when the friend rank is positive and its first
 * value is not negative. A click on it captures the main layout, logs statistics and fetches share
 * data before opening the share dialog.
 */
package cn.obnotra.iov.app.ranking;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.ranking.data.RankDataEvent;
import cn.obnotra.iov.app.share.data.SendRankMsg;
import cn.obnotra.iov.app.share.listener.RankShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.RankWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetRankingDetailTask;
import cn.obnotra.iov.app.webapi.task.UserRankShareTask;
import cn.obnotra.iov.app.widget.SlidingTableTabLayout;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RankDetailActivity extends BaseActivity {
    /**
     * Holds exactly two pages, the friend fragment first, filled in init.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private RankPageAdapter mAdapter;
    /**
     * A new instance rather than EventBus.getDefault(), so events posted here reach only
     * subscribers registered on it, namely the two fragments.
     */
    private EventBus mEventBus;
    private FriendRankDetailFragment mFriendRankDetailFragment;
    private KartorRankDetailFragment mKartorRankDetailFragment;
    private String carId;
    /**
     * Rank type as a string "1" to "5"; it picks the header title and the statistics events, and
     * is sent with both requests. Any other value, or null, leaves the title unset and logs no
     * events.
     */
    private String mRankType;
    private int mPositon;
    private ViewTipModule mViewTipModule;
    /**
     * Date from the last successful detail result, 0 until then; sent with the share request.
     */
    private long mRankTime;

    @BindView(R.id.rank_mileage_main_layout)
    FrameLayout mMainLayout;
    @BindView(R.id.rank_mileage_data_layout)
    LinearLayout mDataLayout;
    @BindView(R.id.rank_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.sliding_tab_layout)
    SlidingTableTabLayout mSlidingTableTabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankings);
        bindHeaderView();
        ButterKnife.bind(this);
        mEventBus = new EventBus();
        getParams_2();
        requestData();
        init();
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData();
            }
        });
    }

    void getParams_2() {
        Intent intent = getIntent();
        mRankType = IntentExtra.getRankType(intent);
        carId = IntentExtra.getCarId(intent);
    }

    private void init() {
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (mRankType != null) {
            switch (mRankType) {
                case "1":
                    setHeaderTitle(R.string.pk_oil);
                    break;
                case "2":
                    setHeaderTitle(R.string.pk_mile);
                    break;
                case "3":
                    setHeaderTitle(R.string.pk_time);
                    break;
                case "4":
                    setHeaderTitle(R.string.pk_speed);
                    break;
                case "5":
                    setHeaderTitle(R.string.pk_comfort);
                    break;
            }
        }
        mFriendRankDetailFragment = new FriendRankDetailFragment();
        mKartorRankDetailFragment = new KartorRankDetailFragment();
        // Cleared first so the list holds exactly the two pages.
        mFragmentList.clear();
        mFragmentList.add(mFriendRankDetailFragment);
        mFragmentList.add(mKartorRankDetailFragment);
        mAdapter = new RankPageAdapter(getFragmentManager(), mFragmentList);

        mViewPager.setAdapter(mAdapter);
        // Index 0 is the friend page, since it was added first.
        mViewPager.setCurrentItem(0);
        mSlidingTableTabLayout.setViewPager(mViewPager);
        // Each fragment receives a RankDataEvent only if it is registered when the event is
        // posted, since post is not sticky.
        mEventBus.register(mFriendRankDetailFragment);
        mEventBus.register(mKartorRankDetailFragment);
    }

    /**
     * 分享截图动作
     */
    @OnClick(R.id.header_right_icon)
    public void share() {
        // Runs before the request, so the image is saved even if the share request then fails.
        captureImage();
        if(mRankType!=null){
            // Each type logs its own event, then "1802" with the type as value; for example, type
            // "3" logs "230804" and then "1802" with "3".
            switch (mRankType) {
                case "1":
                    KartorStatsCommonAgent.onEvent(mActivity, "230404");
                    KartorStatsCommonAgent.onEvent(mActivity, "1802", "1");
                    break;
                case "2":
                    KartorStatsCommonAgent.onEvent(mActivity, "230604");
                    KartorStatsCommonAgent.onEvent(mActivity, "1802", "2");
                    break;
                case "3":
                    KartorStatsCommonAgent.onEvent(mActivity, "230804");
                    KartorStatsCommonAgent.onEvent(mActivity, "1802", "3");
                    break;
                case "4":
                    KartorStatsCommonAgent.onEvent(mActivity, "231004");
                    KartorStatsCommonAgent.onEvent(mActivity, "1802", "4");
                    break;
                case "5":
                    KartorStatsCommonAgent.onEvent(mActivity, "231204");
                    KartorStatsCommonAgent.onEvent(mActivity, "1802", "5");
                    break;
            }
        }
        mBlockDialog.show();
        // The share icon is set only after mRankTime is assigned, so a click through it sends the
        // loaded result's date.
        RankWebService.getInstance().getRankShareData(true, carId, mRankTime, mRankType, new MyAppServerTaskCallback<UserRankShareTask.QueryParams, UserRankShareTask.BodyJO, UserRankShareTask.ResJO>() {
            @Override
            public void onSuccess(UserRankShareTask.QueryParams queryParams, UserRankShareTask.BodyJO bodyJO, UserRankShareTask.ResJO resultObj) {
                mBlockDialog.dismiss();
                // A success without a result body shows the same failure toast as onFailure.
                if (resultObj.result != null) {
                    SendRankMsg commitResultObj = new SendRankMsg(carId, resultObj.result.id, resultObj.result.url, mRankType);
                    RankShareListener listener = new RankShareListener(mActivity, commitResultObj);
                    ShareUtils.showSharePlatformDialog(mActivity, 200, listener, getString(R.string.rank_share_title), null);
                } else {
                    ToastUtils.showFailure(mActivity, getString(R.string.rangking_ToastUtils_string_01));
                }
            }

            @Override
            public void onFailure(UserRankShareTask.QueryParams queryParams, UserRankShareTask.BodyJO bodyJO, UserRankShareTask.ResJO resultObj) {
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
        });
    }

    /**
     * 网络请求集合数据
     */
    void requestData() {
        RankWebService.getInstance().getRankDetail(true, carId, mRankType, new MyAppServerGetTaskCallback<GetRankingDetailTask.QueryParams, GetRankingDetailTask.ResJO>() {
            @Override
            public void onSuccess(GetRankingDetailTask.QueryParams queryParams, Void aVoid, GetRankingDetailTask.ResJO resJO) {
                // The success state is shown before the body is checked; a null result then
                // switches to the no-data state.
                mViewTipModule.showSuccessState();
                GetRankingDetailTask.ResJO.RankingDetailResult result = resJO.result;
                if (result != null) {
                    RankDataEvent event = new RankDataEvent();
                    event.setRankType(mRankType);
                    event.setResult(result);
                    // One post feeds both registered fragments the same result and type.
                    mEventBus.post(event);
                    mRankTime = result.date;
                    //判断如果出现分享按钮
                    if (result.friend.rank > 0 && !(result.friend.values.value1 < 0)) {
                        setRightIcon(R.drawable.head_share_btn);
                    }
                } else {
                    mViewTipModule.showNoDataState(getResources().getString(R.string.no_recent_data));
                }
            }

            @Override
            public void onFailure(GetRankingDetailTask.QueryParams queryParams, Void aVoid, GetRankingDetailTask.ResJO resJO) {
                // The two labels tell an unsuccessful response apart from a thrown error.
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable throwable) {
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * 截屏
     */
    public boolean captureImage() {
        // Captures the whole main layout, passing its width for both bitmap dimensions.
        Bitmap bitmap = ViewUtils.getBitmapFromView(mMainLayout, mMainLayout.getWidth(), mMainLayout.getWidth());
        return ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap);
    }

}
