/*
 * Lets the user choose how long a real-time car track share lasts, then asks the chat web service
 * for a share id and sends that id as a chat message. Moving the circular selector runs
 * updateTime, which stores the chosen seconds in intervalTime and shows the duration and the stop
 * time. While the activity is resumed, a time-tick receiver refreshes the stop time each minute.
 * The send button logs a stats event, fetches the share id for the window from now to now plus
 * intervalTime, and on success builds and sends the message, closing the screen only if sending
 * succeeds.
 */
package cn.obnotra.iov.app.car.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.util.MessageStrFactory;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetRealTimeTraceShareToWeiXinUrlTask;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

/**
 * 位置共享时间选择
 */
public class TrackShareTimeSelectActivity extends BaseActivity {

    private final static int SEND_REAL_TRACK_BACK = 1;

    /**
     * This handler is created when the activity object is constructed, so it posts to that
     * thread's looper. The receiver uses it to defer the stop-time label update.
     */
    private final Handler mHandler = new Handler();

    /**
     * These values are filled by getParameter from the launching intent. The group type "6"
     * selects both the stats event and the message text.
     */
    private String mCarId;
    private String mGroupId;
    private String mGroupType;

    /**
     * Holds the share duration in seconds as read from the selector, and stays 0 until updateTime
     * first runs. It is added to epoch seconds to get the end of the share window.
     */
    private int intervalTime;

