/*
 * A map overlay that draws the car dynamic page's controls: track statistics, an address card for
 * the selected marker, the unread-message button, a music bar and a voice button for talking to
 * the car unit. The constructor needs an Activity context. It inflates the layout, binds views
 * with ButterKnife and then builds the voice controller. setFunctionParams must supply the car id,
 * group id and MapCarDynamicController before voice results or button clicks can do their work.
 * Host reactions go out through FunctionCallBack. The selected marker and the pending message id
 * are shared between the click handlers, the voice callbacks and the async address callbacks.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.DbHelperGeocodingAddress;
import cn.obnotra.iov.app.drive.widget.DriveModeMarker;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.messages.controller.MessageController;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.messages.voice.VoiceCarChatController;
import cn.obnotra.iov.app.messages.voice.msc.result.SpeechMsg;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.CountIcon;
import cn.obnotra.iov.app.util.DistanceUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.data.DataUtil;
import cn.obnotra.iov.app.webapi.task.GetCarDynamicTask;
import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cqsijian.android.geocoding.addressloader.TextAware;
import com.cqsijian.android.geocoding.addressloader.assist.FailReason;
import com.cqsijian.android.geocoding.addressloader.listener.AddressLoadingListener;
import com.cqsijian.android.geocoding.addressloader.util.MemoryCacheUtil;
import com.cqsijian.android.util.location.CoordinateType;

public class MapDetailFunctionView extends RelativeLayout {

    @BindView(R.id.map_bottom_bg)
    View mMapBottomBg;

    @BindView(R.id.trace_data_layout)
    LinearLayout mTrackDataLayout;
    //轨迹页面的里程、时间、耗油
    @BindView(R.id.track_mile_tv)
    TextView mTrackMileTv;
    @BindView(R.id.track_time_tv)
    TextView mTrackTimeTv;
    @BindView(R.id.track_oil_tv)
    TextView mTrackOilTv;

    @BindView(R.id.address_layout)
    LinearLayout mAddressLayout;
    //地址详情的文字
    @BindView(R.id.distance)
    TextView mDistanceTv; //距离
    @BindView(R.id.key)
    TextView mKeyTv;
    @BindView(R.id.address)
    TextView mAddressTv;
    @BindView(R.id.address_icon)
    ImageView mAddressIcon;

    //控制地图上方聊天框的按钮布局
    @BindView(R.id.message_btn_layout)
    RelativeLayout mMessageBtnLayout;
    //按钮上的未读数量提示
    @BindView(R.id.message_count_tv)
    CountIcon mCountIcon;
    @BindView(R.id.message_dot_alert)
    SmallDotView mDot;

    //切换普通和简单模式中，用以平衡定位按钮上下占位的布局，简单模式中只显示定位按钮，中间会有个view占位
    @BindView(R.id.loc_btn_margin_space)
    View mLocBtnMarginSpace;
    //路况的开关
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficBtn;

    ///////////////////////////////////与车机聊天的功能///////////////////////////////////
    //音乐播放状态条
    @BindView(R.id.kplay_bar_layout)
    KplayBarLayout mKplayBarLayout;
    //用户聊天内容的显示布局
    @BindView(R.id.user_chat_layout)
    LinearLayout mUserChatLayout;
    @BindView(R.id.user_chat_tv)
    TextView mUserChatTv;

    //功能按钮的布局，包含附近、位置分享、导航
    @BindView(R.id.function_btn_layout)
    LinearLayout mFunctionBtnLayout;

    @BindView(R.id.voice_layout)
    RelativeLayout mVoiceLayout;
    //语音按钮
    @BindView(R.id.voice_btn)
    ImageButton mVoiceBtn;
    //聊天录音控制器
    private VoiceCarChatController mVoiceCarChatController;

    /**
     * Optional host callback. It may stay unset, and every call through it is null-checked.
     */
    private FunctionCallBack mFunctionCallBack;

    //先前选中的maker,如果是位置详情，会进行相关数据的填写
    private KartorMapMarker mSelectMarker = null;
    /**
     * Set only by setFunctionParams. Used for outgoing car instructions, the car info lookup,
     * position sharing and the navigation page.
     */
    private String mCarId;
    private String mGroupId;
    /**
     * Id of the outgoing message whose status is marked failed when text recognition fails,
     * errors, is cancelled or is destroyed. Set through setSendMsgId.
     */
    private String mSendMsgId;

    /**
     * Flipped by setViewToSimple and setViewToNormal and read through isSimpleModel().
     */
    private boolean isSimpleModel = false;
    private AppHelper mAppHelper;
    private MapCarDynamicController mCarDynamicController;
    private Activity mActivity;

    public boolean isSimpleModel() {
        return isSimpleModel;
    }

    /**
     * setIsSpeechRecognizer receives true when recording starts. It receives false on success,
     * failure, error and cancel, but not on destroy.
     */
    public interface FunctionCallBack {
        void setIsSpeechRecognizer(boolean flag);

        void onBackClickListener();

        void onNearClickListener();

        void onNavEndLoc(String endLoc);
    }

    public void setFunctionCallBack(FunctionCallBack functionCallBack) {
        this.mFunctionCallBack = functionCallBack;
    }

    public MapDetailFunctionView(Context context) {
        this(context, null);
    }

    public MapDetailFunctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The cast means the view can only be created with an Activity context; any other context
     * throws ClassCastException. mActivity has to be assigned before initCompnents because the
     * voice controller is built with it.
     */
    public MapDetailFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mAppHelper = AppHelper.getInstance();
        mActivity = (Activity) context;
        initCompnents();
    }

    /**
     * The traffic switch toggles the map layer through this manager, so this must be called before
     * the switch is used.
     */
    public void setMapTrafficBtn(KartorMapManager manager) {
        mMapTrafficBtn.setMapManager(manager);
    }

    private void initCompnents() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.map_detail_func_view, this, true);
        // Binding has to come before initChatVoiceRecordController, which hands mVoiceBtn to the
        // voice controller; otherwise that field would still be null.
        ButterKnife.bind(this, view);

        initChatVoiceRecordController();

        //屏蔽地址上层区域的点击事件
        mAddressLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * The controller may be null. Most of its uses here are guarded, and when it is null the
     * distance, POI reset and chat popup steps are skipped.
     */
    public void setFunctionParams(String carId, String groupId, MapCarDynamicController carDynamicController) {
        this.mCarId = carId;
        this.mGroupId = groupId;
        this.mCarDynamicController = carDynamicController;
    }

    /**
     * 隐藏用户聊天气泡框
     */
    public void hideUserChatLayout() {
        ViewUtils.gone(mUserChatLayout);
    }


    /**
     * 显示与车机聊天的按钮
     */
    public void showMessageBtn() {
        ViewUtils.visible(mMessageBtnLayout);
    }

    /**
     * 隐藏聊天框按钮
     */
    public void hideMessageBtn() {
        ViewUtils.gone(mMessageBtnLayout);
    }

    /**
     * 显示未读消息数量或提示点
     *
     * @param chat
     */
    public void setUnreadCount(GroupChat chat) {
        if (chat == null) {
            return;
        }

        // Clears the previous count and dot first so an old badge does not linger when the new
        // chat has nothing unread.
        mCountIcon.setText("");
        ViewUtils.gone(mDot);
        if (chat.totalUnreadCount > 0) {
            if (chat.remindUnreadCount > 0) {
                mCountIcon.setText(String.valueOf(chat.remindUnreadCount));
            } else {
                ViewUtils.visible(mDot);
            }
        }

    }

    /**
     * 显示音乐播放状态条
     *
     * @param musicInfo
     * @param isBind
     */
    public void showKplayBar(MusicInfo musicInfo, boolean isBind) {
        ViewUtils.visible(mKplayBarLayout);
        if (musicInfo == null) {
            mKplayBarLayout.setKplayIdleState();
        } else {
            if (isBind) {
                mKplayBarLayout.setKplayPlayingState();
            } else {
                mKplayBarLayout.setKplayPauseState();
            }
            mKplayBarLayout.setKplayMusicInfo(musicInfo);
        }
    }

    /**
     * 隐藏音乐播放状态条
     */
    public void hideKplayBar() {
        ViewUtils.gone(mKplayBarLayout);
    }

    /**
     * 切换至简单模式
     */
    public void setViewToSimple() {
        isSimpleModel = true;
        hideAddressDetail();
        ViewUtils.gone(mTrackDataLayout, mFunctionBtnLayout, mUserChatLayout, mVoiceLayout, mKplayBarLayout, mMapBottomBg);
        //平衡一下定位的上下布局占位
        ViewUtils.visible(mLocBtnMarginSpace);
    }

    /**
     * 切换至普通模式
     */
    public void setViewToNormal() {
        // Also closes the address card, so switching modes never leaves a stale marker address on
        // screen.
        isSimpleModel = false;
        hideAddressDetail();
        ViewUtils.gone(mLocBtnMarginSpace);
        ViewUtils.visible(mTrackDataLayout, mFunctionBtnLayout, mVoiceLayout, mMapBottomBg);
    }

    /**
     * 处理与车机聊天的语音录音、发送信息和接收回复的信息
     */
    private void initChatVoiceRecordController() {
        // The voice button's recording lifecycle is reported through the listener below, which
        // updates the chat bubble and the message store.
        mVoiceCarChatController = new VoiceCarChatController(mActivity, mVoiceBtn, false,
                new VoiceCarChatController.VoiceCarChatListener() {

                    @Override
                    public void onVoiceRecordStart() {
                        if (mFunctionCallBack != null)
                            mFunctionCallBack.setIsSpeechRecognizer(true);
                    }

                    @Override
                    public void onVoiceRecordSuccess(SpeechMsg speechMsg,
                                                     String speechRecognizerType) {
                        if (mFunctionCallBack != null)
                            mFunctionCallBack.setIsSpeechRecognizer(false);
                        mUserChatTv.setText(speechMsg.sendTxt);
                        ViewUtils.visible(mUserChatLayout);
                        hideMessageBtn();
                        if (mCarDynamicController != null)
                            mCarDynamicController.setChatPopView(true, null);
                        // An unrecognised type keeps -1, which matches no case below, so nothing
                        // beyond the bubble and popup happens. For example, "result_type_weather"
                        // maps to 4 and goes to the shared answer branch.
                        int chatType = -1;
                        switch (speechMsg.type) {
                            case "result_type_kartor_grammar":
                                chatType = 0;
                                break;
                            case "result_type_map":
                                chatType = 1;
                                break;
                            case "result_type_answer":
                                chatType = 2;
                                break;
                            case "result_type_other":
                                chatType = 3;
                                break;
                            case "result_type_weather":
                                chatType = 4;
                                break;
                            case "result_type_weather_aiui":
                                chatType = 5;
                                break;
                            case "result_type_air_quality":
                                chatType = 6;
                                break;
                            default:
                                break;
                        }
                        // Case 0 sends an instruction message and returns. Case 1 may forward the
                        // destination and then falls through into the shared branch. Cases 2 to 6
                        // store the car's answer locally.
                        switch (chatType) {
                            case 0:
                                // 处理指令
                                Message outgoingMessage = new OutgoingMessageFactory(mAppHelper.getUserId(),
                                        mGroupId, "2")
                                        .createInstructCarChatScene(mCarId, speechMsg);
                                mAppHelper.getMessageController().sendMessage(mAppHelper.getUserId(),
                                        outgoingMessage);
                                return;
                            case 1:
                                // Without a non-blank endLoc or a callback, the navigation request
                                // is skipped, but the code still falls through to store the
                                // answer.
                                if (MyTextUtils.isNotBlank(speechMsg.endLoc) && mFunctionCallBack != null) {
                                    mFunctionCallBack.onNavEndLoc(speechMsg.endLoc);
                                }
                            case 2: // 语义反馈
                            case 3: // 发布命令，无反馈
                                //保存接收到的车机类似地图点特殊反馈，这些信息不进行聊天气泡框简单显示
                            case 4:
                            case 5:
                            case 6:
                                // Only for this recognizer type is the user's spoken text first
                                // added locally as a sent message, ahead of the answer.
                                if ("XUN_FEI_MSC_SPEECH_RECOGNIZER".equals(speechRecognizerType)) {
                                    mAppHelper.getMessageController().addLocalXunFeiSendTextMessage(mAppHelper.getUserId(),
                                            mGroupId, "2", speechMsg.sendTxt, false);
                                }
                                // nav becomes "nav" only for map results that carry a destination;
                                // every other answer gets the empty string.
                                String nav = "";
                                if ("result_type_map".equals(speechMsg.type)) {
                                    if (!TextUtils.isEmpty(speechMsg.endLoc))
                                        nav = "nav";
                                }
                                // The plate number, avatar and device type of the car's answer
                                // message come from this car record.
                                CarInfo carInfo = mAppHelper.getCarData().getCarInfo(mAppHelper.getUserId(), mCarId);
                                MessageController messageController = mAppHelper.getMessageController();
                                Message message = messageController.createCarAnswerMessage(nav, speechMsg.receiveTxt, mCarId,
                                        mGroupId, carInfo.plateNum, carInfo.avatarPath, carInfo.carDeviceType, speechMsg.isplayable);
                                // The group chat is updated from the answer before receiveMessage
                                // dispatches it.
                                mAppHelper.groupChatData().saveGroupChatByReceivedMessage(mAppHelper.getUserId(), message, true);
                                messageController.receiveMessage(mAppHelper.getUserId(), message, true);
                        }
                    }

                    @Override
                    public void onVoiceRecordFailed(String type) {
                        if (mFunctionCallBack != null)
                            mFunctionCallBack.setIsSpeechRecognizer(false);
                        if ("XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER".equals(type)) {
                            updateMessageSendStatus(mSendMsgId, false);
                        }
                        ToastUtils.show(mActivity, mActivity
                                .getString(R.string.setting_map_recognize_error));
                    }

                    @Override
                    public void onVoiceRecordError(String errorMsg, String type) {
                        if (mFunctionCallBack != null)
                            mFunctionCallBack.setIsSpeechRecognizer(false);
                        if ("XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER".equals(type)) {
                            updateMessageSendStatus(mSendMsgId, false);
                        }
                        ToastUtils.show(mActivity, errorMsg);
                    }

                    @Override
                    public void onVoiceRecordCancel(String type) {
                        if (mFunctionCallBack != null)
                            mFunctionCallBack.setIsSpeechRecognizer(false);
                        if ("XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER".equals(type)) {
                            updateMessageSendStatus(mSendMsgId, false);
                        }
                    }

                    @Override
                    public void onVoiceRecordDestroy() {
                        setMsgStatusFailed(mSendMsgId);
                    }
                });
    }

    /**
     * The id is kept until it is overwritten; nothing in this view clears it.
     */
    public void setSendMsgId(String msgId) {
        mSendMsgId = msgId;
    }

    /**
     * 停止意图后，如果是发送失败的要更新状态
     */
    private void setMsgStatusFailed(String msgId) {
        if (MyTextUtils.isNotBlank(msgId)) {
            if (mAppHelper.getMessageController().isMessageSending(mAppHelper
                    .getUserId(), msgId)) {
                updateMessageSendStatus(msgId, false);
            }
        }
    }

    /**
     * 更新发送消息状态
     */
    private boolean updateMessageSendStatus(String sendMsgId, boolean isSuccess) {
        if (!TextUtils.isEmpty(sendMsgId)) {
            String status = isSuccess ? "1" : "-1";
            return AppHelper.getInstance().getMessageController()
                    .updateMessageSendStatus(AppHelper.getInstance().getUserId(),
                            sendMsgId, status);
        }
        return false;
    }

    /**
     * 展示地图轨迹里程、时间、耗油的统计
     *
     * @param statistics
     */
    public void displayStatisticsInfo(GetCarDynamicTask.ResJO.Result statistics) {
        if (MyTextUtils.isNotEmpty(statistics.mile)) {
            double mileValue = Double.parseDouble(statistics.mile);
            mTrackMileTv.setText(DataUtil.formatMile(mileValue, false));
        }

        mTrackTimeTv.setText(TimeUtils.secToTime(statistics.duration));

        if (MyTextUtils.isNotEmpty(statistics.hfuel)) {
            double hfuelValue = Double.parseDouble(statistics.hfuel);
            mTrackOilTv.setText(DataUtil.formatHundredFuel(hfuelValue, false));
        }
    }

    /**
     * 重置统计为--
     */
    public void resetStatisticsInfo() {
        // "--" marks each statistic as absent until displayStatisticsInfo fills it again.
        mTrackMileTv.setText("--");
        mTrackTimeTv.setText("--");
        mTrackOilTv.setText("--");
    }

    //地址显示状态
    public boolean isAddressVisible() {
        return ViewUtils.isVisible(mAddressLayout);
    }

    public boolean isMessageBtnVisible() {
        return ViewUtils.isVisible(mMessageBtnLayout);
    }

    /**
     * A blank title or blank nearby text falls back to the "unknown address" string, and a blank
     * nearby text also hides its icon. Distance is shown only when the controller exists and
     * reports a valid user position; it is the distance from the user to latLng, formatted by
     * DistanceUtils.
     */
    private void setAddressLayout(String address, String nearAddress, KartorMapLatLng latLng) {
        if (MyTextUtils.isBlank(address)) {
            mKeyTv.setText(mActivity.getString(R.string.common_text_address_unknown));
        } else {
            mKeyTv.setText(address);
        }
        if (MyTextUtils.isBlank(nearAddress)) {
            mAddressTv.setText(mActivity.getString(R.string.common_text_address_unknown));
            ViewUtils.gone(mAddressIcon);
        } else {
            ViewUtils.visible(mAddressIcon);
            mAddressTv.setText(mActivity.getResources().getString(R.string.nav_poi_address_near, nearAddress));
        }
        if (mCarDynamicController != null && mCarDynamicController.isValidLatLng(mCarDynamicController.getUserLatLng())) {
            ViewUtils.visible(mDistanceTv);
            double distance = KartorMapUtils.getDistance(mCarDynamicController.getUserLatLng(), latLng);
            mDistanceTv.setText(DistanceUtils.getRoutePlanDistance(distance));
        } else {
            ViewUtils.gone(mDistanceTv);
        }
    }

    /**
     * 显示位置详情的反编码后的地址详情
     *
     * @param marker 选中的marker
     */
    public void showAddressDetail(KartorMapMarker marker) {
        // A null marker leaves the card and the previous selection unchanged.
        if (marker == null) {
            return;
        }

        // Stored before the async lookup so its callbacks can tell whether this marker is still
        // the selected one.
        mSelectMarker = marker;

        if (!isAddressVisible()) {
            ViewUtils.visible(mAddressLayout);
        }
        // Clears the old texts so the previous marker's address and distance are not shown while
        // the lookup runs.
        mKeyTv.setText("");
        mAddressTv.setText("");
        mDistanceTv.setText("");

        // Drive mode markers already carry a title and address, so the card is filled at once. Any
        // other marker is reverse geocoded from BD09_LL coordinates.
        if (marker instanceof DriveModeMarker) {
            DriveModeMarker driveMarker = (DriveModeMarker) marker;
            setAddressLayout(driveMarker.getTitle(), driveMarker.getAddress(), driveMarker.getLatLng());
        } else {
            AddressLoader.getInstance().loadAddress(marker.getLatLng().lat,
                    marker.getLatLng().lng, CoordinateType.BD09_LL, new AddressLoadingListener() {
                @Override
                public void onLoadingStarted(double lat, double lng, CoordinateType type, TextAware textAware) {
                    // 开始匹配地址
                }

                @Override
                public void onLoadingComplete(double lat, double lng, CoordinateType type, TextAware textAware,
                                              CharSequence address) {

                    // Drops stale results. If marker A is tapped, then marker B, and A's lookup
                    // completes afterwards, A's address is ignored.
                    if (marker != mSelectMarker) {
                        return;
                    }
                    // Reads the stored record through the cache key built from lat, lng and type
                    // rather than using the address argument. Street plus street number fills the
                    // main line, and city plus district fills the nearby line.
                    GeoCodingAddressDO geoCodingAddressDO = DbHelperGeocodingAddress.getAddress(MemoryCacheUtil.generateKey(lat, lng, type));
                    String addr = geoCodingAddressDO.addressStreet + geoCodingAddressDO.addressStreetNumber;
                    String addrNear = geoCodingAddressDO.addressCity + geoCodingAddressDO.addressDistrict;
                    setAddressLayout(addr, addrNear, marker.getLatLng());
                }

                @Override
                public void onLoadingFailed(double lat, double lng, CoordinateType type, TextAware textAware,
                                            FailReason failReason) {
                    // 匹配地址失败
                    if (marker != mSelectMarker) {
                        return;
                    }
                    // Failure shows the unknown-address text on both lines, but the distance is
                    // still computed from the marker's position.
                    setAddressLayout(null, null, marker.getLatLng());
                }

                @Override
                public void onLoadingCancelled(double lat, double lng, CoordinateType type, TextAware textAware) {
                    // 匹配地址取消
                    if (marker != mSelectMarker) {
                        return;
                    }
                    // A cancelled lookup is shown the same way as a failure.
                    setAddressLayout(null, null, marker.getLatLng());
                }
            });
        }
    }

    /**
     * 隐藏位置详情
     */
    public void hideAddressDetail() {
        ViewUtils.gone(mAddressLayout);
    }

    /**
     * 开启导航
     */
    @OnClick(R.id.nav_btn)
    void onNavClick() {
        // 开启导航
        hideAddressDetail();
        if (mCarDynamicController != null) {
            mCarDynamicController.resetPoiMarkerStatus();
        }
        if (mActivity instanceof CarDynamicMapActivity) {
            ((CarDynamicMapActivity) mActivity).mOnlyInDriveModePage = false;
        }
        if (mSelectMarker == null) {
            return;
        }

        // Markers of type "location_Point" open the route planner with only the destination. Any
        // other marker starts Baidu navigation from the car's current position to the marker.
        if ("location_Point".equals(mSelectMarker.getType())) {
            ActivityNavCar.getInstance().startRoutePlan(mActivity, mSelectMarker.getLatLng(), null);

        } else {
            KartorMapNavigation.startBaiduNavi(mActivity,
                    mCarDynamicController.getCurrCarLatLng(), mSelectMarker.getLatLng());
        }
    }

    /**
     * 显示地址附近的地点
     */
    @OnClick(R.id.near_btn)
    void onNearClick() {
        // 显示地址附近的地点
        if (isAddressVisible()) {
            hideAddressDetail();
        }
        if (mCarDynamicController != null) {
            mCarDynamicController.resetPoiMarkerStatus();
        }
        if (mFunctionCallBack != null) {
            mFunctionCallBack.onNearClickListener();
        }
    }

    /**
     * 地图上位置分享
     */
    @OnClick(R.id.post_btn)
    void onPositionShareClick() {
        // Closes the card and resets the POI markers, then opens the team share panel for this
        // car.
        if (isAddressVisible()) {
            hideAddressDetail();
        }
        if (mCarDynamicController != null) {
            mCarDynamicController.resetPoiMarkerStatus();
        }
        TeamUtils.showTeamSharePlat(mActivity, mCarId, false, null);
    }

    /**
     * 到车辆导航页面
     */
    @OnClick(R.id.navigation_btn)
    void onNavigationClick() {
        // Clears the activity's drive-mode-only flag, like onNavClick, before opening the car
        // navigation page.
        if (isAddressVisible()) {
            hideAddressDetail();
        }
        if (mCarDynamicController != null) {
            mCarDynamicController.resetPoiMarkerStatus();
        }
        if (mActivity instanceof CarDynamicMapActivity) {
            ((CarDynamicMapActivity) mActivity).mOnlyInDriveModePage = false;
        }
        ActivityNav.car().starNavigation(mActivity, null, mCarId);
    }

    /**
     * 定位到人或车
     */
    @OnClick(R.id.loc_btn)
    void onLocationClick() {
        // Re-centres the map on the person or the car, after closing the card and resetting POI
        // markers.
        if (isAddressVisible()) {
            hideAddressDetail();
        }
        if (mCarDynamicController != null) {
            mCarDynamicController.resetPoiMarkerStatus();
            mCarDynamicController.locPersonOrCar();
        }
    }

    /**
     * 显示车机聊天框，带上最后一条收到的消息
     */
    @OnClick(R.id.message_btn)
    void onMessageClick() {
        // If the controller reports an invalid car position, it shows a toast and stops with the
        // button still visible. Otherwise it opens the chat popup with the group's last received
        // message, whereas the voice path opens it with no message.
        if (isAddressVisible()) {
            hideAddressDetail();
        }
        if (mCarDynamicController != null) {
            KartorMapLatLng latLng = mCarDynamicController.getCurrCarLatLng();
            if (!mCarDynamicController.isValidLatLng(latLng)) {
                ToastUtils.show(mActivity, mActivity.getString(R.string.car_poi_failure));
                return;
            }
        }

        hideMessageBtn();
        Message message = mAppHelper.getMessageData().getLastReceiverMessage(mAppHelper.getUserId(), mGroupId);
        mCarDynamicController.setChatPopView(false, message);
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        // 退出地图
        if (isAddressVisible()) {
            hideAddressDetail();
        }
        if (mFunctionCallBack != null) {
            mFunctionCallBack.onBackClickListener();
        }
    }

    /**
     * 关闭地址详情页
     */
    @OnClick(R.id.arrow_close)
    void onArrowCloseClick() {
        hideAddressDetail();
    }
}
