/*
 * Screen where the user picks how long a share should last on a circular selector, then asks the
 * server for a share URL and hands it to one outside channel. The share kind and channel code come
 * from the launching intent. Each selector change runs updateTime, which stores the chosen seconds
 * in intervalTime and refreshes both labels. Pressing send turns intervalTime into a start and end
 * time in epoch seconds for the server request. On success, startSharePlaform dispatches on the
 * channel code and always finishes the activity. While the activity is resumed, a time broadcast
 * receiver keeps the stop-time label current.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.share.data.SendCarDynamicMsg;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarDynamicShareId;
import cn.obnotra.iov.app.webapi.task.GetRealTimeTraceShareToWeiXinUrlTask;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * 设置 2 种分享的定时分享页面
 */
public class SelectTimeForShareActivity extends BaseActivity {
    @InjectView(R.id.time_selector)
    CircularTimeSelector mTimeSelector;
    @InjectView(R.id.time_stop_share)
    TextView mTimeStopShare;
    @InjectView(R.id.time_value)
    TextView mTimeValue;
    @InjectView(R.id.pick_up_person_prompt)
    TextView mPickUpPersonPrompt;

    /**
     * Channel code read from the intent; startSharePlaform handles 1 to 7 and ignores any other
     * value.
     */
    private int mExtenalShareType;
    private ShareUtils.ShareType mShareType;
    private final Handler mHandler = new Handler();
    /**
     * Duration in seconds last read from the selector by updateTime; both link requests add it to
     * the current time.
     */
    private int intervalTime;
    /**
     * Read from the intent and used only by channel 7.
     */
    private String mShareId;
    private String mCarId;
    private String mShareUrl;
    /**
     * Epoch seconds set just before each link request; mEndTime is this value plus intervalTime.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Set only when a pick-up share's selector moves; it makes the next send log one extra event
     * and is then cleared.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_share_time_select);
        // Must run before any view field is touched, since initData and updateTime dereference
        // them.
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.select_time_title));
        setPageInfoStatic();
        // Extras must be read before initData, because the selector listener branches on
        // mShareType.
        getIntentExtra();
        initData();
    }

    private void getIntentExtra() {
        mCarId = IntentExtra.getCarId(getIntent());
        mShareType = IntentExtra.getShareType(getIntent());
        mExtenalShareType = IntentExtra.getExtenalShareType(getIntent());
        mShareId = IntentExtra.getShareId(getIntent());
        if (mShareType == null) {
            ToastUtils.show(mActivity, "参数错误");
            finish();
        } else if (ShareUtils.ShareType.PICK_UP_PERSON == mShareType) {
            ViewUtils.visible(mPickUpPersonPrompt);
        } else {
            ViewUtils.gone(mPickUpPersonPrompt);
        }
    }

    private void initData() {
        mTimeSelector.setInitCircularTimer(getResources().getIntArray(R.array.minute_new_list),
                getResources().getIntArray(R.array.angle_list), R.drawable.set_share_time_drag_btn, R.drawable.set_share_time_down_bg, R.drawable.set_share_time_up_bg, CircularTimeSelector.circleType.SHARE_CIRCLE);
        // Puts the selector at its starting position; the label text is filled in by updateTime
        // from onResume.
        mTimeSelector.setInitMinute(2.0F, true);
        mTimeSelector.setSeekBarChangeListener(new CircularTimeSelector.OnSeekChangeListener() {
            @Override
            public void onProgressChange(CircularTimeSelector view, int newProgress) {
                // Only pick-up shares record that the user changed the time; car dynamic changes
                // only refresh the labels.
                if (ShareUtils.ShareType.PICK_UP_PERSON == mShareType) {
                    isEdit = true;
                }
                updateTime();
            }
        });

        // A single dialog instance that each link request shows and that every callback outcome
        // dismisses.
        mBlockDialog = new BlockDialog(this);
    }

    @OnClick(R.id.track_share_time_send_btn)
    void onBtnSendClick() {
        if (ShareUtils.ShareType.CAR_DYNAMIC == mShareType) {
            KartorStatsAgent.onEvent(mActivity, "150304");
            getCarDynamicShareLink();
        } else if (ShareUtils.ShareType.PICK_UP_PERSON == mShareType) {
            StatisticsUtils.onEvent(mActivity, "main_pick_time_btn");
            KartorStatsAgent.onEvent(mActivity, "110204");
            getRealTimeTrackShareLink();
        }
        // Runs right after the request is started, not after it completes, so the event is logged
        // even if the request later fails.
        if (isEdit) {
            StatisticsUtils.onEvent(mActivity, "main_pick_time");
            isEdit = false;
        }
    }

    /**
     * 请求服务器生成车辆动态接口
     */
    private void getCarDynamicShareLink() {
        mBlockDialog.show();
        // Milliseconds become seconds. For example, 1,700,000,000,123 ms gives a start of
        // 1,700,000,000, and a 3600 s interval gives an end of 1,700,003,600.
        mStartTime = System.currentTimeMillis() / 1000;
        mEndTime = mStartTime + intervalTime;
        ChatWebService.getInstance().getCarDynamicShareId(true, mCarId, mStartTime, mEndTime, new MyAppServerTaskCallback<GetCarDynamicShareId.QueryParams, GetCarDynamicShareId.BodyJO, GetCarDynamicShareId.ResJO>() {
            @Override
            public void onSuccess(GetCarDynamicShareId.QueryParams queryParams, GetCarDynamicShareId.BodyJO bodyJO, GetCarDynamicShareId.ResJO resJO) {
                mBlockDialog.dismiss();
                // A success response without a result gets the same toast as onFailure, and no
                // share starts.
                if (resJO != null && resJO.result != null) {
                    mShareUrl = resJO.result.url;
                    startSharePlaform();
                } else {
                    ToastUtils.show(mActivity, "发送失败，请稍后重试...");
                }
            }

            @Override
            public void onFailure(GetCarDynamicShareId.QueryParams queryParams, GetCarDynamicShareId.BodyJO bodyJO, GetCarDynamicShareId.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, "发送失败，请稍后重试...");
            }

            @Override
            public void onError(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * 请求服务器生成接车人分享 URL
     */
    private void getRealTimeTrackShareLink() {
        mBlockDialog.show();
        mStartTime = System.currentTimeMillis() / 1000;
        mEndTime = mStartTime + intervalTime;
        ChatWebService.getInstance().getShareToWeiXinUrl(true, mCarId, mStartTime, mEndTime, new MyAppServerTaskCallback<GetRealTimeTraceShareToWeiXinUrlTask.QueryParams, GetRealTimeTraceShareToWeiXinUrlTask.BodyJO, GetRealTimeTraceShareToWeiXinUrlTask.ResJO>() {
            @Override
            public void onSuccess(GetRealTimeTraceShareToWeiXinUrlTask.QueryParams queryParams, GetRealTimeTraceShareToWeiXinUrlTask.BodyJO bodyJO, GetRealTimeTraceShareToWeiXinUrlTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // Same handling as the car dynamic request; only the endpoint and response types
                // differ.
                if (resJO != null && resJO.result != null) {
                    mShareUrl = resJO.result.url;
                    startSharePlaform();
                } else {
                    ToastUtils.show(mActivity, "发送失败，请稍后重试...");
                }
            }

            @Override
            public void onFailure(GetRealTimeTraceShareToWeiXinUrlTask.QueryParams queryParams, GetRealTimeTraceShareToWeiXinUrlTask.BodyJO bodyJO, GetRealTimeTraceShareToWeiXinUrlTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, "发送失败，请稍后重试...");
            }

            @Override
            public void onError(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);

            }
        });
    }

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs the label update through mHandler, which was created on the thread that built
            // the activity.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTimeStopShare.setText(TimeUtils.updateStopShareTime(intervalTime));
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_TIME_TICK fires each minute and ACTION_TIME_CHANGED fires when the clock is set,
        // so the stop-time label follows wall time; registering here pairs with the unregister in
        // onPause.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(mIntentReceiver, filter);
        // Recomputes the labels because time may have passed while the activity was paused.
        updateTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mIntentReceiver);
    }

    /**
     * The selector is the single source of the interval. The display text and intervalTime are set
     * from the same reading, so what is shown matches what a send would request.
     */
    void updateTime() {
        switch (mShareType) {
            case CAR_DYNAMIC:
                break;
            case PICK_UP_PERSON:
                break;
        }
        int nowInterval = mTimeSelector.getNowSeconds();
        intervalTime = nowInterval;
        String showTimeStr = TimeUtils.formatTimeToStr(nowInterval);
        mTimeValue.setText(showTimeStr);
        mTimeStopShare.setText(TimeUtils.updateStopShareTime(nowInterval));
    }

    private void startSharePlaform() {
        // For types other than the two handled below, title and the QQ text stay empty strings.
        String title = "";
        String content = ShareUtils.getShareContent(mShareType);
        String contentToQQ = "";

        if (ShareUtils.ShareType.CAR_DYNAMIC == mShareType) {
            title = getString(R.string.kartor_car_dynamic_share);
            contentToQQ = content;
        } else if (ShareUtils.ShareType.PICK_UP_PERSON == mShareType) {
            title = getString(R.string.kartor_pick_up_share);
            // QQ gets a fixed string for pick-up shares instead of the shared content text.
            contentToQQ = getString(R.string.my_track_please_check_share_by_qq);
        }
        // Codes 1 and 2 both go to WeiXin and differ only in the boolean flag; codes 4 and 5 first
        // need a saved image path from isSaveSuc.
        switch (mExtenalShareType) {
            case 1:
                ShareUtils.shareToWeiXin(mActivity, title, content, mShareUrl, false, mShareType);
                break;
            case 2:
                ShareUtils.shareToWeiXin(mActivity, title, content, mShareUrl, true, mShareType);
                break;
            case 3:
                // SMS has no separate link field, so the URL is appended straight after the
                // content text.
                ShareUtils.shareBySMS(mActivity, content + mShareUrl);
                break;
            case 4:
                String path = ShareUtils.isSaveSuc(mActivity, mShareType);
                // If no image path comes back, the QQ share is skipped, but the activity still
                // finishes below.
                if (MyTextUtils.isNotEmpty(path)) {
                    ShareUtils.shareByQQ(mActivity, title, contentToQQ, mShareUrl, path);
                }
                break;
            case 5:
                path = ShareUtils.isSaveSuc(mActivity, mShareType);
                if (MyTextUtils.isNotEmpty(path)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(path);
                    ShareUtils.shareByQzone(mActivity, title, content, mShareUrl, list);
                }
                break;
            case 6:
                ShareUtils.shareToWeibo(mActivity, mShareUrl, content, mShareType);
                break;
            case 7:
                // Opens the platform picker with the share id and the time window rather than the
                // server URL; mShareUrl is not used here.
                ActivityNav.common().startSelectSharingPlatfrom(mActivity, new SendCarDynamicMsg(mCarId, mShareId, mStartTime, mEndTime, 2), false, ((BaseActivity) mActivity).getPageInfo());
                break;
            default:
                break;
        }
        // Reached after every channel code, including unknown codes and skipped shares, so the
        // screen closes once a URL has come back.
        finish();
    }
}
