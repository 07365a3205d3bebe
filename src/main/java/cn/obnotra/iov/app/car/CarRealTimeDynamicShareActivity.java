/*
 * Shows a shared vehicle trip on a map, either as a live trace that keeps polling the server or as
 * a finished history route. onCreate reads the car id, share id, share time window and launch type
 * from the intent into a TrackShareData object, then sends one journey request. The first good
 * response sets the mode: a remaining time above zero starts live mode, anything else draws the
 * history route. In live mode a countdown chronometer runs to the share end time. A loop executor
 * requests new points every few seconds and adds them to the shared point list, and a connectivity
 * receiver stops and restarts polling. All responses go through mLoopGetDataCallback, and the
 * isFirstLaunch and isDynamic flags pick its branch.
 */
package cn.obnotra.iov.app.car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.appserver.task.GetTrackPointsTask;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.MapPopViewController;
import cn.obnotra.iov.app.bmap.listener.OnMapViewTouchListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.car.dynamic.CustomGeoPoint;
import cn.obnotra.iov.app.car.dynamic.TrackShareData;
import cn.obnotra.iov.app.chat.ui.CountdownChronometer;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.home.team.data.CarState;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.share.data.BaseSendMessage;
import cn.obnotra.iov.app.share.data.SendCarDynamicMsg;
import cn.obnotra.iov.app.share.data.SendRealTimeTrackMsg;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.TrackCountdownCircle;
import cn.obnotra.iov.app.util.MyAnimatorUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.execute.HandlerLoopExecutor;
import cn.obnotra.iov.app.util.execute.LoopExecutor;
import cn.obnotra.iov.app.util.execute.LoopRunnable;
import cn.obnotra.iov.app.util.image.carappearance.CarAppearanceImageLoader;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarJourneyTask;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.util.location.CoordinateType;

import java.util.ArrayList;
import java.util.List;

public class CarRealTimeDynamicShareActivity extends BaseActivity {

    /**
     * If no request has succeeded for longer than this many milliseconds (30000), requestFailure
     * switches the view to its no-signal or finished-title state.
     */
    private static final long OUT_TIME_INTERVAL = 1000 * 30;    // 超时
    /**
     * Interval handed to the HandlerLoopExecutor between journey polls, 3000 ms.
     */
    private static final long GET_MESSAGE_INTERVAL = 1000 * 3;  // 获取消息 间隔时间
    /**
     * Type tag for the floating speed/rpm marker, so clearMapMarkers can remove just that marker
     * when acc becomes "0".
     */
    private static final String MARKER_TYPE_SPEED_AND_RPD = "MARKER_TYPE_SPEED_AND_RPD";

    @InjectView(R.id.main_layout)
    FrameLayout mMainLayout;
    @InjectView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @InjectView(R.id.chronometer)
    CountdownChronometer mChronometer;
    @InjectView(R.id.car_nav_btn)
    CheckBox mCarNavBtn;
    @InjectView(R.id.person_nav_btn)
    ImageButton mPersonNavBtn;
    @InjectView(R.id.track_time_tv)
    TextView mTrackTimeTv;
    @InjectView(R.id.track_mile_tv)
    TextView mTrackMileTv;
    @InjectView(R.id.track_oil_tv)
    TextView mTrackOilTv;
    @InjectView(R.id.track_mile_layout)
    LinearLayout mTrackMileLayout;
    @InjectView(R.id.track_oil_layout)
    LinearLayout mTrackOilLayout;
    @InjectView(R.id.begin_place_tv)
    TextView mBeginPlaceTv;
    @InjectView(R.id.end_place_tv)
    TextView mEndPlaceTv;
    @InjectView(R.id.begin_time_tv)
    TextView mBeginTimeTv;
    @InjectView(R.id.end_time_tv)
    TextView mEndTimeTv;
    @InjectView(R.id.header_title_loading)
    ProgressBar mHeaderTitleLoading;
    @InjectView(R.id.track_time_main_layout)
    FrameLayout mTrackTimeMainLayout;
    @InjectView(R.id.time_display_layout)
    FrameLayout mTimeDisplayLayout;
    @InjectView(R.id.count_down_circle)
    TrackCountdownCircle mCountdownCircle;
    @InjectView(R.id.road_condition_cb)
    MapTrafficSwitchButton mRoadConditionCb;
    @InjectView(R.id.header_right_btn)
    ImageButton mHeaderRightBtn;

    /**
     * These views come from a separately inflated layout in setDynamicTrackView, not from
     * injection, so they stay null in history mode.
     */
    RelativeLayout mCarSpeedRpmMainLayout;
    private TextView mRpmTv;
    private TextView mSpeedTv;
    private LinearLayout mRpmLayout;
    private LinearLayout mSpeedLayout;

    private View mSpeedAndRpmView = null;

