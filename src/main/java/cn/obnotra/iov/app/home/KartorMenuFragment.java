/*
 * Drives a home screen that shows the selected car on a map, with a chat summary card, a daily
 * driving report, a detection score, up to two ad banners and an optional floating menu entry, and
 * can expand the map to fill the screen. Card data is read from the group chat database on a
 * single background thread and applied on the main thread, with flags that merge bursts of update
 * requests and pause updates while the map is expanded. Event bus handlers refresh the title from
 * the command channel status, reload car apps and important messages, and, in full-screen mode,
 * show incoming messages of the current car as map pops and read them aloud. Voice messages play
 * from a queue whose output moves between speaker and earpiece as the proximity sensor changes.
 * The card subscriber is registered from onActivityCreated to onDestroyView, while this fragment's
 * own event handlers and voice callback are registered from onStart to onStop.
 */
package cn.obnotra.iov.app.home;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.car.dynamic.MapCarDynamicController;
import cn.obnotra.iov.app.car.dynamic.MapDetailFunctionView;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.chat.ChatAdapterHelper;
import cn.obnotra.iov.app.customized.CustomizedHelper;
import cn.obnotra.iov.app.customized.data.HomeFloatMenuData;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.drive.DriveNearFragment;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.home.card.CardsAdapterHelper;
import cn.obnotra.iov.app.home.card.CardsController;
import cn.obnotra.iov.app.home.card.data.CarCard;
import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.home.map.AppStoreControl;
import cn.obnotra.iov.app.home.map.HomeMapTitleLayout;
import cn.obnotra.iov.app.home.map.HomeState;
import cn.obnotra.iov.app.messages.voice.VoicePlayUtils;
import cn.obnotra.iov.app.messages.voice.msc.synthesizer.ITtsPlayer;
import cn.obnotra.iov.app.messages.voice.msc.synthesizer.MscTtsMessagePlayer;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarAppInfoUpdateEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CarAppsChangedEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CarImportMessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CarImportMessageClearEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CarListUpdateEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CmdChannelStatusChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NearInstructionEvent;
import cn.obnotra.iov.app.sys.eventbus.events.SwitchToDriveNearEvent;
import cn.obnotra.iov.app.sys.eventbus.events.VoicePlayStop;
import cn.obnotra.iov.app.sys.eventbus.subscribers.HomeCardsSubscriber;
import cn.obnotra.iov.app.sys.eventbus.util.EventBusUtils;
import cn.obnotra.iov.app.sys.navi.ActivityNavChat;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.CountIcon;
import cn.obnotra.iov.app.util.CarPromptUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.NetworkUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.data.DataUtil;
import cn.obnotra.iov.app.util.ui.MyFragmentUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarAppInfoTask;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;
import cn.obnotra.iov.app.webapi.task.ImportantCarMessageTask;
import cn.obnotra.iov.app.webapi.tcpchannel.CmdChannelManager;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.app.widget.CustomHomeAppRecyclerView;
import cn.obnotra.iov.app.widget.MainTipView;
import cn.obnotra.iov.app.widget.NonrollingScrollView;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements callbacks for card events, title clicks and map state, the map function bar, voice
 * playback completion, proximity readings and TTS playback, so most of its behaviour is driven
 * from outside through these interfaces and the onEventMainThread handlers.
 */
