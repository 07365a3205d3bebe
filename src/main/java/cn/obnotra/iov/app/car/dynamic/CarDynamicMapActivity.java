/*
 * Full-screen map screen that follows one car's live position and shows chat and push notices over
 * the map. onCreate reads the car and group ids, then builds a map manager and a
 * MapCarDynamicController and wires both into the function view. The function view calls back into
 * this activity for nearby search, back, the navigation target and speech state. Resume and pause
 * are forwarded to the map and controller, and they register and unregister a connectivity
 * receiver that restarts or stops car status requests. EventBus events feed the function view, the
 * notice holder and the controller, and both back paths return a result carrying the
 * drive-mode-page flag.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.chat.ChatVoiceBaseActivity;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.drive.DriveNearFragment;
import cn.obnotra.iov.app.drive.data.DriveModeNotifyHolder;
import cn.obnotra.iov.app.home.team.data.CarState;
import cn.obnotra.iov.app.kplay.KplayStateEvent;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.data.AppPushMessage;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MessageIdForXunFeiEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NearInstructionEvent;
import cn.obnotra.iov.app.sys.eventbus.events.SwitchToDriveNearEvent;
import cn.obnotra.iov.app.sys.eventbus.util.EventBusUtils;
import cn.obnotra.iov.app.sys.navi.ActivityNavChat;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.NetworkUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.cstonline.kartor3.R;

/**
 * Implements the function view's callback so that its buttons can open nearby search, go back,
 * report the navigation end location and report speech recognition state.
 */