    private ViewTipModule mViewTipModule;
    /**
     * Time of the last successful response, compared against OUT_TIME_INTERVAL in requestFailure;
     * initView sets it first so the timeout window counts from launch.
     */
    private long mLastRequestSuccessTime;

    private CarAppearanceImageLoader.LoadContext mLoadContext;

    private AddressLoader mAddressLoader;
    /**
     * Holds the share window, trip statistics and the point list. In live mode each poll appends
     * its points to that list.
     */
    private TrackShareData mTrackShareData;
    /**
     * Latest result, kept so showHistoryMapView and setNoSignalView can redraw without waiting for
     * a new response.
     */
    private GetCarJourneyTask.ResJO.Result mResult;
    private ControlGps mControlGps;
    private Drawable myBeginIcon;
    private Drawable myEndIcon;
    private KartorMapManager mMapManager;
    /**
     * True only until the first showMapView has centered the map on the car once.
     */
    private boolean isSetCarCenter = true;
    /**
     * Current car position: the last point of the track, or the reported current point when there
     * is no track yet.
     */
    private KartorMapLatLng mMapManagerLatLng;
    private MapPopViewController mMapPopViewController;
    /**
     * Start and end markers added by drawHistoryLine; the pop view callback passes this list so
     * their info-window state can be reset together.
     */
    private ArrayList<KartorMapMarker> mMapManagerMarkers = new ArrayList<>();
    private MapCarStateController mMapCarStateController;
    private MapCarStateController.StateBean mStateBean = new MapCarStateController.StateBean();
    /**
     * Set on the first live poll after the initial load. The connectivity receiver passes it to
     * setTitle, so the title keeps showing loading until a poll has arrived.
     */
    private boolean isLoadDataFinish = false;
    private boolean isDynamic = false;
    /**
     * Marks that no response has been handled yet; after the first good one, later responses
     * update the view instead of initialising it.
     */
    private boolean isFirstLaunch = true;
    /**
     * When set, setHistoryTrackView reloads the whole journey instead of redrawing from the data
     * gathered while live.
     */
    private boolean isStateChanged = false; // 当实时追踪变为历史轨迹标志位
    private boolean isReceiverRegistered = false;
    private Message mChatMessage;
    private StartType mStartType;
    private String mShareUrl;
    /**
     * Makes the live start marker and start address be set only once, on the first response that
     * has any points.
     */
    private boolean isFirstHaveTrackData = true;
    /**
     * Heading of the newest received point, kept so the car marker keeps its direction when a poll
     * brings no new points.
     */
    private double lastPointHead;
    private KartorMapMarker mCarSpeedAndRpmOverlayItem;

    /**
     * Chooses the title string and which share message toShare builds.
     */
    public enum StartType {
        CAR_DYNAMIC,        // 实时动态
        REAL_TIME_TRACE     // 实时追踪
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TrackShareData must exist before getIntentExtra writes into it, and initView sends the
        // first request using the car id and share id read there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_dynamin_share_activity);

        ButterKnife.bind(this);

        mTrackShareData = new TrackShareData();

        mAddressLoader = AddressLoader.getInstance();

        getIntentExtra();

        initView();

        KartorMapNavigation.iniMapEngine(mActivity);
    }

    /**
     * Copies the launch values into mTrackShareData and fields. A non-empty share id hides the
     * share button, though setDynamicTrackView may show it again for the user's own car.
     */
    private void getIntentExtra() {
        Intent intent = getIntent();
        mTrackShareData.carId = IntentExtra.getCarId(intent);
        mChatMessage = IntentExtra.getChatMessage(intent);
        mTrackShareData.shareId = IntentExtra.getShareId(intent);
        mTrackShareData.shareStartTime = IntentExtra.getTraceStartTime(getIntent());
        mTrackShareData.shareEndTime = IntentExtra.getTraceEndTime(getIntent());
        mShareUrl = IntentExtra.getShareUrl(getIntent());
        mStartType = IntentExtra.getLaunchType(getIntent());

        if (MyTextUtils.isNotEmpty(mTrackShareData.shareId)) {
            ViewUtils.gone(mHeaderRightBtn);
        }
    }

