/*
 * Drives the chat screen for one car: it reads a group id and a car id from the launching intent,
 * wires up the chat list and the input fragment, and shows or hides an important-car-message
 * banner and its header icon. The banner is first set from intent extras in onCreate. It is then
 * refreshed from the server on each onStart through getImportMessage, and again when global bus
 * events report a change or a clear. A static flag holds the user's on/off choice, and
 * setUpCarImportMessage reads it to decide visibility. Playback is blocked during speech
 * recognition or without a network, and a finished message whose id contains "nav" starts
 * navigation to the target stored by setEndLoc.
 */
package cn.obnotra.iov.app.chat;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.ChatBaseFragment;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarImportMessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CarImportMessageClearEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageIdForXunFeiEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageResendForXunFeiEvent;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.NetworkUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.ImportantCarMessageTask;
import cn.obnotra.iov.app.widget.CommonLightGuideView;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.obnotra.iov.app.widget.MessageBannerView;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

/**
 * 座驾的聊天界面
 */
public class CarChatActivity extends ChatBaseFragment {
    private static final String TAG = "CarChatActivity";
    /**
     * Read-state codes checked against both the intent extra and the server's isread field; -1
     * means no banner at all.
     */
    public static final int UNREAD_IMPORT_CAR_MESSAGE = 2;//重要车辆信息未读的状态
    public static final int READRD_IMPORT_CAR_MESSAGE = 1;//重要车辆信息已读的状态
    /**
     * Static, so the user's choice outlives this instance and is shared by every CarChatActivity.
     * The icon toggle or a read server result sets it false; the toggle, a change event or a clear
     * event for this car sets it true.
     */
    private static boolean isUserOpenOrCloseImportantCarMessage = true; //用户自己设置过是否开启了重要车辆信息提醒
    /**
     * Last banner text passed to setUpCarImportMessage; it is never null, and clickImportIcon will
     * not reopen the banner while it is empty.
     */
    private String bannerShowText = "";

    @BindView(R.id.resize_layout)
    KeyBoardResizeLayout resizeLayout;
    @BindView(R.id.car_chat_lv)
    PullToRefreshRecyclerView mRefreshView;
    @BindView(R.id.import_message)
    MessageBannerView messageBannerView; // 重要车辆信息bannerView
    @BindView(R.id.header_right_sub_icon)
    ImageView iconImageView; //重要车辆信息的icon

    @BindView(R.id.light_guide_view)
    CommonLightGuideView mGuideView; // 首次引导弹层

    private CarChatInputFragment mChatInputFragment;

    /**
     * Set through setIsSpeechRecognizer; while true, messageCanPlay returns false.
     */
    private boolean isSpeechRecognizer;

    /**
     * Pending navigation target from setEndLoc; startNavigation acts only when both values are
     * non-empty.
     */
    private String mNavLoc;
    private String mNavCid;