public class CarDynamicMapActivity extends ChatVoiceBaseActivity
        implements MapDetailFunctionView.FunctionCallBack {
    @BindView(R.id.function_layout)
    MapDetailFunctionView mFunctionView;
    @BindView(R.id.notify_layout)
    RelativeLayout mNotifyLayout;

    private DriveNearFragment mDriveNearFragment;
    private DriveModeNotifyHolder mNotifyHolder;

    /**
     * Starts true and turns false only once a navigation message has opened the navigation input
     * screen; both back paths return it to the caller in the result intent.
     */
    public boolean mOnlyInDriveModePage = true;
    private ConnectionReceiver mConnectionReceiver;

    private KartorMapManager mMapManager;
    private MapCarDynamicController mCarDynamicController;
    /**
     * True while speech recognition runs; messageCanPlay refuses playback during that time.
     */
    private boolean isSpeechRecognizer;
    /**
     * Set by onNavEndLoc and used only when a message whose id contains "nav" finishes playing.
     */
    private String mNavLoc;
    private String mCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and dismisses the keyguard so the map stays visible while driving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_car_dynamic_map);
        ButterKnife.bind(this);
        // Both ids must be read before initMap, which passes them to the controller and the
        // function view.
        mCarId = IntentExtra.getCarId(getIntent());
        mGroupId = IntentExtra.getGroupId(getIntent());
        // Needs mNotifyLayout, so it can only be built after ButterKnife.bind.
        mNotifyHolder = new DriveModeNotifyHolder(mNotifyLayout);

        initMap();

        // Returning true consumes every touch on the notice layout, so taps on a notice do not
        // reach the map beneath it.
        mNotifyLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void initMap() {
        // Uses the application context rather than the activity and starts at zoom level 17.
        mMapManager = KartorMapManager.create(this.getApplicationContext(), getFragmentManager(), false);
        mMapManager.zoomTo(17);
        mCarDynamicController = new MapCarDynamicController(mActivity,mCarId, mMapManager,
                mFunctionView,
                new MapCarDynamicController.CarDataCallBack() {
            @Override
            public void setMapFrame(boolean flag) {
                // True means the first map frame is done: the first-frame flag is cleared, driving
                // status is set and the map is reframed; false switches to follow mode instead.
                if (flag) {
                    mCarDynamicController.setIsFirstFrameMap(false);
                    mCarDynamicController.setDrivingStatus();
                    mCarDynamicController.setMapFrame();
                } else {
                    mCarDynamicController.setFollowStatus(true);
                }
            }

            @Override
            public void setKplayBar() {
                setKplayBarState();
            }

            @Override
            public void startCarChat() {
                ActivityNavChat.getInstance().startCarChat(mActivity, mGroupId, mCarId, null);
            }

            @Override
            public void cancelTtsPlay() {
                // Empties the queued voice messages before cancelling the current TTS playback.
                cleanVoiceQueue();
                cancelTtsControl();
            }

            @Override
            public boolean isAllScreen() {
                // Always reports full screen for this screen.
                return true;
            }
        });

        // Wired after the controller exists, because setFunctionParams takes the controller.
        mFunctionView.setMapTrafficBtn(mMapManager);
        mFunctionView.setFunctionParams(mCarId, mGroupId, mCarDynamicController);
        mFunctionView.setFunctionCallBack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setKplayBarState();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
        if (mCarDynamicController != null) {
            mCarDynamicController.onResume();
        }
        // The unread count goes to whichever part shows messages: the function view's button when
        // it is visible, otherwise the controller.
        GroupChat groupChat = getAppHelper().groupChatData()
                .getGroupChat(getUserId_2(), mGroupId);
        if (mFunctionView.isMessageBtnVisible()) {
            mFunctionView.setUnreadCount(groupChat);
        } else {
            mCarDynamicController.setUnreadCount(groupChat);
        }
        // Registered on each resume; onPause unregisters it and nulls the field, so only one
        // receiver is active at a time.
        setConnectionReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCarDynamicController != null) {
            mCarDynamicController.onPause();
        }
        if (mConnectionReceiver != null) {
            unregisterReceiver(mConnectionReceiver);
            mConnectionReceiver = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mNotifyHolder != null) {
            mNotifyHolder.clear();
        }
        if (mCarDynamicController != null) {
            mCarDynamicController.onDestroy();
            mCarDynamicController = null;
        }
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }

    public void onEventMainThread(MessageIdForXunFeiEvent event) {
        // Events without a message id are ignored.
        if (event == null || TextUtils.isEmpty(event.getMsgId()))
            return;
        mFunctionView.setSendMsgId(event.getMsgId());
    }

    public void onEventMainThread(AppPushMessage event) {
        Log.d(tag, "on event:" + EventBusUtils.getEventName(event));
        if (event != null) {
            // Push messages are queued in the notice holder, which shows them over the map.
            mNotifyHolder.addMessageToQueue(event);
        }
    }

    public void onEventMainThread(KplayStateEvent event) {
        if (event == null)
            return;
        setKplayBarState();
    }

    @Override
    public void dealPlayMessage(Message message) {
        super.dealPlayMessage(message);
        // The chat popup is shown on the map only when the car has a valid position; otherwise
        // only the user chat layout is hidden.
        mFunctionView.hideUserChatLayout();
        if (mCarDynamicController != null && mCarDynamicController.isValidLatLng(
                mCarDynamicController.getCurrCarLatLng())) {
            mFunctionView.hideMessageBtn();
            mCarDynamicController.setChatPopView(false, message);
        }
    }

    @Override
    public boolean messageCanPlay() {
        // Playback is refused while speech recognition runs or when the network type is 0.
        return !isSpeechRecognizer && NetworkUtils.getInstance().getNetworkType() != 0;
    }

    @Override
    public void onMessageCompete(Message message) {
        if (message == null || message.msgId == null)
            return;

        // Only message ids containing "nav" start navigation, and only when both a target location
        // and a car id are set; for example id "nav_1" with mNavLoc set opens the navigation input
        // screen and clears mOnlyInDriveModePage.
        if (message.msgId.contains("nav") && !TextUtils.isEmpty(mNavLoc)
                && !TextUtils.isEmpty(mCarId)) {
            mOnlyInDriveModePage = false;
            ActivityNav.car().startNaviInputLoc(mActivity,
                    1, -1, mCarId,
                    mNavLoc, "", null, true, null);
        }
    }

    public void onEventMainThread(NearInstructionEvent event) {
        if (event != null) {
            // The nearby fragment is hidden first so the controller's instruction result is
            // visible on the map.
            hideNearFragment();
            if (mCarDynamicController != null) {
                mCarDynamicController.onNearInstructionEvent(event.getInstruction());
            }
        }
    }

    private void hideNearFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(mDriveNearFragment);
        // Allows committing after the state has been saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onNearClickListener() {

        // Without a valid car position there is nothing to search around, so the user gets a toast
        // and nothing opens.
        if(!mCarDynamicController.isValidLatLng(mCarDynamicController.getCurrCarLatLng())){
            ToastUtils.show(mActivity,getString(R.string.car_poi_failure));
            return;
        }
        // The keywords come from the controller's current instruction, or stay empty when there is
        // none.
        String mKeywords = "";
        if (mCarDynamicController.getCurrInsEnum() != null) {
            mKeywords = mCarDynamicController.getCurrInsEnum().getPoiKeywords();
        }

        // The fragment is created once with the first keywords; later clicks reuse it and send the
        // new keywords through SwitchToDriveNearEvent.
        if (mDriveNearFragment == null) {
            mDriveNearFragment = DriveNearFragment. newInstance(mKeywords);
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The first click adds the fragment to the container; later clicks only show it again.
        if (!mDriveNearFragment.isAdded()) {
            transaction.add(R.id.fragment_container, mDriveNearFragment);
        } else {
            transaction.show(mDriveNearFragment);
        }
        transaction.commitAllowingStateLoss();
        EventBusManager.global().post(new SwitchToDriveNearEvent(mKeywords));
    }

    @Override
    public void onBackClickListener() {
        onBackBtnClick();
    }

    @Override
    public void onNavEndLoc(String loadPosition) {
        mNavLoc = loadPosition;
    }

    @Override
    public void setIsSpeechRecognizer(boolean isRecognizer) {
        isSpeechRecognizer = isRecognizer;
        // Starting recognition also cancels TTS so playback does not overlap the user's speech.
        if (isRecognizer) {
            cancelTtsControl();
        }
    }

    private void setConnectionReceiver() {
        IntentFilter connectionFilter = new IntentFilter();
        connectionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectionReceiver = new ConnectionReceiver();
        registerReceiver(mConnectionReceiver, connectionFilter);
    }

    @Override
    protected void onBackBtnClick() {
        final Intent intent = new Intent();
        // The result is set before the base class handles the back click, so the caller receives
        // the flag.
        IntentExtra.setIsOnlyInDriveModePage(intent, mOnlyInDriveModePage);
        setResult(Activity.RESULT_OK, intent);
        super.onBackBtnClick();
    }

    @Override
    public void onBackPressed() {
        // Back closes a visible nearby fragment first; only when none is shown does it set the
        // result and finish.
        if (mDriveNearFragment != null && mDriveNearFragment.isVisible()) {
            hideNearFragment();
        } else {
            final Intent intent = new Intent();
            IntentExtra.setIsOnlyInDriveModePage(intent, mOnlyInDriveModePage);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void setKplayBarState() {
    }

    /**
     * Reacts to connectivity changes while the activity is resumed: when a connection exists, it
     * resets the car state to NORMAL and restarts status requests, otherwise it stops car location
     * requests.
     */
    private class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 网络可用
            if (AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
                mCarDynamicController.setStateType(CarState.NORMAL);
                mCarDynamicController.startRequestStatusData();
            } else {
                mCarDynamicController.stopGetCarLocation();
            }
        }
    }

}
