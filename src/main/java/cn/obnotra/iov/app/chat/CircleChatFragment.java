/*
 * Shows one group's chat as a list that is reloaded in full from the local message store, plays
 * unread voice messages in a row, and shows the group's location-sharing status. onCreate keeps
 * the host activity, onCreateView binds the views and finds the input child fragment, and
 * onActivityCreated reads the group id and type, sets up the list and starts the first load.
 * restartChat and stopChat register and unregister the event-bus subscriber and the voice callback
 * as a pair. Every reload runs through onMegChange, updateMsg and MoreTask, which replaces the
 * contents of mChatBeanList, the list the adapter shares. Voice playback state is the queue, the
 * current message and a queue mode, and it is driven by bus events, play callbacks and proximity
 * readings.
 */
package cn.obnotra.iov.app.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.chat.util.MessageStrFactory;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.CircleCarPermission;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.home.team.CircleTeamStatusController;
import cn.obnotra.iov.app.home.team.util.GroupRelativeLSUtil;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.messages.voice.VoicePlayUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageDeleteEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageSendEvent;
import cn.obnotra.iov.app.sys.eventbus.events.VoicePlayRestart;
import cn.obnotra.iov.app.sys.eventbus.events.VoicePlayStart;
import cn.obnotra.iov.app.sys.eventbus.events.VoicePlayStop;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.CarPromptUtils;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.util.ui.MyFragmentUtils;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Implements the voice callback so each finished clip moves the queue on, and the sensor listener
 * so proximity readings pick the player instance.
 */
public class CircleChatFragment extends BaseFragment implements VoicePlayUtils.VoicePlayCallback, SensorEventListener {
    /**
     * Queue modes are only compared for equality. MULTI lets newly received voice messages join
     * the queue, SINGLE plays one chosen message, and NONE means idle.
     */
    private static final int VOICE_QUEUE_SINGLE = 1;
    private static final int VOICE_QUEUE_MULTI = 2;
    private static final int VOICE_QUEUE_NONE = 4;
    /**
     * onActivityResult matches this code to know that the car chooser returned.
     */
    public static final int REQUEST_CODE_CHOOSE_CAR = 10;
    /**
     * The adapter holds this same list object, so loads clear and refill it in place; assigning a
     * new list here would leave the adapter showing stale rows.
     */
    protected List<Message> mChatBeanList = new ArrayList<Message>();
    /**
     * Updated by the scroll listener, so onScrolled can tell a user drag or fling from a scroll
     * that only comes from layout.
     */
    private int scrollState = 0;
    private FriendChatInputFragment mChatInputFragment;
    private ChatAdapter mChatAdapter;
    private String mGroupType;
    private String mGroupId;
    private String mUserId;
    private GroupRelativeLSUtil mGroupRelativeLSUtil;
    /**
     * Starts as the music instance; onSensorChanged swaps it between the music and call instances
     * while a clip plays.
     */
    private VoicePlayUtils mVoicePlayUtils = VoicePlayUtils.getInstanceForMusic();
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Messages waiting to play, taken from the head by playVoice; a player swap pushes the current
     * message back to the head so it replays.
     */
    private LinkedList<Message> mVoicePlayQueue = new LinkedList<>();
    private int mVoiceQueueStatus = VOICE_QUEUE_NONE;
    /**
     * Null whenever nothing is playing; onSensorChanged ignores readings while it is null.
     */
    private Message mCurVoiceMsg;
    private boolean mShowAnimPlayed = false;
    private boolean mHideAnimPlayed = false;


    @BindView(R.id.chat_lv)
    PullToRefreshRecyclerView mRefreshView;
    @BindView(R.id.resize_layout)
    KeyBoardResizeLayout resizeLayout;

    @BindView(R.id.circle_team_prompt_layout)
    LinearLayout mPositionShareLayout;
    @BindView(R.id.circle_team_prompt_tv)
    TextView mTeamPromptTv;
    @BindView(R.id.location_share_icon)
    ImageView mGifView;
    /**群组位置共享群人数布局*/
    @BindView(R.id.join_group_layout)
    LinearLayout mGroupJoinNumLayout;