    private String mCid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_chat);
        bindHeaderView();
        // Must follow setContentView and bindHeaderView so the views exist; setRightIcon and the
        // listeners below rely on the bound fields.
        ButterKnife.bind(this);
        setLeftTitle();
        setRightIcon(R.drawable.car_chat_header_detail_btn);

        mGroupId = IntentExtra.getGroupId(getIntent());
        mCid = IntentExtra.getCarId(getIntent());
        // Both ids are required; without either, the screen shows an error and closes, returning
        // before the input fragment, listeners and event bus are set up.
        if (MyTextUtils.isEmpty(mGroupId) || MyTextUtils.isEmpty(mCid)) {
            ToastUtils.showFailure(mActivity, getString(R.string.error));
            finish();
            return;
        }

        // The input fragment is declared in the layout, so it is looked up rather than created,
        // and it is given the group id and car id before any use.
        mChatInputFragment = (CarChatInputFragment) getFragmentManager().findFragmentById(R.id.car_chat_input_fragment);
        mChatInputFragment.setCommonBarData(mGroupId);
        mChatInputFragment.setCid(mCid);
        addViewListener();

        initChatBaseFragmentAndGetMeg(mRefreshView);
        // Runs on every layout pass; the preference check limits the guide to one showing, because
        // showLightGuide stores the preference before anything else.
        mRefreshView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!SharedPreferencesUtils.isDisplayCarChat(mActivity)) {
                    showLightGuide();
                }
            }
        });
        setPushNotifyDialog(false);

        //获取数据
        Intent intent = getIntent();
        // -1 is the default when the extra is absent and hides the banner; a null text becomes
        // empty so bannerShowText never holds null.
        int isRead = intent.getIntExtra("car_import_message_is_read", -1);
        String text = intent.getStringExtra("car_import_message_content");
        if (text == null) text = "";

        // Sets the banner from the intent at once; onStart then refreshes it from the server.
        setUpCarImportMessage(isRead, text);

        // Registered after the views and input fragment are ready, so the onEventMainThread
        // handlers below can use them.
        EventBusManager.global().register(this);

        KartorHoneyStatistics.receiveTask(3);
    }

    private void addViewListener() {
        resizeLayout.setKeyBoardStateListener(new KeyBoardResizeLayout.KeyBoardStateListener() {
            @Override
            public void stateChange(int state) {
                // Each keyboard open or close schedules setStackFromEnd 50 ms later on the list.
                mRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setStackFromEnd();
                    }
                }, 50);
            }
        });
        mRefreshView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mChatInputFragment.hindKeyboard();
                // Returning false hides the keyboard but still lets the list handle the touch and
                // scroll.
                return false;
            }
        });
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1140001"};
    }

    @Override
    protected void onStart() {
        super.onStart();

        updateGroupInfoAndMember();
        // Looked up on every start, so the header title and the input fragment's car data are
        // refreshed each time the screen returns.
        CarInfo carInfo =
                getAppHelper().getCarData().getCarInfo(getUserId_2(), mCid);

        mChatInputFragment.setCarInfo(carInfo);
        setHeaderTitle(carInfo.getDisplayName());

        // Refreshes the banner state from the server every time the screen becomes visible.
        getImportMessage();
    }

    @Override
    public void onBackPressed() {
        // The null check covers the case where onCreate finished early and never looked up the
        // fragment.
        if (mChatInputFragment != null) {
            mChatInputFragment.hidePanle();
        }
        super.onBackPressed();
    }

    @Override
    protected void onBackBtnClick() {
        if (mChatInputFragment != null) {
            mChatInputFragment.hidePanle();
        }
        super.onBackBtnClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so the bus stops delivering events to this
        // screen.
        EventBusManager.global().unregister(this);
    }

    /**
     * 重要车辆消息banner条设置
     *
     * @param isRead 是否已经查看
     * @param text   车辆消息的内容
     */
    private void setUpCarImportMessage(int isRead, String text) {
        // Cases: -1 hides both views. 1 and 2 give the same result: the icon is shown, and the
        // banner is shown with the on image if the static flag is true, or hidden with the off
        // image if not. Any other value only updates the banner text.
        if (isRead == -1) { //不展示重要车辆消息
            ViewUtils.gone(iconImageView, messageBannerView);
        } else {
            bannerShowText = text;
            messageBannerView.setContent(bannerShowText);
            if (isRead == READRD_IMPORT_CAR_MESSAGE) {  //读过重要车辆消息，icon显示
                ViewUtils.visible(iconImageView);
                if (isUserOpenOrCloseImportantCarMessage) {
                    ViewUtils.visible(messageBannerView);
                    setImportMessageIcon(true);
                } else {
                    ViewUtils.gone(messageBannerView);
                    setImportMessageIcon(false);
                }
            } else if (isRead == UNREAD_IMPORT_CAR_MESSAGE) { //没读过重要车辆消息，icon显示
                if (isUserOpenOrCloseImportantCarMessage) {
                    ViewUtils.visible(iconImageView, messageBannerView);
                    setImportMessageIcon(true);
                } else {
                    ViewUtils.visible(iconImageView);
                    ViewUtils.gone(messageBannerView);
                    setImportMessageIcon(false);
                }
            }
        }
    }

    /**
     * 获取重要车辆消息
     */
    private void getImportMessage() {
        CarWebService.getInstance().getCarImportantMessage(
                new MyAppServerTaskCallback<ImportantCarMessageTask.QueryParams, ImportantCarMessageTask.BodyJO, ImportantCarMessageTask.ResJO>() {
                    @Override
                    public void onSuccess(ImportantCarMessageTask.QueryParams qp, ImportantCarMessageTask.BodyJO bp, ImportantCarMessageTask.ResJO response) {
                        // Scans every result and applies each entry whose carid equals mCid. A
                        // read entry (isread 1) first clears the static flag, so it ends with the
                        // banner hidden and the icon off.
                        List<ImportantCarMessageTask.Result> list = response.result;
                        for (int i = 0; i < list.size(); i++) {
                            ImportantCarMessageTask.Result r = list.get(i);
                            if (r.carid.equals(mCid)) //获取当前座驾的数据
                            {
                                int isRead = r.isread;
                                String text = r.text;
                                text = text == null ? "" : text;
                                if (isRead == READRD_IMPORT_CAR_MESSAGE) {
                                    isUserOpenOrCloseImportantCarMessage = false;
                                }
                                setUpCarImportMessage(isRead, text);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ImportantCarMessageTask.QueryParams qp, ImportantCarMessageTask.BodyJO bp, ImportantCarMessageTask.ResJO response) {
                        // Failures and errors are only logged, so the banner keeps its last state.
                        Log.v(TAG, "onFailure");
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.v(TAG, "" + t.getMessage());
                    }
                });
    }

    /**
     * Fires for a change to any car. The flag is reset before re-querying, but a read result sets
     * it false again, so only an unread result reopens the banner.
     */
    public void onEventMainThread(CarImportMessageChangeEvent event) {
        isUserOpenOrCloseImportantCarMessage = true;
        getImportMessage();
    }

    public void onEventMainThread(CarImportMessageClearEvent event) {
        // Only a clear for this car hides both views; the flag is reset so a later unread result
        // from the server shows the banner again.
        if (event != null && event.carId.equals(mCid)) { //清除当前座驾的重要车辆消息
            isUserOpenOrCloseImportantCarMessage = true;
            ViewUtils.gone(iconImageView, messageBannerView);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MessageIdForXunFeiEvent event) {
        // Passes a sent message id on to the input fragment; null or empty ids are ignored.
        if (event != null && !TextUtils.isEmpty(event.getMsgId())) {
            mChatInputFragment.setSendMsgId(event.getMsgId());
        }
    }

    public void onEventMainThread(MessageResendForXunFeiEvent event) {
        // Only a null id is rejected here, so an empty id is still passed to the input fragment.
        if (event != null && event.getMsgId() != null) {
            mChatInputFragment.resendMessageForXunFei(event.getMsg(), event.getMsgId());
        }
    }

    public void setImportMessageIcon(boolean isActive) {
        // Guards against the field being null, as it is after the view bindings are cleared.
        if (iconImageView != null) {
            iconImageView.setImageResource(
                    isActive ? R.drawable.ic_header_import_message_on : R.drawable.ic_header_import_message_off);
        }
    }

    private void showLightGuide() {
        // The flag is saved first, so layout passes set off by showing the guide do not show it
        // again.
        SharedPreferencesUtils.setDisplayCarChat(mActivity, true);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the top of the window's visible frame, used here as the status bar height;
        // the remaining screen height is converted to dp so that y can sit 50 dp above the bottom
        // of that area, with x 25 dp from the left.
        int stateBar = frame.top;
        int height = ImageUtils.px2dip(mActivity, displayMetrics.heightPixels - stateBar);
        final float x = ViewUtils.dip2px(mActivity, 25);
        final float y = ViewUtils.dip2px(mActivity, height - 50);

        ViewUtils.visible(mGuideView);
        Log.e("TAG", "&starusBarHeight" + stateBar + "&height" + height + "&y" + y);
        // x and y are final so the click listener closes the guide at the same point where it was
        // opened.
        mGuideView.setContent(getString(R.string.chat_car_new_tell), x, y, false, 5, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuideView.close(x, y);
            }
        });
    }


    @OnClick(R.id.import_message)
    public void onClickImportMessageBanner() {
        ActivityNav.chat().startCarImportMessageActivity(
                mActivity, mCid, getUserId_2(), ((BaseActivity) mActivity).getPageInfo());

        KartorStatsCommonAgent.onEvent(mActivity, "1140001003");
    }

    @OnClick(R.id.header_right_sub_icon)
    public void clickImportIcon() { //用户点击重要车辆消息icon
        // Toggles on the banner's current visibility: hiding it sets the static flag false and the
        // icon off. Showing it sets the flag true and the icon on, but only when there is banner
        // text.
        if (ViewUtils.isVisible(messageBannerView)) { //关闭  icon 常显
            ViewUtils.gone(messageBannerView);
            iconImageView.setImageResource(R.drawable.ic_header_import_message_off);

            KartorStatsCommonAgent.onEvent(mActivity, "1140001001", "2");
            isUserOpenOrCloseImportantCarMessage = false;

        } else { //开启
            if (MyTextUtils.isEmpty(bannerShowText)) {
                return;
            }
            ViewUtils.visible(messageBannerView);
            isUserOpenOrCloseImportantCarMessage = true;
            iconImageView.setImageResource(R.drawable.ic_header_import_message_on);

            KartorStatsCommonAgent.onEvent(mActivity, "1140001001", "1");
        }
    }

    @OnClick(R.id.header_right_icon)
    public void setCarDetailBtn() {
        ActivityNav.chat().startCarChatSettingActivity(
                mActivity, mGroupId, mCid, ((BaseActivity) mActivity).getPageInfo());

        KartorStatsCommonAgent.onEvent(mActivity, "1140001012");
    }

    public void setIsSpeechRecognizer(boolean isSpeechRecognizer) {
        this.isSpeechRecognizer = isSpeechRecognizer;
        // Entering speech recognition stops text-to-speech playback; leaving it does not restart
        // playback.
        if (this.isSpeechRecognizer) {
            cancelTtsControl();
        }
    }

    @Override
    public void dealPlayMessage(Message message) {
        super.dealPlayMessage(message);
    }

    public void setEndLoc(String endLoc, String cid) {
        this.mNavLoc = endLoc;
        this.mNavCid = cid;
    }

    private void startNavigation() {
        if (!TextUtils.isEmpty(mNavLoc) && !TextUtils.isEmpty(mNavCid)) {
            ActivityNav.car().startNaviInputLoc(
                    mActivity, 1,
                    -1, mNavCid, mNavLoc, "", null, true,
                    ((BaseActivity) mActivity).getPageInfo());
        }
    }

    /**
     * A network type of 0 counts as offline, so nothing plays then.
     */
    @Override
    public boolean messageCanPlay() {
        //语音识别时和无网络时不播放
        return !isSpeechRecognizer
                && NetworkUtils.getInstance().getNetworkType() != 0;
    }

    /**
     * Any completed message whose id contains "nav" starts navigation, using the target last
     * stored by setEndLoc.
     */
    @Override
    public void onMessageCompete(Message currentMessage) {
        //开启导航
        if (currentMessage.msgId.contains("nav")) {
            startNavigation();
        }
    }
}