public class KartorMenuFragment extends BaseFragment implements
        HomeCardsSubscriber.EventsListener, HomeMapTitleLayout.OnHomeStateListener,
        MapDetailFunctionView.FunctionCallBack, VoicePlayUtils.VoicePlayCallback,
        SensorEventListener, MscTtsMessagePlayer.TtsPlayCallback {

    /**
     * Heights in dp, public and mutable; their difference is converted to pixels in onCreateView
     * to give mapViewH, the scroll distance over which the title background fades.
     */
    public static int MAP_HEIGHT = 229;
    public static int TITLE_HEIGHT = 49;
    private final static String TAG = KartorMenuFragment.class.getSimpleName();
    public CarInfo mCurrentCar;
    public String mCurrentCarId;
    /**
     * Main-thread handler for card updates, the delayed push dialog and the delayed map controller
     * setup; onDestroyView drops every pending post on it with removeCallbacksAndMessages(null).
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One instance reused for every load: the background task stores its freshly read CardsData
     * into it and then posts it, so each run applies whatever data was stored last.
     */
    private final UpdateCardsListRunnable mUpdateCardsListRunnable = new
            UpdateCardsListRunnable();

    /**
     * Static, so it is shared by every instance of this fragment and outlives the view; being
     * single-threaded, card loads never overlap and run in submission order.
     */
    private final static ExecutorService UPDATE_CARDS_LIST_EXCUTOR = Executors
            .newSingleThreadExecutor();
    /**
     * Most recently started load, kept only so cancelUpdateCardsList can cancel it.
     */
    private UpdateCardsListDataTask mUpdateCardsListDataTask;

    /**
     * Built once in onCreate and reused across view recreations; it calls back into this fragment
     * through the EventsListener methods while registered.
     */
    private HomeCardsSubscriber mCardsSubscriber;

    /**
     * ButterKnife binds these in onCreateView and clears them again in onDestroyView through
     * unbinder.unbind(), so code that runs later on a posted callback must check isViewDestroyed
     * first.
     */
    @BindView(R.id.home_map_title)
    HomeMapTitleLayout mMapTitleLayout;
    @BindView(R.id.empty_layout)
    View mEmptyView;
    @BindView(R.id.home_map_all_screen_layout)
    View mAllScreenLayout;
    @BindView(R.id.main_tip)
    MainTipView mMainTipView;
    /**
     * Its height switches between MATCH_PARENT in clickMap and 226 dp in closeMap.
     */
    @BindView(R.id.map_layout)
    ViewGroup mMapLayout;
    @BindView(R.id.map_mask_layout)
    ViewGroup mMapMaskLayout;
    /**
     * Its visibility alone decides isAllScreen: hidden means the map is expanded.
     */
    @BindView(R.id.data_layout)
    ViewGroup mDataLayout;
    /**
     * Its scroll position drives the fade of the title background, set up in onCreateView.
     */
    @BindView(R.id.home_main_layout)
    NonrollingScrollView mScrollView;
    @BindView(R.id.home_car_app_view)
    CustomHomeAppRecyclerView mCarAppView;
    @BindView(R.id.home_car_app_default_view)
    ViewGroup mCarAppDefaultLayout;
    @BindView(R.id.car_chat_msg_time_tv)
    TextView mCarMsgTimeTv;
    @BindView(R.id.home_car_check_view)
    ViewGroup mCarCheckView;
    @BindView(R.id.car_nickname_tv)
    TextView mCarNickname;
    @BindView(R.id.car_chat_content_tv)
    TextView mCarChatContentTv;
    @BindView(R.id.car_check_content_tv)
    TextView mCarCheckContentTv;
    @BindView(R.id.home_car_msg_count)
    CountIcon mCountIcon;
    @BindView(R.id.header_title_loading)
    ProgressBar mHeaderTitleLoading;
    @BindView(R.id.home_car_msg_dot_alert)
    SmallDotView mDot;
    @BindView(R.id.home_car_chat_view)
    RelativeLayout mCarChatView;
    @BindView(R.id.car_drive_time_tv)//行驶时间
    TextView mCarDrivingTimeTv;
    @BindView(R.id.drive_time_unit_tv)//行驶时间或分钟
    TextView mDrivingTimeUnitTv;
    @BindView(R.id.car_mileage_tv)//行驶里程
    TextView mCarMileageTv;
    @BindView(R.id.car_fuel_tv)//油耗
            TextView mCarFuelTv;
    @BindView(R.id.car_check_score_tv)//检测分数
            TextView mCarCheckScoreTv;
    @BindView(R.id.check_score_unit_tv)//分数单位
            TextView mCheckScoreUnitTv;
    @BindView(R.id.car_check_time_tv)//检测时间
            TextView mCarCheckTimeTv;
    @BindView(R.id.car_check_score_bg)//检测背景
            ImageView mCarCheckBg;
    @BindView(R.id.car_check_btn)//检测按钮
            TextView mCarCheckBtn;
    @BindView(R.id.home_ad_view)//广告专区
            ViewGroup mHomeAdLayout;
    @BindView(R.id.home_ad_left)//广告左图片
            ImageView mHomeAdLeft;
    @BindView(R.id.home_ad_right)//广告右图片
            ImageView mHomeAdRight;
    @BindView(R.id.function_layout)
    MapDetailFunctionView mFunctionView;

    /**
     * Created in onCreateView, dismissed in onDestroyView, and dismissed and cleared in onDestroy.
     */
    private BlockDialog mBlockDialog;
    /**
     * Fills the car app list for the current car and reports the daily report and detection data
     * back through the callback set up in initControl.
     */
    private AppStoreControl mStoreControl;
    /**
     * Title shown when no connection state is being displayed; set once in onCreate.
     */
    private String mTopTitle;
    /**
     * Card of the current car, found by group id in mHashMap; null after clearCar or when the card
     * is not yet loaded, and updateView does nothing while it is null.
     */
    private CarCard mCarCard;
    private ListPopupWindow mMorePopup;
    /**
     * Group id to card map from the last applied CardsData; null until the first load has been
     * applied, which makes updateCar skip the lookup.
     */
    private LinkedHashMap<String, GroupChatCard> mHashMap;
    /**
     * Pixel value of MAP_HEIGHT - TITLE_HEIGHT, computed in onCreateView.
     */
    private float mapViewH;
    private Unbinder unbinder;
    /**
     * Last state passed to onMapMove; card data is applied only in normal, and isMapAllScreen
     * reads it.
     */
    private HomeState mHomeState = HomeState.normal;
    private KartorMapManager mMapManager;
    /**
     * Banners from the last successful ad load, set only when the list is non-empty; index 0 feeds
     * the left image and index 1 the right.
     */
    private List<GetLifeListTask.ResJO.Banner> mAdResult;
    /**
     * Car id to important message; emptied and refilled on each successful fetch, and one entry is
     * removed on a clear event.
     */
    private Map<String, ImportantCarMessageTask.Result> importMessageMap = new HashMap<>();
    /**
     * Map controller of the current car; torn down when another car is selected and rebuilt 300 ms
     * later, so it is null between those two points and before the first selection.
     */
    private MapCarDynamicController mCarDynamicController;
    /**
     * Created on the first near click with that click's query, then reused and only shown or
     * hidden.
     */
    private DriveNearFragment mDriveNearFragment;

    /**
     * Set when an update is requested while one is running, so exactly one extra load follows
     * however many requests arrive.
     */
    private boolean mIsCardsListNeedUpdate = false;
    /**
     * True from the start of a load until its result has been applied and no further load is
     * pending.
     */
    private boolean mIsCardsListOnUpdating = false;
    /**
     * True while the map is expanding or expanded; updateCardsList does nothing while it is set.
     */
    private boolean isForbidUpdate = false;

    /**
     * Clears the running flag first so that the updateCardsList call below starts a new load
     * instead of only setting the pending flag again.
     */
    private final Runnable mDelayKeepOnUpdateCardsListRunnable = new Runnable() {

        @Override
        public void run() {
            mIsCardsListOnUpdating = false;
            updateCardsList();
        }

    };

    /**
     * The numeric order matters: updateTitle only handles a receive status when mTitleStatus is
     * below TITLE_STATUS_RECEIVE_MESSAGE, so 0, 1 and 2 allow it and 3 and 10 do not.
     */
    private final static int TITLE_STATUS_DISCONNECTED = 1;
    private final static int TITLE_STATUS_CONNECTING = 2;
    private final static int TITLE_STATUS_RECEIVE_MESSAGE = 3;
    private final static int TITLE_STATUS_RECEIVE_MESSAGE_COMPLETE = 10;
    /**
     * Starts at 0 and is set back to 0 whenever the default branch of updateTitle shows the app
     * name.
     */
    private int mTitleStatus = 0;
    /**
     * End location reported by the function view; used by onMessageCompete to start navigation.
     */
    private String mNavLoc;
    /**
     * Starts as the music-type player; onSensorChanged swaps it with the call-type player and
     * moves the callback registration to the new one.
     */
    private VoicePlayUtils mVoicePlayUtils = VoicePlayUtils.getInstanceForMusic();

    // 声音播放
    private LinkedList<Message> mVoicePlayQueue = new LinkedList<>();
    /**
     * Message being played from the voice queue; null means nothing is playing, which makes
     * onSensorChanged ignore readings.
     */
    private Message mCurVoiceMsg;
    private static final int VOICE_QUEUE_SINGLE = 1; // 单消息
    private static final int VOICE_QUEUE_MULTI = 2; // 多消息
    private static final int VOICE_QUEUE_NONE = 4; // 无消息
    /**
     * One of the three VOICE_QUEUE values; only VOICE_QUEUE_MULTI makes incoming messages join the
     * voice queue, and playVoice and cleanVoiceQueue reset it to VOICE_QUEUE_NONE.
     */
    protected int mVoiceQueueStatus = VOICE_QUEUE_NONE;
    private Sensor mSensor;
    private SensorManager mSensorManager;
    /**
     * While true, messageCanPlay returns false, so no new TTS playback starts.
     */
    private boolean isSpeechRecognizer;
    /**
     * TTS player for text messages; it reports back through the TtsPlayCallback methods of this
     * fragment.
     */
    private ITtsPlayer mMessagePlayer;
    /**
     * Set in onCreate and cleared by the first resume's delayed post, so the push dialog is shown
     * once per fragment creation, not on every resume.
     */
    private boolean isFirstCreate = false;

    /**
     * Runs before any view exists, so only non-view state is prepared here: the subscriber, title,
     * proximity sensor and TTS player.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCardsSubscriber == null) {
            mCardsSubscriber = new HomeCardsSubscriber(this);
        }
        mTopTitle = CustomizedHelper.getTitle(); // 优先使用定制title，没有则使用默认title
        // Falls back to the string resource when no customized title is configured.
        if (mTopTitle == null) {
            mTopTitle = getResources().getString(R.string.main_tab_one_title);
        }

        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        // The proximity sensor is registered in onResume and unregistered in onPause.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        mMessagePlayer = new MscTtsMessagePlayer(mActivity, this);
        isFirstCreate = true;
    }

    /**
     * Views must be bound before they are configured, and initControl comes last because the store
     * control needs the bound app list view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_kartor, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With the default heights this is 180 dp converted to pixels for the current screen
        // density.
        mapViewH = ViewUtils.dip2px(getActivity(), MAP_HEIGHT - TITLE_HEIGHT);
        mMapTitleLayout.setBacFade(true);
        mMapTitleLayout.setOnTitleClickListener(this);
        mMapTitleLayout.setRightImageResource(R.drawable.home_add_frend_btn);
        mMapTitleLayout.setDefaultRightImageResource(R.drawable.home_add_frend_btn);

        // Hosts the map in the map_fragment container; the manager is shared with the function
        // view and with every map controller built later.
        mMapManager = KartorMapManager.create(mActivity, this, R.id.map_fragment);

        mMapManager.zoomTo(17);
        mBlockDialog = new BlockDialog(mActivity);
        mFunctionView.setMapTrafficBtn(mMapManager);
        // Runs on every scroll of the home scroll view.
        mScrollView.setCustomOnScrollChangeListener((view1, x, y, oldX, oldY) -> {
                // The title background fades in over the first mapViewH pixels of scroll, which is
                // MAP_HEIGHT - TITLE_HEIGHT = 180 dp converted to pixels. At half that scroll the
                // scale is 0.5. Past it, the scale is fixed at 1.
                if (y <= mapViewH) {
                    float alpha = (float) y / mapViewH;
                mMapTitleLayout.setBackgroundScale(alpha);
                } else {
                    mMapTitleLayout.setBackgroundScale(1);
                }
            }

        );
        initControl();
        return view;
    }

    /**
     * Returns the single page id used by the statistics layer for this screen.
     */
    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1100001"};
    }

    /**
     * The ad request starts once the view exists so its callback can show or hide the ad area.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFunctionView.setFunctionCallBack(this);
        loadAdData();
    }

    /**
     * Order: fetch important messages, register the card subscriber, load cards once, then set the
     * title from the current channel status, so the first card load and the first title do not
     * wait for events.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getImportMessage();
        EventBusManager.global().register(mCardsSubscriber);
        updateCardsList();
        refreshTitle();
    }

    /**
     * Registration here pairs with onStop, so event handlers and voice callbacks are delivered
     * only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusManager.global().register(this);
        mVoicePlayUtils.registerCallback(this);
    }

    /**
     * Resumes the map and the current controller, starts proximity readings and reopens the
     * floating menu.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
        if (mCarDynamicController != null) {
            mCarDynamicController.onResume();
        }
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // When the map is still expanded on return, the unread count goes to whichever view shows
        // it: the message button if it is visible, otherwise the controller.
        if (isAllScreen() && mCurrentCar != null) {
            GroupChat groupChat = getAppHelper().groupChatData().getGroupChat(getUserId(), mCurrentCar.groupId);
            if (mFunctionView.isMessageBtnVisible()) {
                mFunctionView.setUnreadCount(groupChat);
            } else {
                mCarDynamicController.setUnreadCount(groupChat);
            }
        }

        // The push dialog waits 200 ms after resume; this post is removed if the view is destroyed
        // first.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstCreate) {
                    isFirstCreate = false;
                    ((MainActivity) mActivity).showPushNotifyDialog();
                }
            }
        }, 200);

        openMenu();
    }

    /**
     * Proximity readings stop here, so speaker and earpiece switching only happens while the
     * fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        mSensorManager.unregisterListener(this);
    }

    /**
     * Stops voice and TTS playback before unregistering, so nothing keeps playing while the
     * fragment is stopped; the isRegistered check keeps unregister from running for a fragment
     * that is not registered.
     */
    @Override
    public void onStop() {
        super.onStop();
        cleanVoiceQueue();
        mVoicePlayUtils.unregisterCallback(this);
        cancelTtsControl();

        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
        if (mCarDynamicController != null) {
            mCarDynamicController.onPause();
        }
        if (mMapManager!= null) {
            mMapManager.onStop();
        }
    }

    /**
     * Releases the map controller and the map manager and clears both references before the
     * superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
            mBlockDialog = null;
        }

        if (mCarDynamicController != null) {
            mCarDynamicController.onDestroy();
            mCarDynamicController = null;
        }
        if (mMapManager!= null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
        super.onDestroy();
    }

    /**
     * Pending handler posts are removed before the views are unbound, so no delayed card update,
     * dialog or map setup runs against cleared views; loading is cancelled for the same reason.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mMainHandler.removeCallbacksAndMessages(null);

        EventBusManager.global().unregister(mCardsSubscriber);

        cancelUpdateCardsList();

        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
        }
        unbinder.unbind();
    }

    /**
     * With a car selected, taps are left to the app list itself and this handler does nothing.
     */
    @OnClick(R.id.home_car_app_view)
    void onCarAppClick() {
        if (mCurrentCar == null) {
            CarPromptUtils.showNoCarDialog(mActivity);
        }
    }

    /**
     * Three cases: no car shows the no-car dialog, a car without a bound device shows the
     * no-device dialog, otherwise the report opens for the current time.
     */
    @OnClick(R.id.home_car_report_view)
    void onCarReportClick() {
        if (mCurrentCar == null) {
            CarPromptUtils.showNoCarDialog(mActivity);
        } else if (!mCurrentCar.isCarDeviceBound()) {
            CarPromptUtils.showNoCarDeviceDialog(mActivity, mCurrentCarId);
        } else {
            ActivityNav.car().startCarInform(
                    mActivity, mCurrentCarId, System.currentTimeMillis(), 1,
                    ((BaseActivity) mActivity).getPageInfo());
        }
    }

    /**
     * Opens the chat of the current car's group, or the no-car dialog when no car is selected.
     */
    @OnClick(R.id.home_car_chat_view)
    void onCarChatClick() {
        if (mCurrentCar == null) {
            CarPromptUtils.showNoCarDialog(mActivity);
        } else {
            ActivityNav.chat().startCarChat(mActivity, mCurrentCar.groupId, mCurrentCarId, null);
        }
    }

    /**
     * Reacts only with no car; clearCar makes this view clickable and selectCar makes it
     * unclickable.
     */
    @OnClick(R.id.home_car_check_view)
    void onCheckViewClick() {
        if (mCurrentCar == null) {
            CarPromptUtils.showNoCarDialog(mActivity);
        }
    }

    /**
     * Has no car check of its own; the button is made clickable only by selectCar and unclickable
     * by clearCar.
     */
    @OnClick(R.id.car_check_btn)
    void onCheckBtnClick() {
        ActivityNav.car().startCarCondition(
                mActivity, mCurrentCarId, ((BaseActivity) mActivity).getPageInfo());
    }

    /**
     * Passes the current time in seconds, where the report click passes milliseconds.
     */
    @OnClick(R.id.home_car_driving_track_view)
    void onDrivingTrackClick() {
        if (mCurrentCar == null) {
            CarPromptUtils.showNoCarDialog(mActivity);
        } else {
            ActivityNav.car().startTrackListActivity(
                    mActivity,
                    mCurrentCarId,
                    AppHelper.getInstance().getUserId(),
                    System.currentTimeMillis() / 1000,
                    TrackListActivity.StartType.CHAT_CAR_LIST,
                    ((BaseActivity) mActivity).getPageInfo());
        }
    }

    /**
     * Reads the data layout visibility, while isMapAllScreen reads mHomeState; the two agree once
     * clickMap or closeMap has finished.
     */
    public boolean isAllScreen() {
        return !ViewUtils.isVisible(mDataLayout);
    }

    /**
     * Expands the map only for a car with a bound device and only when it is not already expanded.
     */
    @OnClick(R.id.map_layout)
    public void clickMap() {
        if (mCurrentCar == null) {
            CarPromptUtils.showNoCarDialog(mActivity);
        } else if (!mCurrentCar.isCarDeviceBound()) {
            CarPromptUtils.showNoCarDeviceDialog(mActivity, mCurrentCar.carId);
        } else {
            if (!isAllScreen()) {
                ViewUtils.gone(mMapMaskLayout, mDataLayout, mMapTitleLayout, mEmptyView, ((MainActivity) mActivity).getTabBarView());
                View viewPager = ((MainActivity) mActivity).getViewPager();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                // Zero bottom margin lets the view pager cover the space of the hidden tab bar, so
                // the map can fill the screen.
                params.bottomMargin = 0;
                viewPager.setLayoutParams(params);
                ViewGroup.LayoutParams layoutParams = mMapLayout.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mMapLayout.setLayoutParams(layoutParams);
                ViewUtils.visible(mAllScreenLayout);
                // Passing dropDowning first hides the floating menu and stops card updates before
                // allScreen sets up driving status, framing and the message pop.
                onMapMove(HomeState.dropDowning);
                onMapMove(HomeState.allScreen);
            }
        }
    }

    /**
     * mAdResult is only ever set to a non-empty list, so index 0 exists whenever it is non-null.
     */
    @OnClick(R.id.home_ad_left)
    void onAdLeftClick() {
        if (mAdResult != null && mAdResult.get(0) != null) {
            setAdClickJump(mAdResult.get(0).jumpurl);
        }
    }

    @OnClick(R.id.home_ad_right)
    void onAdRightClick() {
        // The right image needs a second banner; with one banner this tap does nothing.
        if (mAdResult != null && mAdResult.size() > 1 && mAdResult.get(1) != null) {
            setAdClickJump(mAdResult.get(1).jumpurl);
        }
    }

    /**
     * Blank links are ignored; otherwise the link opens in normal jump mode and the ad statistics
     * event receives it as UTF-8 Base64 text without line wraps.
     */
    private void setAdClickJump(String url) {
        if (MyTextUtils.isNotBlank(url)) {
            KartorHoneyStatistics.receiveTask(16);
            KartorDataUtils.openUrl(mActivity, url, "jump_mode_normal");
            KartorStatsCommonAgent.onADEvent(mActivity, "ad2001", Base64.encodeToString(url.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));
        }
    }

    /**
     * The ad area is shown only when the response has at least one banner; an empty result, a
     * failure or an error hides it.
     */
    private void loadAdData() {
        DiscoveryWebService.getInstance().getLifeList(true,
                20, "", true,
                new MyAppServerGetTaskCallback<GetLifeListTask.QueryParams, GetLifeListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetLifeListTask.QueryParams queryParams, Void noBody, GetLifeListTask.ResJO resJO) {
                        GetLifeListTask.ResJO.ResultItem mResJO = resJO.result;
                        if (mResJO != null && mResJO.banners != null && !mResJO.banners.isEmpty()) {
                            mAdResult = mResJO.banners;
                            ViewUtils.visible(mHomeAdLayout);
                            ImageLoaderHelper.displayImage(mResJO.banners.get(0).imgpath, mHomeAdLeft, ImageLoaderHelper.OPTIONS_RECTANGLE_BG);
                            // The right image is loaded only when a second banner exists.
                            if (mResJO.banners.size() > 1) {
                                ImageLoaderHelper.displayImage(mResJO.banners.get(1).imgpath, mHomeAdRight, ImageLoaderHelper.OPTIONS_RECTANGLE_BG);
                            }
                        } else {
                            ViewUtils.gone(mHomeAdLayout);
                        }
                    }

                    @Override
                    public void onFailure(GetLifeListTask.QueryParams queryParams, Void noBody, GetLifeListTask.ResJO resJO) {
                        ViewUtils.gone(mHomeAdLayout);
                    }

                    @Override
                    public void onError(Throwable error) {
                        ViewUtils.gone(mHomeAdLayout);
                    }
                }
        );
    }

    private void initControl() {
        // The store control hands back both report and detection data in one callback, so the two
        // card sections are refreshed together.
        mStoreControl = new AppStoreControl(getActivity(), mCarAppView, new AppStoreControl.AppStoreCallback() {
            @Override
            public void setView(GetCarAppInfoTask.Result.CarReport carReport, GetCarAppInfoTask.Result.CarDetect carDetect) {
                setReportView(carReport);
                setCheckView(carDetect);
            }
        });
        getFloatMenuConfig();
    }

    /**
     * 获取首页浮层入口配置
     */
    private void getFloatMenuConfig() {
        // The floating entry is shown only when a customized menu exists and the tip view passes
        // its isVerification check; a tap opens the configured URL.
        final HomeFloatMenuData data = CustomizedHelper.getHomeFloatMenu();
        if (data != null) {
            mMainTipView.setUrl(data.url);
            mMainTipView.setMenuId(data.id);
            mMainTipView.setImageDrawable(data.getIconBitmap(), data.getIconHideBitmap());
            if (mMainTipView.isVerification()) {
                mMainTipView.setVisibility(View.VISIBLE);
                mMainTipView.setMenuListener(new MainTipView.MainMenuListener() {
                    @Override
                    public void goMenu() {
                        KartorDataUtils.openUrl(mActivity, data.url, "jump_mode_normal");
                    }
                });
            } else {
                mMainTipView.setVisibility(View.GONE);
            }
        } else {
            mMainTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Called on resume and on return to the normal map state; the tip is shown and animated only
     * when verified and the map is not expanded.
     */
    public void openMenu() {
        if (mMainTipView.isVerification() && !isMapAllScreen()) {
            mMainTipView.setVisibility(View.VISIBLE);
            mMainTipView.goOpenAnim();
        }
    }

    /**
     * Puts placeholders in the report and check sections and hides the check time until
     * setCheckView provides one; used after clearing a car and when switching to a different car.
     */
    private void resetReportAndCheckView() {
        //report
        mCarDrivingTimeTv.setText("-");
        mDrivingTimeUnitTv.setText("min");
        mCarMileageTv.setText("-");
        mCarFuelTv.setText("-");
        //check
        mCarCheckContentTv.setText("全面检测车辆，爱车隐患早知道！");
        mCarCheckScoreTv.setText("--");
        mCarCheckBg.setImageResource(R.drawable.home_car_check_icon_normal);
        mCarCheckScoreTv.setTextColor(getResources().getColor(R.color.detect_color_normal));
        mCheckScoreUnitTv.setTextColor(getResources().getColor(R.color.detect_color_normal));
        ViewUtils.gone(mCarCheckTimeTv);
    }

    /**
     * Needs mCurrentCar to be set; with no bound device or no report the placeholders stay.
     */
    private void setReportView(GetCarAppInfoTask.Result.CarReport carReport) {
        if (!mCurrentCar.isCarDeviceBound() || carReport == null) {
            return;
        }
        //time,unit
        ArrayList<String> resultList = DataUtil.dayReportFormatDriveTime(carReport.duration);
        mCarDrivingTimeTv.setText(resultList.get(0));
        mDrivingTimeUnitTv.setText(resultList.get(1));
        //km
        mCarMileageTv.setText(DataUtil.dayReporFormattmile(carReport.mile));
        mCarFuelTv.setText(DataUtil.dayReporFormattmile(carReport.fuel));
    }

    /**
     * A negative score is treated as no data and leaves the placeholders in place.
     */
    private void setCheckView(GetCarAppInfoTask.Result.CarDetect carDetect) {
        // Worked cases for the text: time 200000 is above 172800 (48 × 60 × 60), so the long-time
        // text wins whatever the score; time 1000 with score 85 gets the warning text; score 100
        // gets the all-normal text.
        if (carDetect == null || carDetect.score < 0) {
            return;
        }
        //suggest,score,bg,unitTextColor,ScoreTextColor,time
        if (carDetect.time > 48 * 60 * 60) {
            //long time no detect
            mCarCheckContentTv.setText("很久没给爱车检测了，快来看看它的状态吧！");
        } else if (carDetect.score < 100) {
            mCarCheckContentTv.setText("注意！隐患事项，请关注！");
        } else {
            mCarCheckContentTv.setText("一切正常，请放心出行！");
        }
        //score
        mCarCheckScoreTv.setText(String.valueOf(carDetect.score));//score,bg,ScoreTextColor
        // Colour bands: below 60 is error, 60 to 99 is warning, 100 and above is normal, so 59 is
        // red-band error and 60 already counts as a warning.
        if (carDetect.score < 60) {
            mCarCheckBg.setImageResource(R.drawable.home_car_check_icon_error);
            mCarCheckScoreTv.setTextColor(getResources().getColor(R.color.detect_color_error));
            mCheckScoreUnitTv.setTextColor(getResources().getColor(R.color.detect_color_error));
        } else if (carDetect.score < 100) {
            mCarCheckBg.setImageResource(R.drawable.home_car_check_icon_warn);
            mCarCheckScoreTv.setTextColor(getResources().getColor(R.color.detect_color_warn));
            mCheckScoreUnitTv.setTextColor(getResources().getColor(R.color.detect_color_warn));
        } else {
            mCarCheckBg.setImageResource(R.drawable.home_car_check_icon_normal);
            mCarCheckScoreTv.setTextColor(getResources().getColor(R.color.detect_color_normal));
            mCheckScoreUnitTv.setTextColor(getResources().getColor(R.color.detect_color_normal));
        }
        //time
        mCarCheckTimeTv.setText(carDetect.time_str);
        // The time view is shown only here, after a real detection result has been applied.
        ViewUtils.visible(mCarCheckTimeTv);
    }

    /**
     * Reverses clickMap: map back to 226 dp, tab bar and data shown, pager margin back to 50 dp,
     * then states dropUpping and normal, which re-allow card updates and reopen the menu.
     */
    public void closeMap() {
        if (isAllScreen()) {
            ViewUtils.gone(mAllScreenLayout);
            ViewUtils.visible(mMapMaskLayout, mDataLayout, mMapTitleLayout, mEmptyView, ((MainActivity) mActivity).getTabBarView());
            ViewGroup.LayoutParams layoutParams = mMapLayout.getLayoutParams();
            layoutParams.height = ImageUtils.dip2px(mActivity, 226.0F);
            mMapLayout.setLayoutParams(layoutParams);
            View viewPager = ((MainActivity) mActivity).getViewPager();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            params.bottomMargin = ViewUtils.dip2px(mActivity, 50);
            viewPager.setLayoutParams(params);
            onMapMove(HomeState.dropUpping);
            onMapMove(HomeState.normal);
            // Leaving full screen also stops any voice or TTS playback and resets the controller;
            // this part expects mCarDynamicController to be non-null.
            cleanVoiceQueue();
            cancelTtsControl();
            mFunctionView.hideUserChatLayout();
            mCarDynamicController.onNearInstructionEvent(NearInstructionEnum.BACK);
            mCarDynamicController.resetDrivingStatus();
            mCarDynamicController.setMapFrame();
            mCarDynamicController.hidePopView();
        }
    }

    /**
     * Counts dropDowning as expanded, so code run during the expansion already sees the
     * full-screen state.
     */
    public boolean isMapAllScreen() {
        return mHomeState != null && (HomeState.dropDowning == mHomeState || HomeState.allScreen == mHomeState);
    }

    public boolean isNearVisible() {
        return mDriveNearFragment != null && mDriveNearFragment.isVisible();
    }

    /**
     * Asks the store control to refresh the app info of the car named in the event.
     */
    public void onEventMainThread(CarAppInfoUpdateEvent events) {
        if (events != null && events.getUpdate() != null) {
            String carId = events.getUpdate().getCid();
            mStoreControl.cmdUpdateCarAppInfo(carId);
        }
    }

    /**
     * Any near instruction first hides the near list and then forwards the instruction to the map
     * controller if one exists.
     */
    public void onEventMainThread(NearInstructionEvent events) {
        if (events != null) {
            hideNearFragment();
            if (mCarDynamicController != null) {
                mCarDynamicController.onNearInstructionEvent(events.getInstruction());
            }
        }
    }

    /**
     * Any change notice refetches the whole important message list.
     */
    public void onEventMainThread(CarImportMessageChangeEvent events) {
        if (events == null) {
            return;
        }
        getImportMessage();
    }

    /**
     * Removes only the local entry; the chat card text changes on the next updateView.
     */
    public void onEventMainThread(CarImportMessageClearEvent events) {
        if (events == null) {
            return;
        }
        if (importMessageMap != null && importMessageMap.containsKey(events.carId)) {
            importMessageMap.remove(events.carId);
        }
    }

    /**
     * On success the map is cleared and refilled keyed by car id, so a car that appears twice
     * keeps its last entry; then the current car's card is redrawn.
     */
    public void getImportMessage() {
        CarWebService.getInstance().getCarImportantMessage(new MyAppServerTaskCallback<ImportantCarMessageTask.QueryParams, ImportantCarMessageTask.BodyJO, ImportantCarMessageTask.ResJO>() {
            @Override
            public void onSuccess(ImportantCarMessageTask.QueryParams params, ImportantCarMessageTask.BodyJO noBody, ImportantCarMessageTask.ResJO resJO) {
                importMessageMap.clear();
                List<ImportantCarMessageTask.Result> resultList = resJO.result;
                for (int i = 0; i < resultList.size(); i++) {
                    ImportantCarMessageTask.Result result = resultList.get(i);
                    importMessageMap.put(result.carid, result);
                }
                updateView(mCurrentCarId);
            }

            @Override
            public void onFailure(ImportantCarMessageTask.QueryParams params, ImportantCarMessageTask.BodyJO noBody, ImportantCarMessageTask.ResJO resJO) {
                // Failure and error only log, so the previous map stays in use.
                Log.v(TAG, "onFailure");
            }

            @Override
            public void onError(Throwable error) {
                Log.v(TAG, error.getMessage() + "");
            }
        });
    }

    /**
     * Every card change goes through the same merge-and-delay path as other update requests.
     */
    @Override
    public void onCardsChanged() {
        updateCardsList();
    }

    /**
     * Sets the flag before cancelling, so nothing in flight can start a new load in the meantime.
     */
    public void forbidUpdateCardsList() {
        isForbidUpdate = true;
        cancelUpdateCardsList();
    }

    /**
     * Clears the flag and starts a load at once, to catch up with changes missed while updates
     * were blocked.
     */
    public void allowUpdateCardsList() {
        isForbidUpdate = false;
        updateCardsList();
    }

    /**
     * Worked case: three calls arrive while one load runs; the first load runs on, the calls only
     * set mIsCardsListNeedUpdate, and after the result is applied one more load starts 500 ms
     * later.
     */
    private void updateCardsList() {
        if (isForbidUpdate) {
            return;
        }
        // 防止无意义的重复更新
        if (mIsCardsListOnUpdating) {
            mIsCardsListNeedUpdate = true;
        } else {
            mIsCardsListOnUpdating = true;
            mIsCardsListNeedUpdate = false;
            mUpdateCardsListDataTask = new UpdateCardsListDataTask();
            mUpdateCardsListDataTask.executeOnExecutor(UPDATE_CARDS_LIST_EXCUTOR);
        }
    }

    /**
     * cancel(true) stops a running load, and removing both runnables drops an already posted
     * result and a pending retry; resetting both flags lets the next request start a load straight
     * away.
     */
    private void cancelUpdateCardsList() {
        if (mUpdateCardsListDataTask != null) {
            mUpdateCardsListDataTask.cancel(true);
        }
        mMainHandler.removeCallbacks(mUpdateCardsListRunnable);
        mMainHandler.removeCallbacks(mDelayKeepOnUpdateCardsListRunnable);
        mIsCardsListOnUpdating = false;
        mIsCardsListNeedUpdate = false;
    }

    /**
     * commitAllowingStateLoss lets the hide go through even if the activity state has already been
     * saved.
     */
    public void hideNearFragment() {
        FragmentManager mFragmentManager = MyFragmentUtils.getChildFragmentManager(this);
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.hide(mDriveNearFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Needs a valid car position; otherwise a toast is shown and nothing opens.
     */
    @Override
    public void onNearClickListener() {
        if (!mCarDynamicController.isValidLatLng(mCarDynamicController.getCurrCarLatLng())) {
            ToastUtils.show(mActivity, getString(R.string.car_poi_failure));
            return;
        }
        // The search query is the current instruction's keywords, and empty for no instruction or
        // BACK.
        String query = "";
        NearInstructionEnum currentInsEnum = mCarDynamicController.getCurrInsEnum();
        if (currentInsEnum != null) {
            if (NearInstructionEnum.BACK != currentInsEnum) {
                query = currentInsEnum.getPoiKeywords();
            }
        }
        // The query is fixed into the fragment only when it is first created; later clicks pass
        // the new query through SwitchToDriveNearEvent.
        if (mDriveNearFragment == null) {
            mDriveNearFragment = DriveNearFragment.newInstance(query);
        }
        FragmentManager mFragmentManager = MyFragmentUtils.getChildFragmentManager(this);
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        if (!mDriveNearFragment.isAdded()) {
            mFragmentTransaction.add(R.id.fragment_container, mDriveNearFragment);
        } else {
            mFragmentTransaction.show(mDriveNearFragment);
        }
        mFragmentTransaction.commitAllowingStateLoss();
        EventBusManager.global().post(new SwitchToDriveNearEvent(query));
    }

    @Override
    public void onBackClickListener() {
        closeMap();
    }

    /**
     * Only stored; onMessageCompete uses it when a navigation message completes.
     */
    @Override
    public void onNavEndLoc(String navLoc) {
        mNavLoc = navLoc;
    }

    /**
     * Starting speech recognition cancels current TTS, and the flag keeps new TTS from starting
     * until it is cleared.
     */
    @Override
    public void setIsSpeechRecognizer(boolean isSpeechRecognizer) {
        this.isSpeechRecognizer = isSpeechRecognizer;
        if (isSpeechRecognizer) {
            cancelTtsControl();
        }
    }

    /**
     * Puts the screen into the no-car state; mCurrentCarId becomes the empty string, so selectCar
     * sees any later car as different and rebuilds its map controller.
     */
    @Override
    public void clearCar() {
        mCurrentCar = null;
        mCurrentCarId = "";
        mCarCard = null;
        mCountIcon.setText("");
        mCarMsgTimeTv.setText("");
        mCarNickname.setText(mActivity.getString(R.string.car_chat_nickname));
        mCarChatContentTv.setText(mActivity.getString(R.string.home_car_chat_no_car_prompt));
        ViewUtils.gone(mCarAppView);
        ViewUtils.visible(mCarAppDefaultLayout);
        resetReportAndCheckView();
        mCarCheckContentTv.setText("您还没有添加车辆哦~");
        // Swaps clickability: with no car only the whole check view responds, showing the no-car
        // dialog.
        mCarCheckBtn.setClickable(Boolean.FALSE);
        mCarCheckView.setClickable(Boolean.TRUE);
    }

    /**
     * Looks up the card only after the first load has filled mHashMap; with no card found nothing
     * is redrawn.
     */
    public void updateCar(String carId, String groupId) {
        if (mHashMap != null) {
            mCarCard = getCarCard(groupId);
        }
        if (mCarCard != null) {
            mCarCard.update();
            updateView(carId);
        }
    }

    /**
     * Leaves the text already set by updateView in place when the card content is blank.
     */
    private void setContentText() {
        if (MyTextUtils.isNotBlank(mCarCard.getContent())) {
            mCarChatContentTv.setText(mCarCard.getContent());
        }
    }

    /**
     * The prefix is coloured red and the content follows it; e.g. a 4-character prefix and content
     * "abc" give 7 characters, of which the first 4 are red.
     */
    private void setImportText(String mText, String content) {
        content = mText + "" + (content == null ? "" : content);
        SpannableStringBuilder message = new SpannableStringBuilder(content);
        ForegroundColorSpan CarEventColorSpan = new ForegroundColorSpan(Color.RED);
        message.setSpan(CarEventColorSpan, 0, mText.length(), 0x21);
        mCarChatContentTv.setText(message);
    }

    /**
     * Needs a car id and a card; it resets the card fields and then fills them from the card,
     * where an unread important message shown in red takes priority over the plain card content.
     */
    private void updateView(String carId) {
        if (TextUtils.isEmpty(carId)) {
            return;
        }
        if (mCarCard == null) {
            return;
        }
        mCarNickname.setText("");
        mCountIcon.setText("");
        mCarChatContentTv.setText(mActivity.getString(R.string.chat_message_no_anymore));
        mCarMsgTimeTv.setText("");
        mCarNickname.setText(mCurrentCar.getDisplayName());
        if (importMessageMap != null) {
            if (importMessageMap.containsKey(carId)) {
                // Only an isread value of 2 uses the red prefix; any other value shows the plain
                // content.
                if (importMessageMap.get(carId).isread == 2) {//重要消息，没有读过
                    setImportText(importMessageMap.get(mCarCard.carInfo.carId).type, mCarCard.getContent());
                } else {
                    setContentText();
                }
            } else {
                setContentText();
            }
        } else {
            setContentText();
        }
        // The time is shown only when the card has one; otherwise it stays empty.
        if (MyTextUtils.isNotBlank(mCarCard.getTimeString())) {
            mCarMsgTimeTv.setText(mCarCard.getTimeString());
        }
        // The unread badge is set from the group chat of the card.
        CardsAdapterHelper.setCarUnreadAlertView(mCarCard.getGroupChat(), mCountIcon);
    }

    /**
     * Also stores a found card in mCarCard; when the group has no entry or a card of another type,
     * it returns null and leaves mCarCard as it was.
     */
    private CarCard getCarCard(String GroupId) {
        GroupChatCard card = mHashMap.get(GroupId);
        if (card != null && card instanceof CarCard) {
            mCarCard = (CarCard) card;
            return mCarCard;
        } else {
            return null;
        }
    }

    /**
     * Reselecting the same car only refreshes the app store and the card; a different car also
     * resets the report, tears down the old map controller and builds a new one after 300 ms.
     */
    @Override
    public void selectCar(CarInfo carInfo) {
        if (carInfo == null) {
            return;
        }
        ViewUtils.gone(mCarAppDefaultLayout);
        ViewUtils.visible(mCarAppView);
        mCarCheckView.setClickable(Boolean.FALSE);
        mCarCheckBtn.setClickable(Boolean.TRUE);
        mCurrentCar = carInfo;
        mStoreControl.updateCarAppStore(carInfo.carId);
        updateCar(carInfo.carId, carInfo.groupId);
        if (!carInfo.carId.equals(mCurrentCarId)) {
            resetReportAndCheckView();
            mCurrentCarId = carInfo.carId;
            // 释放上一辆车的地图控制器
            if (mCarDynamicController != null) {
                mCarDynamicController.onPause();
                mCarDynamicController.onDestroy();
                mCarDynamicController.clearMap();
                mCarDynamicController = null;
            }
            // The map function statistics are cleared so the old car's values are not shown for
            // the new one.
            mFunctionView.resetStatisticsInfo();
            // 延迟300毫秒初始化地图功能
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 300 ms after the switch unless onDestroyView removes it first; the new
                    // controller is resumed straight away.
                    initMapFunction();
                    if (mCarDynamicController != null) {
                        mCarDynamicController.onResume();
                    }
                }
            }, 300);
        }
    }

    /**
     * Builds a controller for mCurrentCarId and wires its callbacks back to this fragment's chat,
     * TTS and full-screen state.
     */
    private void initMapFunction() {
        mCarDynamicController = new MapCarDynamicController(mActivity,
                mCurrentCarId, mMapManager, mFunctionView,
                new MapCarDynamicController.CarDataCallBack() {
                    @Override
                    public void setMapFrame(boolean isFirstFrame) {
                        // The first frame frames the map once and marks it done; later frames only
                        // switch car following on or off according to whether the map is expanded.
                        if (isFirstFrame) {
                            mCarDynamicController.setIsFirstFrameMap(false);
                            mCarDynamicController.setMapFrame();
                        } else {
                            boolean allScreen = isMapAllScreen();
                            mCarDynamicController.setFollowStatus(allScreen);
                        }
                    }

                    @Override
                    public void startCarChat() {
                        ActivityNavChat.getInstance().startCarChat(
                                mActivity, mCurrentCar.groupId, mCurrentCarId, null);
                    }

                    @Override
                    public void cancelTtsPlay() {
                        cleanVoiceQueue();
                        cancelTtsControl();
                    }

                    @Override
                    public boolean isAllScreen() {
                        return isMapAllScreen();
                    }

                    @Override
                    public void setKplayBar() {

                    }
                });
        // The function view gets the current car, its group and the new controller, and depends on
        // these from here on.
        mFunctionView.setFunctionParams(mCurrentCarId, mCurrentCar.groupId, mCarDynamicController);
    }

    /**
     * head image click
     */
    @Override
    public void clickRightHead() {
        // 添加朋友点击统计
        KartorStatsCommonAgent.onEvent(mActivity, "1100001001");
        // Records the honey task and then shows the more-menu next to the title head icon.
        KartorHoneyStatistics.receiveTask(7);
        showMoreMenuPopup(mMapTitleLayout.getRightHeadIcon());
    }

    /**
     * The state is saved before the switch, so isMapAllScreen already reflects it in every branch,
     * including the early returns.
     */
    @Override
    public void onMapMove(HomeState homeState) {
        mHomeState = homeState;
        switch (homeState) {
            case normal:
                // Returning to normal re-enables card updates, which starts a load, and reopens
                // the floating menu.
                allowUpdateCardsList();
                openMenu();
                break;
            case dropDowning:
                ViewUtils.gone(mMainTipView);
                forbidUpdateCardsList();
                break;
            case allScreen:
                // Returns before the message handling when the controller is not yet built, e.g.
                // within 300 ms of a car switch.
                if (mCarDynamicController == null) {//做安全处理,防止崩溃
                    return;
                }
                mCarDynamicController.setDrivingStatus();
                mCarDynamicController.setMapFrame();
                // With unread messages and a valid car position, the last received message is
                // shown as a pop and the message button hidden; with none, the button shows the
                // unread count; expects mCurrentCar to be set.
                GroupChat groupChat = getAppHelper().groupChatData().getGroupChat(getUserId(), mCurrentCar.groupId);
                if (groupChat.totalUnreadCount > 0) {
                    KartorMapLatLng carLatLng = mCarDynamicController.getCurrCarLatLng();
                    if (!mCarDynamicController.isValidLatLng(carLatLng)) {
                       return;
                    }
                    mFunctionView.hideMessageBtn();
                    Message lastReceiverMessage = getAppHelper().getMessageData().getLastReceiverMessage(getUserId(), mCurrentCar.groupId);
                    mCarDynamicController.setChatPopView(false, lastReceiverMessage);
                } else {
                    mFunctionView.showMessageBtn();
                    mFunctionView.setUnreadCount(groupChat);
                }
               break;
            default:
                break;
        }
    }

    /**
     * Each channel status change re-runs the title mapping.
     */
    public void onEventMainThread(final CmdChannelStatusChangeEvent event) {
        Log.d(TAG, "on event:" + EventBusUtils.getEventName(event));
        if (event == null) {
            return;
        }
        updateTitle(event.getStatus());
    }

    /**
     * Any car list change reloads the app store; the event's car ids are only checked for null.
     */
    public void onEventMainThread(final CarListUpdateEvent event) {
        if (event == null || event.carIds == null) {
            return;
        }
        mStoreControl.cmdUpdateCarAppStore();
    }

    /**
     * Refreshes the app list entry of the named car only.
     */
    public void onEventMainThread(final CarAppsChangedEvent event) {
        if (event == null || TextUtils.isEmpty(event.carId)) {
            return;
        }
        mStoreControl.setAdapterNotify(event.carId);
    }

    /**
     * 创建时候标题
     */
    private void refreshTitle() {
        // Reads the channel status directly so the first title does not wait for a status event.
        int statusCode = CmdChannelManager.getInstance(mActivity).getStatus();
        updateTitle(statusCode);
    }

    /**
     * 更新home标题
     *
     * @param statusCode CmdChannelStatus
     */
    private void updateTitle(int statusCode) {
        // Maps status codes to title states: the first group shows a connecting title with
        // progress, the second a failed title, 21 a receiving title, anything else the app name
        // with status 0.
        switch (statusCode) {
            case 2:
            case 10:
            case 20:
                updateTitleView(R.string.home_title_connecting, true, TITLE_STATUS_CONNECTING);
                break;
            case 1:
            case 22:
                updateTitleViewForDisConnect(R.string.home_title_disconnected, TITLE_STATUS_DISCONNECTED);
                break;
            case 21:
                // Receiving status at once completes through receiveNewMessage, so the title ends
                // as the app name with status 10; further 21 codes are ignored until a connecting,
                // failed or default status lowers mTitleStatus again.
                if (mTitleStatus < TITLE_STATUS_RECEIVE_MESSAGE) {
                    updateTitleView(R.string.home_title_receiving, true, TITLE_STATUS_RECEIVE_MESSAGE);
                    // receive message hook point
                    receiveNewMessage();
                }
                break;
            default:
                showAppNameAsTitle(0);
                break;
        }
    }

    /**
     * Every title update records its status first, so the comparison in updateTitle sees the state
     * now on screen.
     */
    private void updateTitleView(String str, boolean isShowProgressbar, int status) {
        mTitleStatus = status;
        mMapTitleLayout.updateTitleView(str, isShowProgressbar);
    }

    private void updateTitleView(int resId, boolean isShowProgressbar, int status) {
        mTitleStatus = status;
        mMapTitleLayout.updateTitleView(resId, isShowProgressbar);
    }

    private void updateTitleViewForDisConnect(int resId, int status) {
        mTitleStatus = status;
        mMapTitleLayout.updateTitleViewForFailed(resId);
    }

    private void receiveNewMessage() {
        onReceiveMessageResult();
    }

    /**
     * Completes only from the receiving state; from any other state the title is left alone.
     */
    private void onReceiveMessageResult() {
        if (mTitleStatus == TITLE_STATUS_RECEIVE_MESSAGE) {
            showAppNameAsTitle(TITLE_STATUS_RECEIVE_MESSAGE_COMPLETE);
        }
    }

    private void showAppNameAsTitle(int status) {
        updateTitleView(mTopTitle, false, status);
    }

    /**
     * home 更多菜单
     */
    private void initMoreMenuPopup() {
        // Built lazily on the first head click and reused; modal, 126 dp wide, and never asks for
        // the keyboard.
        mMorePopup = new ListPopupWindow(mActivity);
        MorePopAdapter menuAdapter = new MorePopAdapter(mActivity, mMorePopup);
        mMorePopup.setAdapter(menuAdapter);
        mMorePopup.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.kplay_mine_bg));
        mMorePopup.setModal(true);
        mMorePopup.setWidth(ViewUtils.dip2px(mActivity, 126));
        mMorePopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    private void showMoreMenuPopup(View v) {
        if (mMorePopup == null) {
            initMoreMenuPopup();
        }
        mMorePopup.setAnchorView(v);

        // Offset is -121 dp plus the anchor width in dp; with a 40 dp anchor it is -81 dp, so the
        // 126 dp popup ends 5 dp past the anchor's right edge.
        mMorePopup.setHorizontalOffset(
                ViewUtils.dip2px(mActivity, -121 + ImageUtils.px2dip(mActivity, v.getWidth())));
        mMorePopup.setVerticalOffset(ViewUtils.dip2px(mActivity, 12));
        // The first show creates the list view so it can be styled below; the second show applies
        // the divider, scroll bar and selector changes.
        mMorePopup.show();

        ListView listView = mMorePopup.getListView();
        listView.setDivider(mActivity.getResources().getDrawable(R.drawable.kplay_item_line));
        listView.setDividerHeight(ViewUtils.dip2px(mActivity, 0.5f));
        listView.setVerticalScrollBarEnabled(false);// 不显示滚动条
        listView.setSelector(new ColorDrawable(0xFF000000));
        mMorePopup.show();
    }

    /**
     * 后台读取分组会话卡片数据
     */
    private class UpdateCardsListDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the shared executor thread; it skips the read when the view is already destroyed
         * and hands the result to the main thread through the shared runnable instead of
         * onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... params) {
            if (isViewDestroyed()) {
                return null;
            }

            CardsData data = new CardsData();
            DbHelperGroupChat.getGroupChats(
                    data, getUserId(), null);

            mUpdateCardsListRunnable.setCardsData(data);
            mMainHandler.post(mUpdateCardsListRunnable);
            Log.d(TAG, "start update cards list");
            return null;
        }

    }

    private class UpdateCardsListRunnable implements Runnable {

        private CardsData mCardsData;

        public void setCardsData(CardsData mCardsData) {
            this.mCardsData = mCardsData;
        }

        @Override
        public void run() {
            // Skips everything, including the flag handling below, once the view is gone;
            // onDestroyView has already reset the flags through cancelUpdateCardsList.
            if (isViewDestroyed()) {
                return;
            }
            // Data is applied only in the normal state; otherwise it is dropped and the next load
            // after allowUpdateCardsList fills it in.
            if (mHomeState == HomeState.normal) {
                CardsController.getInstance().resetAllData(mCardsData, null);
                ArrayList<CarInfo> carList = getAppHelper().getCarData().getMyCarList(getUserId());
                HashMap<String, CarInfo> carIdMap = new HashMap<>();
                for (int i = 0; i < carList.size(); i++) {
                    CarInfo mCarInfo = carList.get(i);
                    // Only list indices 0 and 1 go to the title, so at most two cars are shown
                    // there.
                    if (i <= 1) { // 首页 显示两个车
                        carIdMap.put(mCarInfo.carId, mCarInfo);
                    }
                }
                mMapTitleLayout.updateCars(carIdMap, mCardsData.groupIdToCarCard);
                mHashMap = mCardsData.groupIdToCarCard;
                // 更新当前车数据
                if (mCurrentCar != null) {
                    mCarCard = getCarCard(mCurrentCar.groupId);
                    if (mCarCard != null) {
                        mCarCard.update();
                    }
                }
                updateView(mCurrentCarId);
            }

            // A pending request leaves mIsCardsListOnUpdating true for another 500 ms, so requests
            // arriving during that delay still only set the pending flag.
            if (mIsCardsListNeedUpdate) {
                // 需钝化一段时间才能继续调用更新，否则更新太频繁，上面任务没做完，又开始新更新了
                mMainHandler.postDelayed(mDelayKeepOnUpdateCardsListRunnable, 500);
            } else {
                mIsCardsListOnUpdating = false;
            }
        }

    }

    /**
     * Empties the queue and stops the current voice player; nothing is played until new messages
     * are queued and playVoice runs.
     */
    public void cleanVoiceQueue() {
        mCurVoiceMsg = null;
        mVoiceQueueStatus = VOICE_QUEUE_NONE;
        mVoicePlayQueue.clear();
        mVoicePlayUtils.stopPlay();
    }

    /**
     * Cancels only when TTS is playing; otherwise nothing happens.
     */
    public void cancelTtsControl() {
        if (mMessagePlayer != null && mMessagePlayer.isPlaying()) {
            mMessagePlayer.cancel();
        }
    }

    /**
     * A reading equal to the sensor's maximum range is taken as far, any other as near; on a
     * change of output the current message is put back at the head of the queue and played again
     * from the start on the new player.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mCurVoiceMsg == null) {
            return;
        }
        // Far switches from the call-type player to the music-type player, near does the reverse;
        // readings that match the current player type change nothing.
        if (event.values[0] == mSensor.getMaximumRange()) {
            if (mVoicePlayUtils.isCallType()) {
                // 从听筒到外放
                mVoicePlayUtils.unregisterCallback(this);
                mVoicePlayUtils.stopPlay();
                mVoicePlayQueue.add(0, mCurVoiceMsg);
                mVoicePlayUtils = VoicePlayUtils.getInstanceForMusic();
                mVoicePlayUtils.registerCallback(this);
                playVoice();
            }
        } else {
            if (mVoicePlayUtils.isMusciType()) {
                // 从外放到听筒
                mVoicePlayUtils.unregisterCallback(this);
                mVoicePlayUtils.stopPlay();
                mVoicePlayQueue.add(0, mCurVoiceMsg);
                mVoicePlayUtils = VoicePlayUtils.getInstanceForCall();
                mVoicePlayUtils.registerCallback(this);
                playVoice();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Accepts only non-empty messages whose source is "2" and whose sender does not match the
     * current user with sender type "1".
     */
    public boolean isMessageValid(Message message) {
        if (message == null || message.isEmptyContent()) {
            return false;
        }
        if (!"2".equals(message.msgSource)) {
            return false;
        }
        String myUserId = getUserId();
        boolean isToMyself = ChatAdapterHelper.isSameSender(myUserId, "1", message.senderId, message.senderType);
        if (isToMyself) {
            return false;
        }
        return true;
    }

    /**
     * Invalid messages are ignored; valid ones close the user chat layout and show a pop when the
     * car position is valid, then either go to TTS or, when not playable, straight to
     * onMessageCompete.
     */
    public void dealPlayMessage(Message mMessage) {
        if (!isMessageValid(mMessage)) {
            return;
        }

        mFunctionView.hideUserChatLayout();

        if (mCarDynamicController != null) {
            KartorMapLatLng carLatLng = mCarDynamicController.getCurrCarLatLng();

            if (mCarDynamicController.isValidLatLng(carLatLng)) {
                mFunctionView.hideMessageBtn();
                mCarDynamicController.setChatPopView(false, mMessage);
            }
        }

        // Playable messages are queued for TTS only when playback is allowed and the body is
        // present; otherwise they are dropped without a completion call.
        if (mMessage.isPlayable()) {
            // TTS
            if (!messageCanPlay()) {
                return;
            }
            if (mMessage.msgBody != null) {
                addTtsMessage(mMessage);
                playTSSVoice();
            }
        } else {
            onMessageCompete(mMessage);
        }
    }

    /**
     * False while speech recognition is active or when the network type is 0.
     */
    @Override
    public boolean messageCanPlay() {
        return !isSpeechRecognizer && NetworkUtils.getInstance().getNetworkType() != 0;
    }

    /**
     * Starts navigation input only for a message id containing "nav", and only when both an end
     * location and a current car id are known.
     */
    @Override
    public void onMessageCompete(Message message) {
        if (message != null && message.msgId != null) {
            if (message.msgId.contains("nav") && !TextUtils.isEmpty(mNavLoc)
                    && !TextUtils.isEmpty(mCurrentCarId)) {
                ActivityNav.car().startNaviInputLoc(mActivity, 1, -1, mCurrentCarId, mNavLoc, "", null, true, null);
            }
        }
    }

    /**
     * 全屏地图时处理当前车分组收到的消息
     */
    public void onEventMainThread(MessageReceiverEvent event) {
        // Acts only while the map is expanded and only on events that include the current car's
        // group; expects mCurrentCar to be set.
        if (event == null) {
            return;
        }
        if (!isMapAllScreen()) {
            return;
        }
        Set<String> eventGroupIds = event.getGroupIds();
        if (eventGroupIds == null || !eventGroupIds.contains(mCurrentCar.groupId)) {
            return;
        }
        // 添加多消息播放
        if (mVoiceQueueStatus == VOICE_QUEUE_MULTI) {
            // In multi-queue mode, messages with type "2", valid, and read status "10" are added
            // to the end of the voice queue.
            for (String msgId : event.getMsgIdToGroupId().keySet()) {
                Message message = AppHelper.getInstance().getMessageData().getMessage(getUserId(), msgId);
                if ("2".equals(message.msgType) && isMessageValid(message) && "10".equals(message.msgReadStatus)) {
                    mVoicePlayQueue.add(message);
                }
            }
        }
        // deal to play TTS
        if (event.getMsgIdToGroupId() == null || event.getMsgIdToGroupId().keySet() == null) {
            return;
        }
        // Each message of the event then goes through dealPlayMessage, which does its own
        // filtering.
        for (String msgId : event.getMsgIdToGroupId().keySet()) {
            Message msgB = AppHelper.getInstance().getMessageData().getMessage(getUserId(), msgId);
            dealPlayMessage(msgB);
        }
    }

    /**
     * 停止语音队列的播放
     *
     * @param event
     */
    public void onEventMainThread(VoicePlayStop event) {
        // Stops the voice queue only; TTS keeps its own state.
        cleanVoiceQueue();
    }

    /**
     * 播放队列头的消息
     *
     */
    protected void playVoice() {
        // An empty queue ends playback and resets the queue status to none.
        if (mVoicePlayQueue.size() == 0) {
            mCurVoiceMsg = null;
            // 将播放队列状态重置
            mVoiceQueueStatus = VOICE_QUEUE_NONE;
            return;
        }

        // Takes the head of the queue; a message plays only when its extra status is "10" and it
        // has a non-empty local file.
        mCurVoiceMsg = mVoicePlayQueue.get(0);
        mVoicePlayQueue.remove(0);

        // 本地语音文件存在时播放
        if (mCurVoiceMsg != null
                && "10".equals(mCurVoiceMsg.msgExtraStatus)
                && mCurVoiceMsg.msgExtraLocalUri != null && mCurVoiceMsg.msgExtraLocalUri.length() > 0) {

            // The message id is narrowed to int as the play index, and the message is then marked
            // opened.
            mVoicePlayUtils.play(mActivity, mCurVoiceMsg.msgExtraLocalUri, (int) mCurVoiceMsg.getId());
            // 标记为已打开
            AppHelper.getInstance().getMessageController().setMessageOpened(getUserId(), mCurVoiceMsg.msgId, true);
        } else {
            ToastUtils.show(mActivity, getString(R.string.unable_play_voice));
            // An unplayable message shows a toast and moves on at once to the next one, so a run
            // of n unplayable messages gives n toasts and n nested calls.
            playVoice();
        }
    }

    @Override
    public void onPlayStart(int currentIndex) {

    }

    /**
     * 播放完成后播放下一个消息
     */
    @Override
    public void onPlayComplete(int currentIndex, int totalSize) {
        // Chains playback: each finished message starts the next, until playVoice finds the queue
        // empty.
        playVoice();
    }


    /**
     * 将一条消息加入TTS消息队列
     */
    public void addTtsMessage(Message message) {
        // Does nothing when no TTS player exists.
        if (mMessagePlayer != null) {
            mMessagePlayer.addQueue(message);
        }
    }

    /**
     * 播放TTS
     */
    public void playTSSVoice() {
        // Starts the player only when it is idle; while it plays, the call adds nothing beyond the
        // earlier addQueue.
        if (mMessagePlayer != null && !mMessagePlayer.isPlaying()) {
            mMessagePlayer.play();
        }
    }
}