    /**
     * Cast in onCreate; the group id, type, page info and clickability checks all come from this
     * activity.
     */
    private CircleChatActivity mCircleChatActivity;
    private CircleTeamStatusController mGroupTeamStatusController;   // 群组位置共享状态控制器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is always a CircleChatActivity; any other host fails this cast.
        mCircleChatActivity = (CircleChatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.man_chat_fragment, container, false);
        ButterKnife.bind(this, view);
        // Must be looked up after binding, since initView and addViewListener call into it right
        // after.
        mChatInputFragment = ((FriendChatInputFragment) MyFragmentUtils.findChildFragmentById(this,
                R.id.friend_chat_input_fragment));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Group id and type must be read first, because initView, the first load and the team
        // controller all use them.
        mGroupId = mCircleChatActivity.getGroupId();
        mGroupType = mCircleChatActivity.getGroupType();
        mGroupRelativeLSUtil = new GroupRelativeLSUtil(mCircleChatActivity);
        mUserId = getUserId();
        mSensorManager = (SensorManager) mCircleChatActivity.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // initView configures the input fragment before the list is built and the first load
        // starts; the team controller is created last, which is why updateTeamData checks it for
        // null.
        initView();
        initChatBaseFragmentAndGetMeg(mRefreshView);
        addViewListener();
        mGroupTeamStatusController = new CircleTeamStatusController(mCircleChatActivity, mGroupId);
        mGroupTeamStatusController.setDataListener(mCircleTeamStatusListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so proximity readings only switch
        // players while the screen is in front.
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Reloads the list without scrolling, hooks up the voice callback, registers on the bus only
     * if not already registered so events are not delivered twice, then refreshes the sharing
     * status.
     */
    public void restartChat() {
        onMegChange(false, 0, mGroupId);
        mVoicePlayUtils.registerCallback(this);
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
        // 群位置共享状态：显示，隐藏
        updateTeamData();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    /**
     * Undoes restartChat and resets all voice state, so a later restart begins with an empty queue
     * in NONE mode.
     */
    public void stopChat() {
        mGroupTeamStatusController.stopUpdateTeamData();
        mCurVoiceMsg = null;
        mVoiceQueueStatus = VOICE_QUEUE_NONE;
        mVoicePlayQueue.clear();
        mVoicePlayUtils.stopPlay();
        mVoicePlayUtils.unregisterCallback(this);
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }

    /**
     * Builds the adapter over mChatBeanList, wires pull-to-refresh and scroll handling, then
     * starts the first load with a jump to the newest message.
     */
    private void initChatBaseFragmentAndGetMeg(final PullToRefreshRecyclerView pullRefreshRecyclerView) {
        mRefreshView = pullRefreshRecyclerView;
        mChatAdapter = new ChatAdapter(mChatBeanList, mCircleChatActivity, mUserId, getSenderType());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mCircleChatActivity,
                LinearLayoutManager.VERTICAL, false);
        mRefreshView.setLayoutManager(linearLayoutManager);
        mRefreshView.setAdapter(mChatAdapter);
        mRefreshView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<RecyclerView> refreshView) {
                        // Pulling down reloads everything with a larger limit rather than fetching
                        // one page: holding 60 rows gives a limit of 100. The count includes any
                        // dividing row.
                        updateMsg(mChatBeanList.size() + 40L, false, mGroupId);
                    }
                });
        RecyclerView rv = mRefreshView.getRefreshableView();
        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Starts the refresh on its own when the user scrolls to the top while pulling is
                // enabled. Once a load returns fewer rows than asked, the mode becomes DISABLED
                // and this stops firing.
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE && mRefreshView.isReadyForPullStart()
                        && mRefreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    mRefreshView.setRefreshing();
                }
            }
        });
        onMegChange(true, 0, mGroupId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; the chosen car's id is looked up for this user and opens the
        // same action sheet as a long press.
        if (requestCode == REQUEST_CODE_CHOOSE_CAR && resultCode == -1) {
            String carId = IntentExtra.getCarId(data);
            CarInfo carInfo = getAppHelper().getCarData().getCarInfo(mUserId, carId);
            showShareTimeDialog(carInfo);
        }
    }

    private void initView() {
        // The input fragment gets the group id and type before initExpression runs.
        mChatInputFragment.setGroupId(mGroupId);
        mChatInputFragment.setGroupType(mGroupType);
        mChatInputFragment.initExpression();
        ViewUtils.visible(mPositionShareLayout);
    }

    private void addViewListener() {
        resizeLayout.setKeyBoardStateListener(new KeyBoardResizeLayout.KeyBoardStateListener() {
            @Override
            public void stateChange(int state) {
                // Waits 50 ms for the list to lay out at its new height before deciding how it
                // stacks.
                mRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setStackFromEnd();
                    }
                }, 50);

            }
        });

        RecyclerView rv = mRefreshView.getRefreshableView();
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list closes the input panel; returning false still lets the
                // RecyclerView handle the touch for scrolling.
                mChatInputFragment.hidePanle();
                return false;
            }
        });
        mChatInputFragment.addCallback(new FriendChatInputFragment.MyCallback() {
            @Override
            public void onStartChooseCar() {
                // The chosen car comes back through onActivityResult under
                // REQUEST_CODE_CHOOSE_CAR.
                ActivityNav.car().startCircleChooseCar(mCircleChatActivity, mGroupId,
                        REQUEST_CODE_CHOOSE_CAR, mCircleChatActivity.getPageInfo());
            }
        });
    }

    /**
     * 更新群组位置共享状态
     */
    public void updateTeamData() {
        // Skips all work if called before onActivityCreated has built the controller. If sharing
        // is ongoing it starts status updates and leaves showing the layout to the listener;
        // otherwise it only hides a visible layout.
        if (mGroupTeamStatusController != null) {
            if (mGroupTeamStatusController.isTeamOngoing()) {
                mGroupTeamStatusController.startUpdateTeamData();
            } else {
                if (mGroupJoinNumLayout.getVisibility() == View.VISIBLE) {
                    createHideAnimation(mGroupJoinNumLayout).start();   // 群位置共享状态隐藏动画
                }
            }
        }
    }

    // 群组位置共享按钮点击事件
    @OnClick(R.id.circle_team_prompt_btn)
    void setCircleTeamPromptBtn() {
        // Ignores the tap while the activity reports it is not clickable; otherwise it logs two
        // statistics events and starts the create-or-join flow for this group.
        if (!mCircleChatActivity.isClickable()) {
            return;
        }
        StatisticsUtils.onEvent(mCircleChatActivity, "group_location_sharing");
        KartorStatsCommonAgent.onEvent(mCircleChatActivity, "1120001009");
        mGroupRelativeLSUtil.createOrJoinLS(mCircleChatActivity, mGroupId,
                GroupRelativeLSUtil.ActionType.CREATE_JOIN_OPEN);
    }

    public void setDetailBtn() {
        // Logs the statistics event, then opens the group detail page for this group.
        KartorStatsCommonAgent.onEvent(mActivity, "0312");
        ActivityNavDiscovery.getInstance().startGroupDetailActivity(mCircleChatActivity,
                mGroupId,mCircleChatActivity.getPageInfo());
    }

    /**
     * Long press on a car avatar has three outcomes. A car outside the group gives the
     * not-in-circle dialog if it is the user's own car and a toast if not. A car in the group
     * opens the action sheet if its circle permission is on, and an alert if it is off.
     */
    public void onCircleCarHeaderLongClick(String carId) {
        CarInfo carInfo = getAppHelper().getCarData().getCarInfo(mUserId, carId);
        if (!getAppHelper().getGroupData().isCarInGroup(mUserId, carId, mGroupId)) {
            if (carInfo.isMyCar(mUserId)) {
                DialogUtils.showMyCarNotInCircleDialog(mCircleChatActivity, mGroupId, mGroupType);
            } else {
                ToastUtils.show(mCircleChatActivity, getString(R.string.car_not_in_the_circle));
            }
            return;
        }
        if (CircleCarPermission.isCarPermissionInCricleOn(mUserId, mGroupId, carId)) {
            showShareTimeDialog(carInfo);
        } else {
            DialogUtils.showAlertDialog(mCircleChatActivity, getString(R.string.tip),
                    getString(R.string.the_not_open_permission), getString(R.string.confirm), null);
        }

    }

    /**
     * Built on first use and then reused for every car.
     */
    private CommonActionDialog chooseDialog;
    /**
     * Row texts for the action sheet, kept index-for-index in step with the type list.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();

    /**
     * Row tags stored in the type list; only compared in the click switch.
     */
    private final int TYPE_HISTORY = 1;
    private final int TYPE_BREAK = 2;
    private final int TYPE_PLACE = 3;
    private final int TYPE_CONDITION = 4;
    private final int TYPE_FUEL = 5;
    private final int TYPE_MILE = 6;
    /**
     * type.get(i) is the kind of row i. An enterprise-device car with position and fuel permission
     * gets rows [track, position, fuel] and types [1, 3, 5], so a tap on row 1 runs the TYPE_PLACE
     * branch.
     */
    private List<Integer> type = new ArrayList<>();
    private CarInfo mSheetCarInfo;

    /**
     * Rebuilds both lists in a fixed order: track for enterprise device types only, then
     * violation, position, status, fuel and mileage, each only when the group's permission for
     * this car is on. Both lists are cleared first so they stay the same length.
     */
    public void showShareTimeDialog(CarInfo carInfo) {
        mSheetCarInfo = carInfo;
        mColorStrList.clear();
        type.clear();
        CircleCarPermission circleCarPermission = getAppHelper().getGroupData().getCircleCarPermission(mUserId,
                mGroupId, carInfo.carId);
        boolean isViolationOn = CircleCarPermission.isPermissionOn(circleCarPermission.permissionAtViolation);
        boolean isPlaceOn = CircleCarPermission.isPermissionOn(circleCarPermission.permissionCarPosition);
        boolean isConditionOn = CircleCarPermission.isPermissionOn(circleCarPermission.permissionCarStatus);
        boolean isFuelOn = CircleCarPermission.isPermissionOn(circleCarPermission.permissionFuel);
        boolean isMileOn = CircleCarPermission.isPermissionOn(circleCarPermission.permissionMile);
        if (carInfo.isCarDeviceTypeEnterprise()) {
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.msg_type_track)));
            type.add(TYPE_HISTORY);
        }
        if (isViolationOn) {
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.car_permission_name_at_violation)));
            type.add(TYPE_BREAK);
        }
        if (isPlaceOn) {
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.car_permission_name_car_position)));
            type.add(TYPE_PLACE);
        }
        if (isConditionOn) {
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.car_permission_name_car_status)));
            type.add(TYPE_CONDITION);
        }
        if (isFuelOn) {
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.car_permission_name_fuel)));
            type.add(TYPE_FUEL);
        }
        if (isMileOn) {
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.car_permission_name_mile)));
            type.add(TYPE_MILE);
        }
        // The dialog and its listener are built once. The listener reads mSheetCarInfo and type
        // when clicked, so it acts on the car and rows from the latest call; the header is set on
        // every call, so it names that car too.
        if (chooseDialog == null) {
            chooseDialog = new CommonActionDialog(mCircleChatActivity);
            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    // Dismisses first, then maps the tapped row to its kind and builds one
                    // instruction message whose text names the car and which carries its car id.
                    chooseDialog.dismiss();
                    Message message = null;
                    String showName = mSheetCarInfo.getDisplayName();
                    // For the user's own car with no device bound, every kind except TYPE_BREAK
                    // shows the no-device prompt and returns without sending.
                    switch (type.get(position)) {
                        case TYPE_HISTORY:
                            // 车载设备判断
                            if (mSheetCarInfo != null && !mSheetCarInfo.isCarDeviceBound()
                                    && mSheetCarInfo.isMyCar(mUserId)) {
                                CarPromptUtils.showNoCarDeviceDialog(mCircleChatActivity, mSheetCarInfo.carId);
                                return;
                            }
                            message = new OutgoingMessageFactory(mUserId, mGroupId, mGroupType)
                                    .createInstructHistoryTraceList(MessageStrFactory
                                            .getP2CCarHistoryTraceMyMsg(showName), mSheetCarInfo.carId);
                            break;
                        case TYPE_BREAK:
                            message = new OutgoingMessageFactory(mUserId, mGroupId, mGroupType)
                                    .createInstructCarBreakRule(MessageStrFactory.getP2CGetCarBreakRuleMyMsg
                                            (showName), mSheetCarInfo.carId);
                            break;
                        case TYPE_PLACE:
                            // 车载设备判断
                            if (mSheetCarInfo != null && !mSheetCarInfo.isCarDeviceBound()
                                    && mSheetCarInfo.isMyCar(mUserId)) {
                                CarPromptUtils.showNoCarDeviceDialog(mCircleChatActivity, mSheetCarInfo.carId);
                                return;
                            }
                            message = new OutgoingMessageFactory(mUserId, mGroupId, mGroupType)
                                    .createInstructCarPosition(MessageStrFactory
                                            .getP2CGetCarPositionMyMsg(showName), mSheetCarInfo.carId);
                            break;
                        case TYPE_CONDITION:
                            // 车载设备判断
                            if (mSheetCarInfo != null && !mSheetCarInfo.isCarDeviceBound()
                                    && mSheetCarInfo.isMyCar(mUserId)) {
                                CarPromptUtils.showNoCarDeviceDialog(mCircleChatActivity, mSheetCarInfo.carId);
                                return;
                            }
                            message = new OutgoingMessageFactory(mUserId, mGroupId, mGroupType)
                                    .createInstructCarCondition(MessageStrFactory.getP2CGetCarConditionMyMsg
                                            (showName), mSheetCarInfo.carId);
                            break;
                        case TYPE_FUEL:
                            // 车载设备判断
                            if (mSheetCarInfo != null && !mSheetCarInfo.isCarDeviceBound()
                                    && mSheetCarInfo.isMyCar(mUserId)) {
                                CarPromptUtils.showNoCarDeviceDialog(mCircleChatActivity, mSheetCarInfo.carId);
                                return;
                            }
                            message = new OutgoingMessageFactory(mUserId, mGroupId, mGroupType)
                                    .createInstructFuel(MessageStrFactory.getP2CGetCarFueleMyDateMsg
                                            (showName), mSheetCarInfo.carId);
                            break;
                        case TYPE_MILE:
                            // 车载设备判断
                            if (mSheetCarInfo != null && !mSheetCarInfo.isCarDeviceBound()
                                    && mSheetCarInfo.isMyCar(mUserId)) {
                                CarPromptUtils.showNoCarDeviceDialog(mCircleChatActivity, mSheetCarInfo.carId);
                                return;
                            }
                            message = new OutgoingMessageFactory(mUserId, mGroupId, mGroupType)
                                    .createInstructMile(MessageStrFactory.getP2CGetCarMileageMyDateMsg
                                            (showName), mSheetCarInfo.carId);
                            break;
                        default:
                            break;
                    }
                    // Null only through the default branch, since the device checks return early.
                    if (null != message) {
                        AppHelper.getInstance().getMessageController().sendMessage(mUserId, message);
                    }
                }
            });
        }
        // The header is the bracketed display name after "@"; the dialog is handed the rows
        // rebuilt above.
        String carDisplayNameWithBracket = mSheetCarInfo.getDisplayNameWithBracket();
        chooseDialog.setTopPrompt("@" + carDisplayNameWithBracket);
        chooseDialog.addDialogContent(mColorStrList);
        chooseDialog.show();
    }

    /**
     * Stacks from the top when every message fits fully on screen, and from the bottom otherwise
     * so the newest rows sit by the input. Five messages all visible gives false; thirty with rows
     * 0 to 12 visible gives true.
     */
    private void setStackFromEnd() {
        // Guards the delayed calls, which can run after the view is gone.
        if (isViewDestroyed()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRefreshView.getRefreshableView()
                .getLayoutManager();
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // -1 means no row is fully visible yet, so the list has not been laid out.
        if (firstPosition != -1 && lastPosition != -1) {
            if (firstPosition == 0 && lastPosition == mChatBeanList.size() - 1) {
                layoutManager.setStackFromEnd(false);
            } else {
                layoutManager.setStackFromEnd(true);
            }
        } else if (!mChatBeanList.isEmpty()) {
            // 列表尚未完成布局，稍后重试
            mRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStackFromEnd();
                }
            }, 50);
        }
    }

    /**
     * Only the first MoreTask reads the divider id; later reloads reuse splitId, so the divider
     * stays where it was. -1 means there is no divider.
     */
    private boolean isFirst = true;
    private int splitId = -1;

    /**
     * 刷新聊天内容
     */
    private void updateMsg(final long limit, final boolean shouldSetSelection, String groupId) {
        // The current flag goes to the task and is then cleared, so the divider lookup happens at
        // most once per fragment.
        new MoreTask(isFirst, limit, shouldSetSelection, groupId).execute();
        isFirst = false;
    }

    /**
     * Treats the list as ordered by ascending id and walks back from the end to the newest message
     * whose id is below splitId, then puts the divider right after it. Ids [5,7,9,12] with splitId
     * 10 give [5,7,9,divider,12]. With splitId 20 the divider is appended at the end, and with
     * splitId 3 nothing is inserted.
     */
    private void insertDividingMessage(List<Message> list, int splitId) {
        if (list != null && splitId != -1) {
            int start = list.size() - 1;
            int insertIndex = -1;
            for (int i = start; i >= 0; i--) {
                Message tempBean = list.get(i);
                if (tempBean != null && splitId > tempBean.getId()) {
                    insertIndex = i;
                    break;
                }
            }
            if (insertIndex >= 0) {
                if (insertIndex >= start) {
                    list.add(getDividingMessage());
                } else {
                    insertIndex++;
                    list.add(insertIndex, getDividingMessage());
                }
            }
        }
    }

    /**
     * A new dividing message is built on each call, so every load carries a fresh row.
     */
    private Message getDividingMessage() {
        return new OutgoingMessageFactory(getUserId(), mGroupId, mGroupType).createChatDividingMessage();
    }

    /**
     * Loads off the main thread. It reads the divider id on the first run, marks the group read,
     * fetches up to limit messages and inserts the divider. onPostExecute then swaps the list
     * contents and fixes mode and scroll.
     */
    private class MoreTask extends AsyncTask<Void, Void, List<Message>> {
        private boolean shouldSetSelection;
        private long limit;
        private boolean mIsFirst;
        private String groupId;

        public MoreTask(boolean isFirst, long limit, boolean shouldSetSelection, String groupId) {
            this.mIsFirst = isFirst;
            this.limit = limit;
            this.shouldSetSelection = shouldSetSelection;
            this.groupId = groupId;
        }

        @Override
        protected List<Message> doInBackground(Void... params) {
            if (mIsFirst) {
                // Read before setGroupMessageRead runs in the same task, so the lookup sees the
                // read state from before this load.
                splitId = AppHelper.getInstance().getMessageData()
                        .getDividingMsgId(getUserId(), groupId);
            }
            AppHelper.getInstance().getMessageController().setGroupMessageRead(getUserId(), groupId);
            List<Message> messageList = AppHelper.getInstance().getMessageData()
                    .getGroupMessageList(getUserId(), groupId, limit);
            insertDividingMessage(messageList, splitId);
            return messageList;
        }

        @Override
        protected void onPostExecute(List<Message> list) {
            // Must be read before onRefreshComplete clears the refreshing state; it records
            // whether this load came from a pull.
            boolean hadHeader = mRefreshView.isRefreshing();
            mRefreshView.onRefreshComplete();
            int oldSize = mChatBeanList.size();
            mChatBeanList.clear();
            mChatBeanList.addAll(list);
            mChatAdapter.notifyDataSetChanged();
            // Fewer rows than the limit means no older messages remain, so pulling is turned off.
            // Limit 40 with 25 rows returned gives DISABLED, and the dividing row counts toward
            // the size.
            if (list.size() < limit) {
                mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            if (mChatBeanList.size() > 0) {
                if (hadHeader) {
                    // Older rows are added at the top, so scrolling to the number of added rows
                    // keeps in view the row that was topmost. Going from 40 to 80 rows scrolls to
                    // position 40.
                    mRefreshView.getRefreshableView().scrollToPosition(mChatBeanList.size() - oldSize);
                } else if (shouldSetSelection) {
                    // Only when not a pull: jumps to the newest row when the caller asked for it.
                    mRefreshView.getRefreshableView().scrollToPosition(mChatBeanList.size() - 1);
                }
            }
            // Waits for the new rows to lay out before choosing top or bottom stacking.
            mRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStackFromEnd();
                }
            }, 50);
        }
    }


    /**
     * The limit is at least 40 and otherwise the loaded count plus changeSize, so a reload never
     * drops rows already loaded. 55 rows plus 3 new gives 58; 10 rows plus 2 new gives 40.
     */
    private void onMegChange(boolean setPosition, int changeSize, String groupId) {
        final long limit;
        int allSize = mChatBeanList.size() + changeSize;
        if (allSize < 40) {
            limit = 40;
        } else {
            limit = allSize;
        }
        updateMsg(limit, setPosition, groupId);
    }

    /**
     * Takes the head of the queue and plays it only if its extra status is "10" and it has a
     * non-empty local path. The message id, cast to int, is the play id, and the message is then
     * marked opened. An unplayable entry shows a toast and is skipped by recursion, which ends
     * when the queue is empty.
     */
    private void playVoice() {
        // 无消息可播放
        if (mVoicePlayQueue.size() == 0) {
            mCurVoiceMsg = null;
            mVoiceQueueStatus = VOICE_QUEUE_NONE;
            return;
        }
        mCurVoiceMsg = mVoicePlayQueue.get(0);
        mVoicePlayQueue.remove(0);
        if (mCurVoiceMsg != null && "10".equals(mCurVoiceMsg.msgExtraStatus)
                && mCurVoiceMsg.msgExtraLocalUri != null && mCurVoiceMsg.msgExtraLocalUri.length() > 0) {
            mVoicePlayUtils.play(mCircleChatActivity, mCurVoiceMsg.msgExtraLocalUri, (int) mCurVoiceMsg.getId());
            AppHelper.getInstance().getMessageController().setMessageOpened(getUserId(), mCurVoiceMsg.msgId, true);
        } else {
            ToastUtils.show(mCircleChatActivity, getString(R.string.unable_play_voice));
            // 不播放当前语音
            playVoice();
        }
    }

    @Override
    public void onPlayStart(int id) {
    }

    @Override
    public void onPlayComplete(int id, int errorCode) {
        // Rebinds the rows after a clip ends, then starts the next one in the queue.
        mChatAdapter.notifyDataSetChanged();
        playVoice();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignore
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mCurVoiceMsg != null) {
            // A reading equal to the sensor's maximum range switches a call-type player to the
            // music instance, and any other reading switches a music-type player to the call
            // instance. Each switch stops playback, puts the current message back at the head and
            // replays it from the start on the new player.
            if (event.values[0] == mSensor.getMaximumRange()) {
                if (mVoicePlayUtils.isCallType()) {
                    mVoicePlayUtils.unregisterCallback(this);
                    mVoicePlayUtils.stopPlay();
                    mVoicePlayQueue.add(0, mCurVoiceMsg);
                    mVoicePlayUtils = VoicePlayUtils.getInstanceForMusic();
                    mVoicePlayUtils.registerCallback(this);
                    playVoice();
                }
            } else {
                if (mVoicePlayUtils.isMusciType()) {
                    mVoicePlayUtils.unregisterCallback(this);
                    mVoicePlayUtils.stopPlay();
                    mVoicePlayQueue.add(0, mCurVoiceMsg);
                    mVoicePlayUtils = VoicePlayUtils.getInstanceForCall();
                    mVoicePlayUtils.registerCallback(this);
                    playVoice();
                }
            }
        }
    }


    /*
    * begin message event section
    * */
    public void onEventMainThread(MessageChangeEvent event) {
        Message message = event.getMessage();
        if (message == null) {
            return;
        }
        if (message.groupId != null && message.groupId.equals(mGroupId)) {
            onMegChange(false, 0, mGroupId);
        }
    }

    public void onEventMainThread(MessageReceiverEvent event) {
        Set<String> groupIds = event.getGroupIds();
        if (groupIds != null && groupIds.contains(mGroupId)) {
            // Follow the bottom only if the last fully visible row is the last one loaded; one new
            // message then keeps the newest row in view.
            LinearLayoutManager listviewGm = (LinearLayoutManager) mRefreshView.getRefreshableView()
                    .getLayoutManager();
            // 列表显示的最后一项等于总数-1，即在最后一项，则下一条消息也要显示
            boolean setPosition = listviewGm.findLastCompletelyVisibleItemPosition()
                    == mChatBeanList.size() - 1;
            int newSize = event.getMsgIdToGroupId().size();
            // Passing the new message count grows the limit so older loaded rows are not pushed
            // out.
            onMegChange(setPosition, newSize, mGroupId);
            // Only while a multi play is running: new messages that match the same voice, source,
            // other-sender and read-status tests as VoicePlayStart join the queue, and empty ones
            // are skipped.
            if (mVoiceQueueStatus == VOICE_QUEUE_MULTI) {
                for (String msgId : event.getMsgIdToGroupId().keySet()) {
                    Message messageBean = AppHelper.getInstance().getMessageData().getMessage(mUserId, msgId);
                    if (messageBean.isEmptyContent()) {
                        continue;
                    }
                    // 语音消息未读
                    if ("2".equals(messageBean.msgType)
                            && "2".equals(messageBean.msgSource)
                            && !ChatAdapterHelper.isSameSender(mUserId,
                            getSenderType(), messageBean.senderId, messageBean.senderType)
                            && "10".equals(messageBean.msgReadStatus)) {
                        mVoicePlayQueue.add(messageBean);
                    }
                }
            }
        }
    }

    public void onEventMainThread(MessageSendEvent event) {
        Set<String> groupIds = event.getGroupIds();
        if (groupIds != null && groupIds.contains(mGroupId)) {
            // Own sends always scroll to the newest row.
            onMegChange(true, event.getMsgIdToGroupId().size(), mGroupId);
        }
    }

    public void onEventMainThread(MessageDeleteEvent event) {
        String groupId = event.getGroupId();
        if (groupId != null && groupId.equals(mGroupId)) {
            // Reloads and scrolls to the bottom after a delete in this group.
            onMegChange(true, 0, mGroupId);
        }
    }

    /**
     * Stops whatever is playing, then queues every matching voice message from the tapped one
     * onward; with the tap at index 3 of 8 it scans 3 to 7. If the id is not in the list,
     * startPosition stays Integer.MAX_VALUE, nothing is queued, and playVoice returns the state to
     * NONE.
     */
    public void onEventMainThread(VoicePlayStart event) {
        mCurVoiceMsg = null;
        mVoiceQueueStatus = VOICE_QUEUE_NONE;
        mVoicePlayQueue.clear();
        mVoicePlayUtils.stopPlay();
        String startMsgId = event.getMessageId();
        if (startMsgId == null) {
            return;
        }
        int startPosition = Integer.MAX_VALUE;
        for (int i = 0; i < mChatBeanList.size(); i++) {
            if (startMsgId.equals(mChatBeanList.get(i).msgId)) {
                startPosition = i;
                break;
            }
        }
        // startPosition 至 mChatBeanList.size()-1 加入播放队列
        for (int i = startPosition; i < mChatBeanList.size(); i++) {
            Message messageBean = mChatBeanList.get(i);
            // 语音消息未读
            if ("2".equals(messageBean.msgType)
                    && "2".equals(messageBean.msgSource)
                    && !ChatAdapterHelper.isSameSender(mUserId,
                    getSenderType(), messageBean.senderId, messageBean.senderType)
                    && "10".equals(messageBean.msgReadStatus)) {
                mVoicePlayQueue.add(messageBean);
            }
        }
        mVoiceQueueStatus = VOICE_QUEUE_MULTI;
        playVoice();
    }

    /**
     * Queues only the named message, checking its type alone and not its sender or read status.
     * SINGLE mode keeps received messages out of the queue.
     */
    public void onEventMainThread(VoicePlayRestart event) {
        mCurVoiceMsg = null;
        mVoiceQueueStatus = VOICE_QUEUE_NONE;
        mVoicePlayQueue.clear();
        mVoicePlayUtils.stopPlay();
        String startMsgId = event.getMessageId();
        if (startMsgId == null) {
            return;
        }
        for (int i = 0; i < mChatBeanList.size(); i++) {
            Message messageBean = mChatBeanList.get(i);
            if (startMsgId.equals(messageBean.msgId)) {
                if ("2".equals(messageBean.msgType)) {
                    mVoicePlayQueue.add(messageBean);
                }
                break;
            }
        }
        mVoiceQueueStatus = VOICE_QUEUE_SINGLE;
        playVoice();
    }

    /**
     * Clears the queue and current message and stops the player without queuing anything.
     */
    public void onEventMainThread(VoicePlayStop event) {
        mCurVoiceMsg = null;
        mVoiceQueueStatus = VOICE_QUEUE_NONE;
        mVoicePlayQueue.clear();
        mVoicePlayUtils.stopPlay();
    }
    /*
    * end message event section
    * */


    // 显示动画
    private ObjectAnimator createShowAnimation(final View view) {
        // 该动画需要渐渐显示的同时从左向右移动一点
        PropertyValuesHolder phAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // The horizontal offset comes from getLeft: with a left of 24, translationX goes from 14
        // to 24 over 500 ms.
        int left = view.getLeft();
        PropertyValuesHolder phX = PropertyValuesHolder.ofFloat("translationX", left - 10, left);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, phAlpha, phX);
        objectAnimator.setDuration(500);    // 设置动画执行时间
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The layout is GONE before this runs, so it is made visible as the animation
                // starts, with alpha already at 0.
                ViewUtils.visible(view);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return objectAnimator;
    }

    // 隐藏动画
    private ObjectAnimator createHideAnimation(final View view) {
        // 该动画需要渐渐隐藏的同时从右向左移动一点
        PropertyValuesHolder phAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        // With a left of 24, translationX goes from 24 to 14 while alpha falls to 0 over 500 ms.
        int left = view.getLeft();
        PropertyValuesHolder phX = PropertyValuesHolder.ofFloat("translationX", left, left - 10);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, phAlpha, phX);
        objectAnimator.setDuration(500);    // 设置动画执行时间
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Set to GONE only on a normal end, not on cancel, so the layout stops taking up
                // space once the fade finishes.
                ViewUtils.gone(view);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return objectAnimator;
    }

    /**
     * Reads the ongoing state from the controller rather than the callback argument. The count
     * text is the number followed by the string resource, such as 3 and the joined-people text.
     */
    private final CircleTeamStatusController.DataListener mCircleTeamStatusListener =
            new CircleTeamStatusController.DataListener() {
                @Override
                public void onStatusUpdate(boolean isTeamOngoing, int shareUserCount,
                                           boolean memberChange, final long endTimeInMinutes, long startTime) {
                    if (mGroupTeamStatusController.isTeamOngoing()) {
                        mTeamPromptTv.setText(shareUserCount + getString(R.string.people_join_team));
                        // Animates in only from GONE, so repeated updates while shown do not
                        // replay the fade.
                        if (mGroupJoinNumLayout.getVisibility() == View.GONE) {
                            // 以透明度0开始显示
                            createShowAnimation(mGroupJoinNumLayout).start();
                        }
                    } else {
                        // Animates out only from VISIBLE, so repeated updates while hidden start
                        // no animation.
                        if (mGroupJoinNumLayout.getVisibility() == View.VISIBLE) {
                            createHideAnimation(mGroupJoinNumLayout).start();
                        }
                    }
                }
            };

    /**
     * The one sender type used for the adapter and for every same-sender check in this fragment.
     */
    private String getSenderType(){
        return "1";
    }
}