    /**
     * Sets a loading title, creates the map and its marker popup handling, then builds the tip
     * module, whose retry callback calls requestCarData, and sends the first request.
     */
    private void initView() {
        setLeftTitle();
        mHeaderRightBtn.setImageResource(R.drawable.head_share_btn);
        setHeaderTitle(getString(R.string.loading));//设置标题
        setPageInfoTitle(getTitleStr());
        setPageInfoStatic();
        ViewUtils.visible(mHeaderTitleLoading);

        myBeginIcon = mResources.getDrawable(R.drawable.a_icon);
        myEndIcon = mResources.getDrawable(R.drawable.b_icon);
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager(), R.id.map_fragment, false);
        mRoadConditionCb.setMapManager(mMapManager);
        mMapPopViewController = new MapPopViewController(mActivity, mMapManager, false, new MapPopViewController.MapPopViewCallback() {
            @Override
            public void resetMarkerState(KartorMapMarker infoWindowShowingMarker) {
                KartorMapUtils.resetMarkerInfoWindowShowState(mMapManagerMarkers, infoWindowShowingMarker);
            }
        });

        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker infoWindowShowingMarker) {
                // Only markers typed "startEndPoint" toggle a popup. drawHistoryLine sets that
                // type; the live start marker has no type, so tapping it does nothing.
                if (infoWindowShowingMarker != null && "startEndPoint".equals(infoWindowShowingMarker.getType())) {
                    mMapPopViewController.setPopView(infoWindowShowingMarker, !infoWindowShowingMarker.isHasInfoWindowShowed());
                }
            }
        });

        //加载数据
        mLastRequestSuccessTime = System.currentTimeMillis();
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestCarData();
            }
        });
        requestCarData();
    }

    /**
     * When the network is down, the disconnected title is shown whatever isLoadFinish says; the
     * page info title is refreshed in every case.
     */
    private void setTitle(boolean isLoadFinish) {
        if (getAppHelper().getNetworkManager().isNetworkConnected()) {
            if (isLoadFinish) {
                ViewUtils.gone(mHeaderTitleLoading);
                setHeaderTitle(getTitleStr());
            } else {
                setHeaderTitle(getString(R.string.loading));
                ViewUtils.visible(mHeaderTitleLoading);
            }
        } else {
            ViewUtils.gone(mHeaderTitleLoading);
            setHeaderTitle(getString(R.string.home_title_disconnected));
        }
        setPageInfoTitle(getTitleStr());
        setPageInfoStatic();
    }

    /**
     * Passes 0 as the start time, while the polling loop passes the time of the newest stored
     * point.
     */
    private void requestCarData() {
        CarWebService.getInstance().getCarJourney(true, mTrackShareData.carId, 0, mTrackShareData.shareId, mLoopGetDataCallback);
    }

    /**
     * Shared by the first request, the history reload and every live poll, so each path is chosen
     * from isFirstLaunch and isDynamic rather than from the request.
     */
    private final MyAppServerGetTaskCallback mLoopGetDataCallback = new MyAppServerGetTaskCallback<GetCarJourneyTask.QueryParams, GetCarJourneyTask.ResJO>() {
        @Override
        public void onSuccess(GetCarJourneyTask.QueryParams queryParams, Void voidResult, GetCarJourneyTask.ResJO resJO) {
            CarRealTimeDynamicShareActivity.this.setTitle(true);
            if (resJO != null && resJO.result != null) {
                mResult = resJO.result;
                // First response: fills mTrackShareData and picks live or history mode, which
                // wires up the rest of the screen.
                if (isFirstLaunch) {
                    mViewTipModule.showSuccessState();
                    isFirstLaunch = false;

                    dataProcess(resJO.result);
                    // Example: remaintime 120 gives live mode; 0 or a negative value gives history
                    // mode.
                    isDynamic = resJO.result.remaintime <= 0 ? false : true;
                    if (isDynamic) {
                        setDynamicTrackView();
                    } else {
                        setHistoryTrackView();
                    }
                } else {
                    // Later responses refresh the success time before branching, so requestFailure
                    // measures its timeout from here.
                    mLastRequestSuccessTime = System.currentTimeMillis();
                    if (isDynamic) {
                        isLoadDataFinish = true;
                        // Car state fields are copied into the one reused mStateBean before the
                        // controller is updated.
                        mStateBean.acc = resJO.result.acc;
                        mStateBean.gprs = resJO.result.gprs;
                        mStateBean.nogprsduration = resJO.result.nogprsduration;
                        mStateBean.gpsvalid = resJO.result.gpsvalid;
                        mStateBean.invalidduration = resJO.result.invalidduration;
                        mMapCarStateController.updateCarStateInfo(mStateBean);
                        showMapView(resJO.result);
                        // Moves the loop executor on once this response is handled; requestFailure
                        // does the same for errors.
                        mGetMessageLoopExecutor.next();
                    } else {
                        // A history response that arrives after the first one, such as the reload
                        // after the countdown ends, redraws using mResult and the stored point
                        // list.
                        showHistoryMapView(mResult);
                    }
                }
            } else {
                // After the first load a bad response during a live trace is handled like a failed
                // request. Otherwise it is ignored and the last drawn state stays.
                if (isFirstLaunch) {
                    // A bad first response shows the fail state with its retry.
                    mViewTipModule.showFailState();
                } else if (isDynamic) {
                    requestFailure();
                }
            }
        }

        @Override
        public void onFailure(GetCarJourneyTask.QueryParams queryParams, Void voidResult, GetCarJourneyTask.ResJO responseErrorEntity) {
            // Failures and errors take the same path as a bad response during live mode.
            requestFailure();
        }

        @Override
        public void onError(Throwable error) {
            requestFailure();
        }
    };

    /**
     * Saves the remaining time together with the current epoch second, so getElapsedTime can work
     * out the countdown later without another request. Also replaces the point list with the
     * initial trace.
     */
    private void dataProcess(GetCarJourneyTask.ResJO.Result result) {
        mTrackShareData.surplusTime = result.remaintime;
        mTrackShareData.surplusTimeNoteTime = System.currentTimeMillis() / 1000;
        mTrackShareData.mile = result.mile;
        mTrackShareData.duration = result.duration;
        mTrackShareData.hfuel = result.hfuel;
        mTrackShareData.outline = result.outline;
        mTrackShareData.geoPointList = getGeoPointsList(result.trace);
    }

    private void setDynamicTrackView() {
        ViewUtils.visible(mTimeDisplayLayout, mBeginTimeTv, mEndTimeTv);
        ViewUtils.gone(mTrackTimeMainLayout);

        mLoadContext = CarAppearanceImageLoader.getInstance().createLoadContext();
        mMapCarStateController = new MapCarStateController(mActivity, mLoadContext, mTrackShareData.carId, mMapManager, false);
        // The share button is shown only when the car belongs to the current user.
        CarInfo carInfo = getAppHelper().getCarData().getCarInfo(getUserId_2(), mTrackShareData.carId);
        if (carInfo.isMyCar(getUserId_2())) {
            ViewUtils.visible(mHeaderRightBtn);
        } else {
            ViewUtils.gone(mHeaderRightBtn);
        }

        // Dragging the map unchecks the follow button, so later polls stop moving the map back to
        // the car.
        mMapManager.setOnMapViewTouchListener(new OnMapViewTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case android.view.MotionEvent.ACTION_MOVE:
                        mCarNavBtn.setChecked(false);
                        break;
                    case android.view.MotionEvent.ACTION_DOWN:
                        break;
                    case android.view.MotionEvent.ACTION_UP:
                        break;
                    case android.view.MotionEvent.ACTION_CANCEL:
                        break;
                }
            }
        });

        // Inflated without a parent because it is only used as the view of a map marker.
        mSpeedAndRpmView = mActivity.getLayoutInflater().inflate(R.layout.car_speend_rpm_layout, null);
        mCarSpeedRpmMainLayout = (RelativeLayout) mSpeedAndRpmView.findViewById(R.id.car_speed_rpm_main_layout);
        mSpeedTv = (TextView) mSpeedAndRpmView.findViewById(R.id.condition_car_speed);
        mRpmLayout = (LinearLayout) mSpeedAndRpmView.findViewById(R.id.condition_car_rpm_layout);
        mSpeedLayout = (LinearLayout) mSpeedAndRpmView.findViewById(R.id.condition_car_speed_layout);
        mRpmTv = (TextView) mSpeedAndRpmView.findViewById(R.id.condition_car_rpm);

        mCarSpeedAndRpmOverlayItem = new KartorMapMarker();
        // Placeholder position; displaySpeedRpm moves the marker to the car before drawing it.
        mCarSpeedAndRpmOverlayItem.setLatLng(new KartorMapLatLng(0.0, 0.0));//坐标
        mCarSpeedAndRpmOverlayItem.setAnchorY(0.5f);//设置图标中心偏移量
        mCarSpeedAndRpmOverlayItem.setType(MARKER_TYPE_SPEED_AND_RPD);

        setCountdownCircle();

        // ControlGps must exist before startAllTask, which uses it.
        mControlGps = new ControlGps();
        startAllTask();

        setConnectionReceiver();
    }

    private void setHistoryTrackView() {
        // Removes the live drag listener so panning no longer unchecks the follow button.
        mMapManager.setOnMapViewTouchListener(null);
        ViewUtils.visible(mTrackTimeMainLayout);
        ViewUtils.gone(mCarNavBtn, mTimeDisplayLayout, mBeginTimeTv, mEndTimeTv);
        ViewUtils.gone(mHeaderRightBtn);

        // After the countdown ends, the reload's response reaches the callback's later-response
        // branch with isDynamic false and then calls showHistoryMapView.
        if (isStateChanged) {
            requestCarData();
        } else {
            showHistoryMapView(mResult);
        }
    }

    /**
     * handleTracePoints must run first because it sets mMapManagerLatLng, which displaySpeedRpm
     * and the centering below read.
     */
    void showMapView(GetCarJourneyTask.ResJO.Result result) {
        displayStatisticsInfo(result);

        handleTracePoints(result.trace, result.current, result.acc);

        displaySpeedRpm(result);

        if (mCarNavBtn.isChecked()) {
            mMapManager.setCenter(mMapManagerLatLng);
        }
        // The first live update centers the map once even if the follow button is unchecked.
        if (isSetCarCenter) {
            mMapManager.setCenter(mMapManagerLatLng);
            isSetCarCenter = false;
        }
    }

    /**
     * Adds new points to the stored list, places the start marker once, moves the car marker to
     * the last point with the newest heading, and redraws the whole line. Example: 10 stored
     * points and 3 new ones give 13, with the car at index 12.
     */
    private void handleTracePoints(ArrayList<GetTrackPointsTask.ResJO.TrackPoint> trackPoints,
                                   GetTrackPointsTask.ResJO.TrackPoint currentPoint, String accVal) {
        if (trackPoints != null && trackPoints.size() > 0) {
            mTrackShareData.geoPointList.addAll(getGeoPointsList(trackPoints));
            lastPointHead = trackPoints.get(trackPoints.size() - 1).head;
        }
        if (mTrackShareData.geoPointList != null && mTrackShareData.geoPointList.size() >= 1) {
            if (isFirstHaveTrackData) {
                KartorMapLatLng beginGeoPoint = mTrackShareData.geoPointList.get(0);
                mMapManager.updateOverlayItem(getOverlayItem(myBeginIcon, beginGeoPoint, null));
                setBeginPlaceTv(beginGeoPoint);
                isFirstHaveTrackData = false;
            }
            mMapManagerLatLng = mTrackShareData.geoPointList.get(mTrackShareData.geoPointList.size() - 1);
            mMapCarStateController.updateCarState(mMapManagerLatLng, (float) lastPointHead);
            mMapManager.drawLine(new KartorMapLineOptions().points(mTrackShareData.geoPointList));
        } else {
            // With no points at all, the reported current point gives the car position and also
            // fills the start address.
            if (currentPoint != null) {
                KartorMapLatLng geoPointCurrent = new CustomGeoPoint(currentPoint);
                mMapManagerLatLng = geoPointCurrent;
                mMapCarStateController.updateCarState(geoPointCurrent, (float) currentPoint.head);
                setBeginPlaceTv(mMapManagerLatLng);
            }
        }

        // The position can still be null here when there are no points and no current point.
        setEndPlaceTv(mMapManagerLatLng, accVal);
    }

    private void setBeginPlaceTv(KartorMapLatLng beginGeoPoint) {
        getDisplayAddress(beginGeoPoint, mBeginPlaceTv, CoordinateType.BD09_LL_STREET);
        mBeginTimeTv.setText("");
    }

    private void setEndPlaceTv(KartorMapLatLng endGeoPoint, String accVal) {
        // When acc is "0", the end address goes into mEndTimeTv and a fixed label into
        // mEndPlaceTv; any other value clears the time view and shows the driving label.
        if ("0".equals(accVal)) {
            if (endGeoPoint != null) {
                getDisplayAddress(endGeoPoint, mEndTimeTv, CoordinateType.BD09_LL_STREET);
            }
            mEndPlaceTv.setText("(已熄火)");
        } else {
            mEndTimeTv.setText("");
            mEndPlaceTv.setText(getString(R.string.driving));
        }
    }

    /**
     * acc "1" draws the bubble at the car position and "0" removes it; any other value leaves the
     * map unchanged.
     */
    private void displaySpeedRpm(GetCarJourneyTask.ResJO.Result result) {
        if (result != null) {
            String mAccVal = result.acc;
            if ("1".equals(mAccVal)) {
                mCarSpeedAndRpmOverlayItem.setLatLng(mMapManagerLatLng);
                setSpeedAndRpmView(result.speed, result.rpm);
                updateOverlayMaker(mCarSpeedAndRpmOverlayItem, mSpeedAndRpmView);
            } else if ("0".equals(mAccVal)) {
                mMapManager.clearMapMarkers(MARKER_TYPE_SPEED_AND_RPD);
            }
        }
    }

    private void updateOverlayMaker(KartorMapMarker overlayItem, View newMarker) {
        overlayItem.setMarkerView(newMarker);
        mMapManager.updateOverlayItem(overlayItem);
    }

    /**
     * An empty mile or fuel value keeps the text already shown. Duration is written only in
     * history mode, because live mode shows the countdown instead.
     */
    private void displayStatisticsInfo(GetCarJourneyTask.ResJO.Result result) {
        if (MyTextUtils.isNotEmpty(result.mile)) {
            mTrackMileTv.setText(result.mile);
        }

        if (!isDynamic) {
            mTrackTimeTv.setText(TimeUtils.secToTime(result.duration));
        }

        if (MyTextUtils.isNotEmpty(result.hfuel)) {
            mTrackOilTv.setText(result.hfuel);
        }
    }

    /**
     * After drawing, the map is framed to the bounds of all stored points.
     */
    private void showHistoryMapView(GetCarJourneyTask.ResJO.Result result) {
        displayStatisticsInfo(result);

        drawHistoryLine(mTrackShareData.geoPointList, result.current);


        mMapManager.frameMap(KartorMapUtils.getMapRange(mTrackShareData.geoPointList));

    }

    /**
     * The casts need CustomGeoPoint entries, which getGeoPointsList always builds. Point times are
     * seconds, so they are multiplied by 1000 before formatting as hours and minutes.
     */
    private void drawHistoryLine(List<KartorMapLatLng> linePoints, GetTrackPointsTask.ResJO.TrackPoint current) {
        KartorMapMarker mStartOverlayItem;
        KartorMapMarker mEndOverlayItem;
        if (linePoints != null && linePoints.size() > 0) {
            CustomGeoPoint beginGeoPoint = (CustomGeoPoint) linePoints.get(0);
            mStartOverlayItem = getOverlayItem(myBeginIcon, beginGeoPoint, "startEndPoint");
            mMapManager.addOverlayItem(mStartOverlayItem);
            mMapManagerMarkers.add(mStartOverlayItem);
            getDisplayAddress(beginGeoPoint, mBeginPlaceTv, CoordinateType.BD09_LL_STREET);
            mBeginTimeTv.setText("(" + TimeUtils.getHM(beginGeoPoint.time * 1000) + ")");

            mMapManager.drawLine(new KartorMapLineOptions().points(linePoints));

            CustomGeoPoint endGeoPoint = (CustomGeoPoint) linePoints.get(linePoints.size() - 1);
            mEndOverlayItem = getOverlayItem(myEndIcon, endGeoPoint, "startEndPoint");
            mMapManager.addOverlayItem(mEndOverlayItem);
            mMapManagerMarkers.add(mEndOverlayItem);
            getDisplayAddress(endGeoPoint, mEndPlaceTv, CoordinateType.BD09_LL_STREET);
            mEndTimeTv.setText("(" + TimeUtils.getHM(endGeoPoint.time * 1000) + ")");
        } else {
            // Without points, a single end-icon marker shows the current position, and its address
            // fills both the start and end text.
            if (current != null) {
                KartorMapLatLng carLocationGp = new CustomGeoPoint(current);
                mMapManager.addOverlayItem(getOverlayItem(myEndIcon, carLocationGp, null));
                setBeginPlaceTv(carLocationGp);
                getDisplayAddress(carLocationGp, mEndPlaceTv, CoordinateType.BD09_LL_STREET);
                mEndTimeTv.setText("");
            }
        }
    }

    private void setCountdownCircle() {
        // The base is the share end time in milliseconds, and the total is the window in seconds.
        // Example: start 1000 and end 4600 give a total of 3600.
        mChronometer.setBase(mTrackShareData.shareEndTime * 1000);
        mCountdownCircle.setTotalTime(mTrackShareData.shareEndTime - mTrackShareData.shareStartTime);

        // When the countdown completes, polling stops, the map is cleared, and the history view
        // reloads the full journey because isStateChanged is set.
        mChronometer.setOnCompleteListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                chronometer.stop();

                stopAllTask();

                isDynamic = false;
                isStateChanged = true;
                mMapManager.clearLine();
                mMapManager.clearMapMarkers();
                setHistoryTrackView();
            }
        });

        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                mCountdownCircle.setSurplusTime(getElapsedTime());
            }
        });
        mChronometer.start();
        ViewUtils.visible(mTimeDisplayLayout);
    }

    /**
     * Window length minus the saved remaining time, plus the seconds passed since it was saved.
     * Example: window 3600 and remaining 600 saved at second 10000, now second 10030: 3600 − 600 +
     * 30 = 3030.
     */
    private long getElapsedTime() {
        return (mTrackShareData.shareEndTime - mTrackShareData.shareStartTime) - mTrackShareData.surplusTime +
                (System.currentTimeMillis() / 1000 - mTrackShareData.surplusTimeNoteTime);
    }

    @OnClick(R.id.track_mile_layout)
    void toggleMile() {
        toggleAllCarState();
    }

    @OnClick(R.id.track_oil_layout)
    void toggleOil() {
        toggleAllCarState();
    }

    /**
     * Mile and fuel panels only slide in and out in live mode.
     */
    void toggleAllCarState() {
        if (isDynamic) {
            MyAnimatorUtils.showOrHideViewByXChange(mTrackMileLayout, 500);
            MyAnimatorUtils.showOrHideViewByXChange(mTrackOilLayout, 500);
        }
    }

    @OnClick(R.id.header_right_btn)
    void toShare() {
        StatisticsUtils.onEvent(mActivity, "main_dynamic_share");
        String groupType = mChatMessage.groupType;
        BaseSendMessage baseSendMessage;
        // A CAR_DYNAMIC launch builds a car dynamic message with fixed texts; any other launch
        // builds a real-time track message and logs an event chosen by the chat group type.
        if (mStartType == StartType.CAR_DYNAMIC) {
            baseSendMessage = new SendCarDynamicMsg(
                    mTrackShareData.carId,
                    mTrackShareData.shareId,
                    mTrackShareData.shareStartTime,
                    mTrackShareData.shareEndTime,
                    getString(R.string.car_dynamic_please_check),
                    mShareUrl,
                    getString(R.string.kartor_car_dynamic_share),
                    getString(R.string.car_dynamic_please_check),
                    ShareUtils.ShareType.CAR_DYNAMIC,
                    3
            );
        } else {
            baseSendMessage = new SendRealTimeTrackMsg(
                    mTrackShareData.carId,
                    mShareUrl,
                    mTrackShareData.shareId,
                    mTrackShareData.shareStartTime,
                    mTrackShareData.shareEndTime
            );
            if ("6".equals(groupType)) {
                KartorStatsAgent.onEvent(mActivity, "110403");
            } else if ("1".equals(groupType)) {
                KartorStatsAgent.onEvent(mActivity, "110402");
            }
        }

        ShareUtils.showSharePlatformDialog(mActivity, 0, baseSendMessage);
    }

    @OnClick(R.id.car_nav_btn)
    void followCar() {
        if (mCarNavBtn.isChecked()) {
            // Coordinates must both be above 1, which rejects a missing position and the 0,0
            // placeholder; otherwise a toast is shown and following is turned off.
            if (mMapManagerLatLng != null && mMapManagerLatLng.lng > 1 && mMapManagerLatLng.lat > 1) {
                mMapManager.setCenter(mMapManagerLatLng);
            } else {
                ToastUtils.show(mActivity, getString(R.string.car_poi_get_failure));
                mCarNavBtn.setChecked(false);
            }
        }
    }

    @OnClick(R.id.person_nav_btn)
    void setPersonCenter() {
        // Centering on the user stops following the car.
        mCarNavBtn.setChecked(false);
        mMapManager.setCenter(mMapManager.getCurrLocation());
    }

    private String getTitleStr() {
        return mStartType == StartType.CAR_DYNAMIC ? getString(R.string.real_time_dynamic) : getString(R.string.real_time_track);
    }

    /**
     * Speed is always shown; the rpm row is hidden when rpm is empty. Both values are put into
     * format strings from resources.
     */
    public void setSpeedAndRpmView(String speed, String rpm) {
        ViewUtils.visible(mCarSpeedRpmMainLayout);
        String speedFormat = getString(R.string.car_speed);
        mSpeedTv.setText(String.format(speedFormat, speed));
        String rpmFormat = getString(R.string.car_rpm);
        mRpmTv.setText(String.format(rpmFormat, rpm));
        if (MyTextUtils.isNotEmpty(rpm)) {
            ViewUtils.visible(mRpmLayout);
        } else {
            ViewUtils.gone(mRpmLayout);
        }
        setSpeedRpmStyle();
    }

    private void setSpeedRpmStyle() {
        // The normal and no-GPS states use the regular backgrounds; every other state uses the
        // off-line ones.
        CarState type = mMapCarStateController.getStateType();
        if (type == CarState.NORMAL || type == CarState.NO_GPS) {
            mRpmLayout.setBackgroundResource(R.drawable.car_rpm_map_bg);
            mSpeedLayout.setBackgroundResource(R.drawable.car_speed_map_bg);
        } else {
            mRpmLayout.setBackgroundResource(R.drawable.car_rpm_map_bg_off_line);
            mSpeedLayout.setBackgroundResource(R.drawable.car_speed_map_bg_off_line);
        }

        mSpeedTv.setTextColor(mResources.getColor(R.color.white));
        mRpmTv.setTextColor(mResources.getColor(R.color.white));
    }

    private void getDisplayAddress(KartorMapLatLng geopoint, TextView view, CoordinateType type) {
        // A null position leaves the view's text as it is.
        if (geopoint != null) {
            mAddressLoader.displayAddress(geopoint.lat, geopoint.lng, type, view);
        }
    }


    /**
     * A null drawable, a null position or an empty type is left unset; the anchor is always set to
     * 0.5.
     */
    private KartorMapMarker getOverlayItem(Drawable drawable, KartorMapLatLng mGeopoint, String type) {
        KartorMapMarker mLocationOverlayItem = new KartorMapMarker();
        if (drawable != null) {
            mLocationOverlayItem.setMarkerDrawable(drawable);
        }
        if (mGeopoint != null) {
            mLocationOverlayItem.setLatLng(mGeopoint);
        }
        if (MyTextUtils.isNotEmpty(type)) {
            mLocationOverlayItem.setType(type);
        }
        mLocationOverlayItem.setAnchorY(0.5f);

        return mLocationOverlayItem;
    }

    /**
     * Returns a new list each call; a null input gives an empty list, and null entries are
     * skipped.
     */
    private ArrayList<KartorMapLatLng> getGeoPointsList(ArrayList<GetTrackPointsTask.ResJO.TrackPoint> traceList) {
        ArrayList<KartorMapLatLng> customGeoPoints = new ArrayList<>();

        if (traceList != null) {
            for (GetTrackPointsTask.ResJO.TrackPoint trackPoint : traceList) {
                if (trackPoint != null) {
                    CustomGeoPoint customGeoPoint = new CustomGeoPoint(trackPoint);
                    customGeoPoints.add(customGeoPoint);
                }
            }
        }
        return customGeoPoints;
    }

    /**
     * In live mode polling goes on after a failure. After the timeout, live mode shows the
     * no-signal state and history mode just sets the finished title.
     */
    private void requestFailure() {
        if (isFirstLaunch) {
            mViewTipModule.showFailState();
        }

        if (isDynamic) {
            mGetMessageLoopExecutor.next();
        }
        // Example: last success at 0 ms and a failure at 31000 ms: 31000 > 30000, so the timeout
        // branch runs.
        if ((System.currentTimeMillis() - mLastRequestSuccessTime) > OUT_TIME_INTERVAL) {
            if (isDynamic) {
                setNoSignalView();
            } else {
                setTitle(true);
            }
        }
    }

    private void setNoSignalView() {
        setTitle(true);
        mMapCarStateController.setNoSignalCarView();
        // Redraws the bubble from the last result so setSpeedRpmStyle picks backgrounds for the
        // new no-signal state.
        displaySpeedRpm(mResult);
    }

    /**
     * Each run asks for the journey from the newest stored point onward, and the handle it keeps
     * lets cancel abort a request still in flight.
     */
    private final LoopExecutor mGetMessageLoopExecutor = new HandlerLoopExecutor(new LoopRunnable() {
        private HttpTaskHandle mHttpTaskHandle;

        @Override
        public void run(LoopExecutor executor) {
            long mTrackStartTime = 0;//如果没有拿到gps的点，事件轴是0
            // The time of the newest stored point becomes the start time for this request.
            if (mTrackShareData.geoPointList != null && mTrackShareData.geoPointList.size() > 0) {
                CustomGeoPoint customGeoPoint;
                customGeoPoint = (CustomGeoPoint) mTrackShareData.geoPointList.get(mTrackShareData.geoPointList.size() - 1);
                mTrackStartTime = customGeoPoint.time;
            }

            mHttpTaskHandle = CarWebService.getInstance().getCarJourney(true, mTrackShareData.carId, mTrackStartTime, mTrackShareData.shareId, mLoopGetDataCallback);
        }

        @Override
        public void cancel(LoopExecutor executor) {
            if (mHttpTaskHandle != null) {
                mHttpTaskHandle.cancel(true);
            }
        }
    }, GET_MESSAGE_INTERVAL);

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts only in live mode. Before the first response isDynamic is still false,
        // and setDynamicTrackView starts the tasks instead.
        if (isDynamic) {
            startAllTask();
            setConnectionReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops in live mode, and the receiver is unregistered only if the flag says it is
        // registered.
        if (isDynamic) {
            stopAllTask();
        }
        if (isReceiverRegistered) {
            unregisterReceiver(mConnectionReceiver);
            isReceiverRegistered = false;
        }
    }

    /**
     * Starts GPS control for a one-element list holding this car, then starts the polling loop.
     */
    private void startAllTask() {
        ArrayList<String> carIdList = new ArrayList<>();
        carIdList.add(mTrackShareData.carId);
        mControlGps.stratControlGps(carIdList);
        mGetMessageLoopExecutor.start();
    }

    /**
     * Also pauses the car state controller, so setDynamicTrackView must have created it.
     */
    private void stopAllTask() {
        mControlGps.stopControlGps();
        mGetMessageLoopExecutor.stop();
        mMapCarStateController.pause();
    }

    /**
     * Listens for connectivity changes and records the registration so onPause knows to
     * unregister.
     */
    private void setConnectionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mActivity.registerReceiver(mConnectionReceiver, intentFilter);
        isReceiverRegistered = true;
    }

    private final BroadcastReceiver mConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // In history mode connectivity changes are ignored.
            if (!isDynamic) {
                return;
            }
            AppHelper appHelper = AppHelper.getInstance();
            // Reconnecting restarts polling and resets the car state to normal; losing the network
            // stops polling and shows the no-signal view.
            if (appHelper.getNetworkManager().isNetworkConnected()) {
                startAllTask();
                setTitle(isLoadDataFinish);
                mMapCarStateController.setCurrentStateType(CarState.NORMAL);
            } else {
                stopAllTask();
                setNoSignalView();
            }
        }
    };
}
