/*
 * Screen where the user picks how long to share on a circular time selector. Confirming either
 * requests an outside share link and passes it to the chosen channel, or creates a team in an
 * existing circle. onCreate binds views, reads the intent parameters and sets up the selector.
 * updateTime keeps intervalTime and both labels in line with the selector. A time broadcast
 * receiver, registered in onResume and removed in onPause, refreshes the stop-time label as the
 * clock moves. setConfirmBtn branches on isFromHome.
 */
package cn.obnotra.iov.app.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.TeamOuterShareTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * 分享页面设置时间控制页
 */
public class ShareSelectTimeActivity extends BaseActivity {

    @BindView(R.id.time_selector)
    CircularTimeSelector mTimeSelector;
    @BindView(R.id.stop_time)
    TextView mTimeStopShare;
    @BindView(R.id.select_time)
    TextView mTimeValue;

    private final Handler mHandler = new Handler();

    /**
     * The most recently created instance is published here for other code to reach. It is
     * cleared when that instance is destroyed.
     */
    public static ShareSelectTimeActivity mTimeSelectActivity;
    /**
     * Timescale colours loaded from resources in initView; being static, they are shared by every
     * instance.
     */
    private static int sTimescaleColorNormal, sTimescaleColorSelected;
    private String mCarId, mCircleId;
    private boolean isFromHome;
    private ShareUtils.ShareType mShareType;
    /**
     * intervalTime is the selected duration in seconds, refreshed by updateTime and sent with the
     * link request. mExtenalShareType is the channel code from the intent that startSharePlaform
     * switches on.
     */
    private int intervalTime, mExtenalShareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_share_time_select);
        bindHeaderView();
        ButterKnife.bind(this);

        // Publishes this instance; onDestroy clears it only if it still points here.
        mTimeSelectActivity = ShareSelectTimeActivity.this;

        getIntentParams();

        initView();
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mCircleId = IntentExtra.getGroupId(intent);
        isFromHome = IntentExtra.getIsFromCarCard(intent);
        mExtenalShareType = IntentExtra.getExtenalShareType(getIntent());
        mShareType = IntentExtra.getShareType(intent);

        // A missing share type shows a failure toast and finishes the activity.
        if (mShareType == null) {
            ToastUtils.showFailure(mActivity, getString(R.string.common_text_data_param_error));
            finish();
            return;
        }
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.set_share_time));
        setPageInfoStatic();

        mBlockDialog = new BlockDialog(mActivity);

        // Sets up the selector from the minute_new_list and angle_list resource arrays, three
        // drawables and the team circle style.
        mTimeSelector.setInitCircularTimer(getResources()
                        .getIntArray(R.array.minute_new_list),
                getResources().getIntArray(R.array.angle_list),
                R.drawable.select_time_drag_btn,
                R.drawable.select_time_circle_down_bg,
                R.drawable.select_time_circle_up_bg,
                CircularTimeSelector.circleType.MY_TEAM_CIRCLE);
        mTimeSelector.setInitMinute(2, true);
        // 设置滑块位置改变监听器
        mTimeSelector
                .setSeekBarChangeListener(new CircularTimeSelector.OnSeekChangeListener() {
                    @Override
                    public void onProgressChange(CircularTimeSelector view,
                                                 int newProgress) {
                        // Each move of the slider recomputes intervalTime and both labels.
                        updateTime();
                    }
                });
        final Resources resources = getResources();
        sTimescaleColorNormal = resources.getColor(R.color.circular_timescale_normal);
        sTimescaleColorSelected = resources.getColor(R.color.circular_timescale_selected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        // TIME_TICK arrives each minute and TIME_CHANGED when the clock is set; both update the
        // stop time, since that is computed from intervalTime.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // Registered here and removed in onPause, so the receiver only listens while the screen is
        // in front. Each unregister call matches the register call before it.
        registerReceiver(mIntentReceiver, filter);
        // Refreshes the labels on resume so they reflect any time that passed while the screen was
        // paused.
        updateTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mIntentReceiver);
    }

    @Override
    protected void onDestroy() {
        if (mTimeSelectActivity == this) {
            mTimeSelectActivity = null;
        }
        super.onDestroy();
    }

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the stop-time label changes here; intervalTime keeps the last value set by
            // updateTime.
            mHandler.post(new Runnable() {
                public void run() {
                    mTimeStopShare.setText(TimeUtils
                            .updateStopShareTime(intervalTime));
                }
            });
        }
    };

    void updateTime() {
        intervalTime = mTimeSelector.getNowSeconds();
        String intervalTimeString = TimeUtils.formatTimeToStr(intervalTime);
        mTimeValue.setText(intervalTimeString);
        mTimeStopShare.setText(TimeUtils
                .updateStopShareTime(intervalTime));
    }

    // 确定按钮
    @OnClick(R.id.team_time_select_confirm_btn)
    void setConfirmBtn() {
        // Calls from the home card carry a car id and get an outside link. Any other caller
        // creates a team in circle mCircleId instead.
        if (isFromHome) {
            KartorStatsCommonAgent.onEvent(mActivity,
                    "130204");
            // 从首页传过来的id是车id，调用请求获取外链地址的接口
            getOutShareUrl();
        } else {
            KartorStatsCommonAgent.onEvent(mActivity,
                    "130203");
            createTeamRequest();
        }
    }

    private void getOutShareUrl() {
        // The blocking dialog stays up during the request; onSuccess, onFailure and onError each
        // dismiss it.
        mBlockDialog.show();
        UserWebService.getInstance().getTeamOutShareUrl(true, mCarId, intervalTime, new MyAppServerTaskCallback<TeamOuterShareTask.QueryParams, TeamOuterShareTask.BodyJO, TeamOuterShareTask.ResJO>() {
            @Override
            public void onSuccess(TeamOuterShareTask.QueryParams queryParams, TeamOuterShareTask.BodyJO bodyJO, TeamOuterShareTask.ResJO resJO) {

                mBlockDialog.dismiss();
                // A response with no result or no url counts as a failure, and no share starts.
                if (resJO == null || resJO.result == null || resJO.result.url == null) {
                    ToastUtils.showFailure(mActivity, getString(R.string.sending_failure));
                    return;
                }
                String shareOutUrl = resJO.result.url;

                //开启分享
                startSharePlaform(shareOutUrl);
            }

            @Override
            public void onFailure(TeamOuterShareTask.QueryParams queryParams, TeamOuterShareTask.BodyJO bodyJO, TeamOuterShareTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getString(R.string.sending_failure));
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Tells the callback layer whether this activity is still alive, going by
                // isDestroyedCompat.
                return !isDestroyedCompat();
            }
        });
    }

    private void startSharePlaform(String shareOutUrl) {
        String shareContent = ShareUtils.getShareContent(mShareType);
        // Only CIRCLE_TEAM shares get a title; every other type passes an empty title.
        String shareTitle = ShareUtils.ShareType.CIRCLE_TEAM == mShareType ?
                getString(R.string.location_sharing) : "";

        // Chooses the channel by code. A code with no case shares nothing, but the activity still
        // finishes below.
        switch (mExtenalShareType) {
            case 1:
                // 短信
                ShareUtils.shareBySMS(mActivity, shareContent + shareOutUrl);
                break;
            case 2:
                // 微信好友
                ShareUtils.shareToWeiXin(mActivity, shareTitle, shareContent, shareOutUrl, false, mShareType);
                break;
            case 3:
                // 微信朋友圈
                ShareUtils.shareToWeiXin(mActivity, shareTitle, shareContent, shareOutUrl, true, mShareType);
                break;
            case 6:
                //分享到QQ好友
                String mPicPath = ShareUtils.isSaveSuc(mActivity, mShareType);
                ShareUtils.shareByQQ(mActivity, shareTitle, shareContent, shareOutUrl, mPicPath);
                break;
            case 7:
                //分享到QQzone好友
                String picPath = ShareUtils.isSaveSuc(mActivity, mShareType);
                // The post is sent only when the image save returned a non-empty path. If not,
                // nothing is shared and the screen still closes.
                if (MyTextUtils.isNotEmpty(picPath)) {
                    ArrayList<String> filePathList = new ArrayList<>();
                    filePathList.add(picPath);
                    ShareUtils.shareByQzone(mActivity, shareTitle, shareContent, shareOutUrl, filePathList);
                }
                break;
            case 8:
                //新浪微博
                ShareUtils.shareToWeibo(mActivity, shareOutUrl, shareContent, mShareType);
                break;
            case 9:
                // 复制链接
                ShareUtils.copyToClipboard(mActivity, shareOutUrl);
                break;
            default:
                break;
        }
        // Runs after every branch, including default and the skipped post above, so the screen
        // always closes once a link was received.
        finish();
    }

    /**
     * Passes the blocking dialog along with the circle and car ids to
     * TeamUtils.createTeamForExistGroup.
     */
    private void createTeamRequest() {
        //圈内创建车队
        TeamUtils.createTeamForExistGroup(mActivity, mBlockDialog, mCircleId, mCarId);
    }
}