    @InjectView(R.id.time_selector)
    CircularTimeSelector mTimeSelector;
    @InjectView(R.id.time_stop_share)
    TextView mTimeStopShare;
    @InjectView(R.id.time_value)
    TextView mTimeValue;
    @InjectView(R.id.check_btn)
    CheckBox mCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_share_time_select);
        ButterKnife.bind(this);
        // Configures the selector from two resource arrays and three drawables before a listener
        // or a starting value is given.
        mTimeSelector.setInitCircularTimer(
                getResources().getIntArray(R.array.minute_new_list),
                getResources().getIntArray(R.array.angle_list),
                R.drawable.set_share_time_drag_btn, R.drawable.set_share_time_down_bg,
                R.drawable.set_share_time_up_bg, CircularTimeSelector.circleType.SHARE_CIRCLE);

        setLeftTitle();
        getParameter();
        setHeaderTitle("设定分享时间");
        setPageInfoStatic();
        mBlockDialog = new BlockDialog(this);

        // The listener is registered before setInitMinute, so any change the selector reports,
        // including the starting value, updates intervalTime and both labels.
        mTimeSelector.setSeekBarChangeListener(new CircularTimeSelector.OnSeekChangeListener() {
            @Override
            public void onProgressChange(CircularTimeSelector view, int newProgress) {
                updateTime();
            }
        });
        // 初始化分钟数为2
        mTimeSelector.setInitMinute(2.0F, true);
    }

    /**
     * Must run before a send, because getShareLink and sentChatMsg read these fields.
     */
    void getParameter() {
        Intent i = getIntent();
        mCarId = IntentExtra.getCarId(i);
        mGroupId = IntentExtra.getGroupId(i);
        mGroupType = IntentExtra.getGroupType(i);
    }

    @OnClick(R.id.choose_weixin_ll)
    void onShareToWeiXinClick() {
        // Tapping the row flips the checkbox, so the whole row acts as its toggle.
        mCheckBox.setChecked(!mCheckBox.isChecked());
    }

    @OnClick(R.id.track_share_time_send_btn)
    void onBtnSendClick() {
        // Guards the switch, since switching on a null String throws NullPointerException. Group
        // types other than "6" and "1" log no event.
        if (mGroupType != null) {
            switch (mGroupType) {
                case "6":
                    KartorStatsAgent.onEvent(mActivity, "110203");

                    break;
                case "1":
                    KartorStatsAgent.onEvent(mActivity, "110202");
                    break;
            }
        }
        getShareLink();
    }

    /**
     * The window is in epoch seconds: at a start of 1000 with intervalTime 120, the request asks
     * for 1000 to 1120. The blocking dialog is dismissed in each of the three callbacks.
     */
    private void getShareLink() {
        mBlockDialog.show();
        long startTime = System.currentTimeMillis() / 1000;
        long endTime = startTime + intervalTime;
        ChatWebService.getInstance().getShareToWeiXinUrl(true, mCarId, startTime, endTime,
                new MyAppServerTaskCallback<GetRealTimeTraceShareToWeiXinUrlTask.QueryParams, GetRealTimeTraceShareToWeiXinUrlTask.BodyJO, GetRealTimeTraceShareToWeiXinUrlTask.ResJO>() {

                    @Override
                    public void onSuccess(GetRealTimeTraceShareToWeiXinUrlTask.QueryParams queryParams,
                                          GetRealTimeTraceShareToWeiXinUrlTask.BodyJO bodyJO,
                                          GetRealTimeTraceShareToWeiXinUrlTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // A share id exists only when both the response and its result are
                        // non-null. Otherwise the user gets a retry toast.
                        if (resJO != null && resJO.result != null) {
                            String shareId = resJO.result.id;
                            sentChatMsg(shareId);
                        } else {
                            ToastUtils.show(mActivity, "发送失败，请稍后重试...");
                        }
                    }

                    @Override
                    public void onFailure(GetRealTimeTraceShareToWeiXinUrlTask.QueryParams queryParams,
                                          GetRealTimeTraceShareToWeiXinUrlTask.BodyJO bodyJO,
                                          GetRealTimeTraceShareToWeiXinUrlTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.show(mActivity, getString(R.string.sending_failure));
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    private void sentChatMsg(String shareId) {
        // The car is looked up by user id and car id. Its nickname is shown when set, and its
        // plate number otherwise.
        CarInfo mCarInfo = getAppHelper().getCarData().getCarInfo(getUserId_2(), mCarId);

        String mCarDisplayName;
        if (MyTextUtils.isEmpty(mCarInfo.nickname)) {
            mCarDisplayName = mCarInfo.plateNum;
        } else {
            mCarDisplayName = mCarInfo.nickname;
        }

        String sendText;

        // Type "6" gets the P2C wording. Any other type, including null, gets the P2P wording.
        if ("6".equals(mGroupType)) {
            sendText = MessageStrFactory.getP2CCarRealTimeTrackMyMsg(mCarDisplayName);
        } else {
            sendText = MessageStrFactory.getP2PCarRealTimeTrackMyMsg(mCarDisplayName);
        }

        // Recomputed from the current time, so this window starts when the message is built.
        long startTime = System.currentTimeMillis() / 1000;
        long endTime = startTime + intervalTime;
        Message message = new OutgoingMessageFactory(getUserId_2(), mGroupId, mGroupType)
                .createInstructRealtimeTraceShare(sendText, mCarId, shareId, startTime, endTime);

        boolean isSuccess = getAppHelper().getMessageController()
                .sendMessage(getUserId_2(), message);
        // The screen closes only after a successful send. On failure it stays open so the user can
        // press send again.
        if (isSuccess) {
            ToastUtils.show(mActivity, getString(R.string.share_success));
            finish();
        } else {
            ToastUtils.show(mActivity, getString(R.string.share_failure));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in code.
        // Registering here pairs with the unregister in onPause.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(mIntentReceiver, filter);
        // Refreshes the labels, because the clock may have moved while the activity was paused.
        updateTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must follow the register in onResume, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(mIntentReceiver);
    }

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTimeStopShare.setText(TimeUtils.updateStopShareTime(intervalTime));
                }
            });
        }
    };

    /**
     * Reads the selector's seconds into intervalTime first, so the duration label and the
     * stop-time label both use the same value.
     */
    void updateTime() {
        intervalTime = mTimeSelector.getNowSeconds();
        String showTimeStr = TimeUtils.formatTimeToStr(intervalTime);
        mTimeValue.setText(showTimeStr);
        mTimeStopShare.setText(TimeUtils.updateStopShareTime(intervalTime));
    }
}
