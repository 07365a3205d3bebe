/*
 * Drives a map screen that shows one car's live position, trail and status. A Handler loop polls
 * the car's dynamic data every timeInterval. Each response adds the returned trace points,
 * converted from WGS84 to Baidu coordinates, to a polyline, then moves the car marker, speed label
 * and accuracy circle, and hands status fields to MapCarStateController. Map listeners control
 * follow mode: a drag stops following, and 20 s later the map re-centres on the car. They also
 * show the accuracy circle only at zoom 16 or more, and switch MapDetailFunctionView between
 * simple and normal mode. Nearby-POI requests add selectable markers, and the car-chat bubble sits
 * on the car as an info window. onResume and onPause start and stop the polling and the GPS
 * control.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.listener.OnMapViewTouchListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.car.ControlGps;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.drive.widget.DriveModeMarker;
import cn.obnotra.iov.app.home.team.data.CarState;
import cn.obnotra.iov.app.messages.factory.MessageProcessFactory;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.ui.CountIcon;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.image.carappearance.CarAppearanceImageLoader;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GasStationInfoCallBack;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.TrackPoint;
import cn.obnotra.iov.app.webapi.task.GetCarDynamicTask;
import cn.obnotra.iov.app.webapi.task.GetGasStationTask;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapCarDynamicController {
    /**
     * Type tags for the map markers; clearMapMarkers(type) removes every marker with that tag, and
     * the marker click listener tells the kinds apart by them.
     */
    private static final String MARKER_TYPE_SPEED = "speed";
    private static final String MARKER_TYPE_INFOWINDOW = "info_window";
    private static final String MARK_TYPE_NEAR_POI = "mark_type_near_poi";
    /**
     * If no poll has succeeded for more than 30 000 ms, requestFail switches the car to the
     * no-signal view.
     */
    private static final long OUT_TIME_INTERVAL = 30 * 1000L;
    /**
     * Range sent with the car position in the gas-station lookup; onNearbyPoiSearch uses the same
     * 2000 as its search radius.
     */
    private static final int RANGE_DISTANCE = 2000;
    /**
     * Static, so the last chosen instruction outlives this controller and is shared by every
     * instance; its marker resource name picks the icon for every POI marker.
     */
    public static NearInstructionEnum mCurrInsEnum = NearInstructionEnum.BACK;
    /**
     * After the last drag, mSetCenterRunnable waits this long (20 000 ms) before it turns follow
     * mode back on and re-centres on the car.
     */
    private static final long CHANGE_TO_FOLLOW_MODE_TIME = 20 * 1000L;
    /**
     * Runs the polling runnable, the delayed re-centre, and the delayed hiding of the scale
     * control; onDestroy removes the polling and re-centre tasks.
     */
    private final Handler mHandler = new Handler();
    private Activity mActivity;
    private KartorMapManager mMapManager;
    private MapDetailFunctionView mFunctionView;
    private CarDataCallBack mCallBack;
    private KartorSearch mKartorSearch;
    private cn.obnotra.iov.app.car.MapCarStateController mCarStateController;
    private cn.obnotra.iov.app.car.MapCarStateController.StateBean mStateBean;
    private String mCid;
    private SmallDotView mSmallDot;
    private CountIcon mCountIcon;
    private TextView mPopContentTv;
    private TextView mPopDateTv;
    /**
     * Last known car position in Baidu coordinates: the newest polyline point, or the converted
     * current point when the line is empty; null when the result had no current point.
     */
    private KartorMapLatLng mCarGeoPoint;
    /**
     * Accumulated trail in Baidu coordinates; it grows with each poll and is cleared only when the
     * ignition value changes or by clearMap.
     */
    private List<KartorMapLatLng> mLinePoints = new ArrayList<>();
    /**
     * mStartTime is sent with each request and holds the time of the newest trace point, or 0 once
     * the line is empty; mLastRequestSuccessTime anchors the 30 s no-signal timeout.
     */
    private long mStartTime, mLastRequestSuccessTime;
    private GetCarDynamicTask.ResJO.Result mResult;
    /**
     * Heading of the newest trace point; it is kept across polls, so drawLine can still orient the
     * car when a response brings no new points.
     */
    private double lastPointHead;
    private boolean mIsCarLocFailedTip;// 车辆定位失败提示是否已显示
    private RelativeLayout mSpeedViewGroup, mChatContentLayout, mLoadingLayout;
    private View mSpeedView, mCarChatContentView;
    private KartorMapMarker mStartPointOverlay, mInfoWindowOverlay, mCarSpeedOverlay;
    private Circle mCircleOverlay;
    private TextView mSpeedTv;
    private LinearLayout mSpeedLayout;
    /**
     * True means polling is stopped. The response callbacks check it before rescheduling, so an
     * answer that arrives after stopGetCarLocation does not restart the loop.
     */
    private volatile boolean mIsDataStopped = true;
    /**
     * Ignition value from the previous result; setMapView compares it with the new one to decide
     * whether to discard the trail.
     */
    private long mIgnition;
    private boolean mIsShowAccuracy = true; // 是否显示精度（外界以地图缩放级别判定）
    /**
     * Radius the circle actually uses: mResultAccuracy from the server, capped at the map
     * manager's maximum in setCarAccuracy.
     */
    private double mCarAccuracy;
    private double mResultAccuracy;
    /**
     * Set to true before each request; onSuccess clears it only when acc is "0" and the state is
     * already NO_FIRE, so that round does not re-push the car marker.
     */
    private boolean mIsNeedUpdateCarMarker = false;//是否需要更新车定位图标
    /**
     * 请求时间间隔
     */
    private long timeInterval = 3 * 1000L;
    /**
     * mapView 首次显示完成（判断全局变量）
     */
    private boolean isMapFirstLoadFinish = true;
    /**
     * 地图是否是第一次显示(控制相机位置)
     */
    private boolean isFirstFrameMap = true;
    /**
     * 车辆动态状态
     */
    private boolean isDrivingStatus = false;

    /**
     * Markers from the current nearby search, kept so that selection can be toggled;
     * clearPoiMarkers empties it together with the map markers of that type.
     */
    private List<DriveModeMarker> mPoiMarkers = new ArrayList<>();
    /**
     * 车辆跟随模式标识(初始默认false，开车情况下)
     */
    private boolean isFollowStatus = false;
    /**
     * 链式切换标识
     */
    private int mLocationCount = 0;
    /**
     * 车辆动态请求
     */
    private Runnable mCarDynamicRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run sends exactly one request; the response callbacks post the next run, so the
            // interval counts from the answer, not from when the request started.
            getCarDynamicStateData();
        }
    };
    /**
     * 地图自动更改中心点
     */
    private Runnable mSetCenterRunnable = new Runnable() {
        @Override
        public void run() {
            // Turns follow mode on. In full screen with the message button hidden, it also
            // re-attaches the chat bubble at the car's current point before centring there.
            isFollowStatus = true;
            if (mCallBack != null && mCallBack.isAllScreen() && !mFunctionView.isMessageBtnVisible()) {
                mMapManager.removeView(mCarChatContentView);
                setInfoWindowOverlay();
            }
            mMapManager.setCenter(mCarGeoPoint);
        }
    };
    /**
     * 车辆 GPS 控制
     */
    private ControlGps mControlGps;
    /**
     * poi 搜索回调
     */
    ISearch.OnPoiSearchListener mOnPoiSearchListener = new ISearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearch(List<PoiResult> poiResults) {
            // Old POI markers are cleared first, so an empty or null result leaves no POI markers
            // on the map and only shows the no-result toast.
            clearPoiMarkers();
            if (poiResults == null || poiResults.isEmpty()) {
                ToastUtils.show(mActivity,
                        mActivity.getResources().getString(R.string.no_search_recult));
                return;
            }
            List<KartorMapLatLng> latLngList = new ArrayList<>();
            for (int i = 0; i < poiResults.size(); i++) {
                PoiResult poiResult = poiResults.get(i);
                DriveModeMarker marker = new DriveModeMarker();
                marker.setTitle(poiResult.getName());
                marker.setAdd(poiResult.getAddress());
                marker.setLatLng(poiResult.getLocation());
                // The icon is looked up by name at runtime from the current instruction's marker
                // resource name; getIdentifier returns 0 when no such drawable exists.
                marker.setMarkerSrcId(mActivity.getResources().getIdentifier(mActivity.getPackageName() + ":drawable/"
                        + mCurrInsEnum.getMarkerResName(), null, null));
                marker.setType(MARK_TYPE_NEAR_POI);
                mMapManager.addOverlayItem(marker);
                mPoiMarkers.add(marker);
                latLngList.add(poiResult.getLocation());
            }
            // The map is framed only when there is at least one result and the car position is
            // valid; if getMapRange gives null, it falls back to zoom 14 centred on the car.
            if (!latLngList.isEmpty() && isValidLatLng(mCarGeoPoint)) {
                MapRange mapRange = KartorMapUtils.getMapRange(latLngList);
                if (mapRange != null) {
                    mMapManager.frameMap(mapRange);
                } else {
                    mMapManager.zoomAndCenterTo(14f, mCarGeoPoint);
                }
            }
        }
    };

    public MapCarDynamicController(Activity activity, String carId, KartorMapManager mapManager,
                                   MapDetailFunctionView functionView, CarDataCallBack callBack) {
        mActivity = activity;
        mCid = carId;
        mMapManager = mapManager;
        mFunctionView = functionView;
        mCallBack = callBack;
        // initView must run before initMap, because the map listeners registered there use
        // mCarChatContentView and the other inflated views.
        initView();
        initMap();
        CarAppearanceImageLoader.LoadContext loadContext = CarAppearanceImageLoader.getInstance().createLoadContext();
        mCarStateController = new cn.obnotra.iov.app.car.MapCarStateController(mActivity, loadContext,
                carId, mMapManager);
        mStateBean = new cn.obnotra.iov.app.car.MapCarStateController.StateBean();
        // The timeout starts at construction, so failures in the first 30 s do not yet show the
        // no-signal view.
        mLastRequestSuccessTime = System.currentTimeMillis();
        mControlGps = new ControlGps();
    }

    private void initView() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // Both pop-up views are inflated without a parent; they are later attached to the map with
        // addView or used as marker views.
        mSpeedView = inflater.inflate(R.layout.car_speend_layout, null);
        mSpeedViewGroup = (RelativeLayout) mSpeedView.findViewById(R.id.car_speed_view);
        mSpeedLayout = (LinearLayout) mSpeedView.findViewById(R.id.car_speed_layout);
        mSpeedTv = (TextView) mSpeedView.findViewById(R.id.car_speed);
        mCarChatContentView = inflater.inflate(R.layout.car_chat_content_pop_view, null);
        mLoadingLayout = (RelativeLayout) mCarChatContentView.findViewById(R.id.pop_loading_state_layout);
        mChatContentLayout = (RelativeLayout) mCarChatContentView.findViewById(R.id.pop_content_layout);
        mPopContentTv = (TextView) mCarChatContentView.findViewById(R.id.pop_content_tv);
        mPopDateTv = (TextView) mCarChatContentView.findViewById(R.id.pop_time_tv);
        mCountIcon = (CountIcon) mCarChatContentView.findViewById(R.id.pop_message_count_tv);
        mSmallDot = (SmallDotView) mCarChatContentView.findViewById(R.id.pop_message_dot_alert);
        // A tap on the bubble content opens the car chat through the host callback, and the back
        // button hides the bubble and stops text-to-speech playback.
        mChatContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.startCarChat();
                }
            }
        });
        mCarChatContentView.findViewById(R.id.pop_back_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePopView();
                        if (mCallBack != null) {
                            mCallBack.cancelTtsPlay();
                        }
                    }
                }
        );
    }


    /**
     * 设置车聊气泡性质
     *
     * @param groupChat
     */
    public void setUnreadCount(GroupChat groupChat) {
        // Null groups are ignored, and nothing changes while the loading layer is showing, so a
        // loading bubble is not replaced by message content.
        if (groupChat == null) {
            return;
        }
        if (ViewUtils.isVisible(mLoadingLayout)) {
            //加载层显示时，不更新气泡消息性质
            return;
        }
        // Takes the newest received message of that group and redraws the bubble in non-loading
        // mode, which also re-centres the map on the car.
        Message message = AppHelper.getInstance().getMessageData().getLastReceiverMessage(AppHelper.getInstance().getUserId(), groupChat.groupId);
        setChatPopView(false, message);
    }


    /**
     * 根据地图缩放级别更新车辆精度圆
     *
     * @param zoom 地图比例尺
     */
    private void setCarLocOverlay(float zoom) {
        // setMaxAccuracy runs first so that the cap in setCarAccuracy uses the current maximum;
        // showCarAccuracy then records whether the zoom allows the circle, and setCarAccuracy
        // applies the capped radius.
        mMapManager.setMaxAccuracy();
        showCarAccuracy(zoom);
        setCarAccuracy();
    }

    private void initMap() {
        // Three reusable markers are created at placeholder (0,0) positions and moved later. The
        // start marker's anchorY is 1, so its bottom edge sits on the first trail point.
        mStartPointOverlay = new KartorMapMarker();
        mStartPointOverlay.setLatLng(new KartorMapLatLng(0, 0));
        mStartPointOverlay.setMarkerDrawable(mActivity.getResources().getDrawable(R.drawable.a_icon));
        mStartPointOverlay.setAnchorY(1f);

        mCarSpeedOverlay = new KartorMapMarker();
        mCarSpeedOverlay.setLatLng(new KartorMapLatLng(0, 0));
        mCarSpeedOverlay.setType(MARKER_TYPE_SPEED);
        mCarSpeedOverlay.setAnchorY(0.5f);

        // The info-window marker carries the chat bubble as its view; z-index 4 keeps it above
        // lower overlays, and its type lets the click listener ignore it.
        mInfoWindowOverlay = new KartorMapMarker();
        mInfoWindowOverlay.setLatLng(new KartorMapLatLng(0, 0));
        mInfoWindowOverlay.setType(MARKER_TYPE_INFOWINDOW);
        mInfoWindowOverlay.setZIndex(4);
        mInfoWindowOverlay.setAnchor(0.5f, -1f);
        mKartorSearch = new KartorSearch();
        mKartorSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // While the camera moves: show the scale, recompute both accuracy displays for the
                // new zoom, and hide the bubble; onMapStatusChangeFinish shows it again.
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                    showCarAccuracy(mapStatus.zoom);
                    mCarChatContentView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The one-time circle setup runs on whichever comes first, this first finished
                // camera change or the delayed onMapLoaded task, because both share
                // isMapFirstLoadFinish.
                if (mMapManager != null && isMapFirstLoadFinish) {
                    setCarLocOverlay(mapStatus.zoom);
                    isMapFirstLoadFinish = false;
                }
                // The scale control disappears 1000 ms after the camera stops.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
                mCarChatContentView.setVisibility(View.VISIBLE);
            }
        });

        mMapManager.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (isMapFirstLoadFinish) {
                    // Waits 300 ms and checks the flag again, so that if a camera change already
                    // did the setup, this task does nothing.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mMapManager != null && isMapFirstLoadFinish) {
                                setCarLocOverlay(mMapManager.getZoom());
                                isMapFirstLoadFinish = false;
                            }
                        }
                    }, 300);
                }
            }
        });

        mMapManager.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap first deselects any POI, then toggles the panel: in simple mode it
                // hides the address detail and switches to normal; otherwise it hides the bubble
                // and switches to simple.
                resetPoiMarkerStatus();
                if (mFunctionView.isSimpleModel()) {
                    if (mFunctionView.isAddressVisible()) {
                        mFunctionView.hideAddressDetail();
                    }
                    mFunctionView.setViewToNormal();
                    if (mCallBack != null) {
                        mCallBack.setKplayBar();
                    }
                } else {
                    hidePopView();
                    mFunctionView.setViewToSimple();
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        mMapManager.setOnMapViewTouchListener(new OnMapViewTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Touches are ignored while isFirstFrameMap is set, so the first framing is not
                // marked as a user drag.
                if (isFirstFrameMap) {
                    return;
                }
                // Each move cancels the pending re-centre and restarts the 20 s timer; for
                // example, drags at 0 s and 5 s lead to a re-centre at about 25 s.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isFollowStatus = false;
                    mHandler.removeCallbacks(mSetCenterRunnable);
                    mHandler.postDelayed(mSetCenterRunnable, CHANGE_TO_FOLLOW_MODE_TIME);
                }
            }
        });

        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker marker) {
                // Clicks on the bubble's own marker do nothing here; the bubble has its own click
                // listeners.
                if (marker == null || MARKER_TYPE_INFOWINDOW.equals(marker.getType())) {
                    return;
                }
                // Deselects every listed POI first, so after the loop below at most one POI marker
                // shows the large popup icon.
                resetPoiMarkerStatus();
                if (MARK_TYPE_NEAR_POI.equals(marker.getType()) && marker instanceof DriveModeMarker) {
                    DriveModeMarker clickMarker = (DriveModeMarker) marker;
                    if (clickMarker.isSelected()) {
                        return;
                    }
                    // The match is by identity: only the clicked marker gets the popup big image,
                    // a redraw and the address panel.
                    for (DriveModeMarker mClickMarker : mPoiMarkers) {
                        if (mClickMarker == null) {
                            continue;
                        }
                        if (clickMarker == mClickMarker) {
                            mClickMarker.setSelected(true);
                            clickMarker.setMarkerSrcId(mCurrInsEnum.getPopupBigImgResId());
                            mMapManager.updateIconForOverlay(clickMarker);
                            //显示详情
                            if (mFunctionView != null) {
                                mFunctionView.showAddressDetail(marker);
                            }
                        }
                    }
                } else if ("location_Point".equals(marker.getType())) {
                    if (mFunctionView != null) {
                        mFunctionView.showAddressDetail(marker);
                    }
                }
            }
        });
    }

    public void onResume() {
        // Starts polling (this does nothing if it is already running) and starts GPS control for
        // this car id.
        startRequestStatusData();
        ArrayList<String> params = new ArrayList<>();
        params.add(mCid);
        mControlGps.stratControlGps(params);
    }

    public void onPause() {
        // Stops polling before GPS control, then lets the state controller release its car-icon
        // resources.
        stopGetCarLocation();
        mControlGps.stopControlGps();
        //清理车辆状态图标资源
        mCarStateController.pause();
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        if (mHandler != null) {
            // Only the polling and re-centre runnables are removed here.
            mHandler.removeCallbacks(mCarDynamicRunnable);
            mHandler.removeCallbacks(mSetCenterRunnable);
        }
    }

    /**
     * 开始车辆动态请求
     */
    public void startRequestStatusData() {
        // The method acts only when polling is stopped, so repeated calls never start a second
        // loop. Queued runs are cleared first, and the flag is lowered before posting so that the
        // callbacks will reschedule.
        if (mIsDataStopped) {
            stopGetCarLocation();
            mIsDataStopped = false;
            mHandler.post(mCarDynamicRunnable);
        }
    }

    /**
     * 停止车辆动态请求
     */
    public void stopGetCarLocation() {
        // The flag is set before callbacks are removed, so a response still in flight sees it and
        // does not post a new run.
        mIsDataStopped = true;
        mHandler.removeCallbacks(mCarDynamicRunnable);
    }

    /**
     * 请求车辆动态数据
     */
    private void getCarDynamicStateData() {
        mIsNeedUpdateCarMarker = true;
        CarWebService.getInstance().getCarDynamicData(true, mCid, mStartTime,
                new MyAppServerGetTaskCallback<GetCarDynamicTask.QueryParams, GetCarDynamicTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // With a BaseActivity, responses are used only while it is resumed; any
                        // other activity always accepts them.
                        if (mActivity instanceof BaseActivity) {
                            return ((BaseActivity) mActivity).isResumedCompat();
                        } else {
                            return true;
                        }
                    }

                    @Override
                    public void onSuccess(GetCarDynamicTask.QueryParams request, Void address, GetCarDynamicTask.ResJO response) {
                        if (response != null && response.result != null) {
                            // Only a response with a non-null result refreshes the success time; a
                            // null result counts neither as success nor as failure, but still
                            // reschedules below.
                            mLastRequestSuccessTime = System.currentTimeMillis();
                            mResult = response.result;
                            //车辆状态
                            if (mFunctionView != null) {
                                mFunctionView.displayStatisticsInfo(mResult);
                            }
                            //车辆精度
                            mResultAccuracy = mResult.accuracy;
                            //处理当车在启动状态及熄火状态时，数据缓存造成的定位与停车状态图标无法切换的场景
                            if ("0".equals(mResult.acc) && CarState.NO_FIRE == mCarStateController.getStateType()) {
                                mIsNeedUpdateCarMarker = false;
                            } else if ("1".equals(mResult.acc) && CarState.NO_FIRE == mCarStateController.getStateType()) {
                                isFollowStatus = true;
                            }
                            // Five status fields are copied into the one reused bean before it is
                            // passed to updateCarStateInfo.
                            mStateBean.acc = mResult.acc;
                            mStateBean.gprs = mResult.gprs;
                            mStateBean.nogprsduration = mResult.nogprsduration;
                            mStateBean.gpsvalid = mResult.gpsvalid;
                            mStateBean.invalidduration = mResult.invalidduration;
                            mCarStateController.updateCarStateInfo(mStateBean);
                            setMapView();

                        }
                        // The next poll is scheduled timeInterval (3000 ms) after this response,
                        // after removing any queued run so that only one stays pending.
                        if (!mIsDataStopped) {
                            mHandler.removeCallbacks(mCarDynamicRunnable);
                            mHandler.postDelayed(mCarDynamicRunnable, timeInterval);
                        }
                    }


                    @Override
                    public void onFailure(GetCarDynamicTask.QueryParams request, Void address, GetCarDynamicTask.ResJO response) {
                        // Failures and errors go through the same path, which also keeps the loop
                        // running.
                        requestFail();
                    }

                    @Override
                    public void onError(Throwable error) {
                        requestFail();
                    }
                });
    }

    /**
     * 超过一定时间获取数据失败，显示无信号补间图片
     */
    private void requestFail() {
        // For example, with the last success at 0 s and a failure at 31 s, the no-signal view is
        // set and the speed label is redrawn from the last result's acc.
        if (System.currentTimeMillis() - mLastRequestSuccessTime > OUT_TIME_INTERVAL) {
            mCarStateController.setNoSignalCarView();
            if (mResult != null) {
                displaySpeedView(mResult.acc);
            }
        }
        // Reschedules with the same 3 s interval unless polling has been stopped.
        if (!mIsDataStopped && mHandler != null && mCarDynamicRunnable != null) {
            mHandler.removeCallbacks(mCarDynamicRunnable);
            mHandler.postDelayed(mCarDynamicRunnable, timeInterval);
        }
    }

    private void setMapView() {
        //画折线轨迹逻辑（查看服务器返回参数和上次参数）
        if (mIgnition > 0 && mResult.ignition != mIgnition) {
            mLinePoints.clear();
        }
        mIgnition = mResult.ignition;
        // Trace points are handled first, so mCarGeoPoint is up to date before the speed marker is
        // placed on it.
        handleTracePoints(mResult);
        displaySpeedView(mResult.acc);
        //设置默认是否跟随车辆状态
        if (isFirstFrameMap && "1".equals(mResult.acc)) {
            isFollowStatus = true;
        }
        if (mCallBack != null) {
            mCallBack.setMapFrame(isFirstFrameMap);
        }
    }

    /**
     * 设置地图初次显示
     */
    public void setIsFirstFrameMap(boolean isFirstFrameMap) {
        this.isFirstFrameMap = isFirstFrameMap;
    }

    /**
     * 快控条
     */
    public void setDrivingStatus() {
        // Driving means a result exists and its acc is "1"; the control bar is then refreshed
        // through the callback.
        isDrivingStatus = mResult != null && "1".equals(mResult.acc);
        if (mCallBack != null) {
            mCallBack.setKplayBar();
        }
    }

    /**
     * 重置车辆动态状态
     */
    public void resetDrivingStatus() {
        isDrivingStatus = false;
    }

    /**
     * 设置跟随状态
     */
    public void setFollowStatus(boolean isFollow) {
        // Reads mResult.acc directly, so it expects a successful poll to have happened. With acc
        // "1" it re-centres only if already following; otherwise it turns following off. The
        // isFollow argument is not read.
        if ("1".equals(mResult.acc)) {
            if (isFollowStatus) {
                mHandler.post(mSetCenterRunnable);
            }
        } else {
            isFollowStatus = false;
        }
    }

    /**
     * 将地图移到轨迹重心位置
     */
    public void setMapFrame() {
        // A running car is followed through the re-centre runnable, which also turns follow mode
        // on. Otherwise the map centres on the car or on the last user location when there is no
        // trail, or frames the whole trail.
        if (mResult != null && "1".equals(mResult.acc)) {
            mHandler.post(mSetCenterRunnable);
        } else {
            if (mLinePoints.size() == 0) {
                if (isValidLatLng(mCarGeoPoint)) {
                    mMapManager.setCenter(mCarGeoPoint);
                } else {
                    mMapManager.setCenter(getUserLatLng());
                }
            } else {
                MapRange range = KartorMapUtils.getCarDynamicMapRange(mLinePoints);
                mMapManager.frameMap(range);
            }
        }
    }

    private void setMapStatus(KartorMapLatLng latLng) {
        KartorMapLatLng firstPoint;
        // With no valid point, it falls back to the user's last saved location.
        if (!isValidLatLng(latLng)) {
            firstPoint = getUserLatLng();
        } else {
            firstPoint = latLng;
        }
        //将这个点转换成屏幕坐标
        Point p = mMapManager.screenCoorToLatlng(firstPoint);
        //把这个点和中心店的坐标相比较
        int xOffsets = p.x - getWindowWidth() / 2;
        // Vertical target is 137 dp above the bottom of the decor view; scrolling by both offsets
        // moves the point to that spot.
        int yOffsets = p.y - (ViewUtils.getDecorViewHeight(this.mActivity) - ImageUtils.dip2px(this.mActivity, 137));
        try {
            //这个点在地图的投影坐标中和X,Y轴正方向和地图中心点重合
            mMapManager.getBaiduMap().setMapStatus(MapStatusUpdateFactory.scrollBy(xOffsets, yOffsets));
        } catch (Exception e) {
            // A failure while changing map status is only printed, and the map stays as it was.
            e.printStackTrace();
        }
    }

    private int getWindowWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // Width in pixels of the default display, read fresh on each call.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 显示车速
     */
    private void displaySpeedView(String acc) {
        // When acc is "1", the speed marker moves to the car and is redrawn with the current
        // speed. For any other value, every speed-type marker is removed.
        if ("1".equals(acc)) {
            mCarSpeedOverlay.setLatLng(mCarGeoPoint);
            setSpeedView(mResult.speed);
            updateOverlayMaker(mCarSpeedOverlay, mSpeedView);
        } else {
            mMapManager.clearMapMarkers(MARKER_TYPE_SPEED);
        }
    }

    /**
     * 将轨迹点转换为车辆坐标
     */
    private KartorMapLatLng getCarGeoPoint(TrackPoint point) {
        // Returns null for a null track point; otherwise it converts from WGS84 to Baidu
        // coordinates, the same conversion handleTracePoints applies.
        KartorMapLatLng carGeoPoint = null;
        if (point != null) {
            carGeoPoint = new KartorMapLatLng(point.lat, point.lng);
            KartorMapUtils.coordinateFromWgs84ToBaidu(carGeoPoint);
        }
        return carGeoPoint;
    }

    /**
     * 根据缩放级别判断是否绘制精度圆
     */
    public void showCarAccuracy(float zoomLevel) {
        // 地图缩放大于等于16绘制精度圆
        mIsShowAccuracy = zoomLevel >= 16.0F;
        // The zoom decision is stored even before the circle exists, so handleTracePoints later
        // picks the right radius.
        if (mCircleOverlay == null) {
            return;
        }
        // For example, zoom 16.0 shows the capped accuracy radius and zoom 15.5 sets the radius to
        // 0.
        if (mIsShowAccuracy) {
            mCircleOverlay.setRadius((int) mCarAccuracy);
        } else {
            mCircleOverlay.setRadius(0);
        }
    }

    /**
     * 车辆定位精度圆
     */
    public void setCarAccuracy() {
        if (mCircleOverlay == null) {
            return;
        }
        // The server accuracy is capped at the map manager's maximum, so 800 against a maximum of
        // 500 draws 500; the int cast drops any fraction.
        mCarAccuracy = mResultAccuracy > mMapManager.getMaxAccuracy() ? mMapManager.getMaxAccuracy() : mResultAccuracy;
        mCircleOverlay.setRadius((int) mCarAccuracy);
    }

    /**
     * 处理轨迹坐标点
     *
     * @param result
     */
    private void handleTracePoints(GetCarDynamicTask.ResJO.Result result) {
        // Every new trace point is converted and appended in order; the last one supplies the next
        // request's start time and the heading for the car icon.
        ArrayList<TrackPoint> trackPoints = result.trace;
        if (trackPoints != null && trackPoints.size() > 0) {
            int len = trackPoints.size();
            for (int i = 0; i < len; i++) {
                TrackPoint trackPoint = trackPoints.get(i);
                KartorMapLatLng point = new KartorMapLatLng(trackPoint.lat, trackPoint.lng);
                mLinePoints.add(KartorMapUtils.coordinateFromWgs84ToBaidu(point));
            }
            TrackPoint trackPoint = trackPoints.get(len - 1);
            mStartTime = trackPoint.time;
            lastPointHead = trackPoint.head;
        }

        // A non-empty trail places the car on its newest point and redraws the line. Without a
        // trail, the current point is used, the car marker is updated only when that point exists
        // and the update flag is set, and the start time resets to 0.
        int len = mLinePoints.size();
        if (mLinePoints != null && len >= 1) {
            mCarGeoPoint = mLinePoints.get(len - 1);
            drawLine(mLinePoints, lastPointHead);
        } else {
            TrackPoint trackPoint = result.current;
            mCarGeoPoint = getCarGeoPoint(trackPoint);
            if (trackPoint != null && mIsNeedUpdateCarMarker) {
                mCarStateController.updateCarState(mCarGeoPoint, (float) trackPoint.head);
            }
            mStartTime = 0;
        }

        // The circle is created once, lazily, with radius 0 at the car point; later polls only
        // change its radius and centre.
        if (mCircleOverlay == null) {
            mCircleOverlay = mMapManager.addCarLocOverlay(mCarGeoPoint, 0);
        }
        if (mCircleOverlay != null) {
            if (mIsShowAccuracy) {
                setCarAccuracy();
            } else {
                mCircleOverlay.setRadius(0);
            }
            if (mCarGeoPoint != null) {
                mCircleOverlay.setCenter(new LatLng(mCarGeoPoint.lat, mCarGeoPoint.lng));
            }
        }
        // The location-failure toast shows at most once per controller, the first time the car
        // position is missing or invalid.
        if (!mIsCarLocFailedTip && !isValidLatLng(mCarGeoPoint)) {
            mIsCarLocFailedTip = true;
            ToastUtils.showFailure(mActivity, mActivity.getString(R.string.car_poi_failure));
        }
    }


    /**
     * 绘制轨迹图
     */
    private void drawLine(List<KartorMapLatLng> lPoints, double lastPointHead) {
        //设置历史轨迹起点位置
        mStartPointOverlay.setLatLng(lPoints.get(0));
        // The start marker always sits on the first point of the accumulated trail.
        mMapManager.updateOverlayItem(mStartPointOverlay);
        // 先清楚线
        mMapManager.clearLine();
        // The whole trail is redrawn from mLinePoints on every poll, after the old line is
        // cleared.
        mMapManager.drawLine(new KartorMapLineOptions().points(mLinePoints));
        if (mIsNeedUpdateCarMarker) {
            // The car icon goes to the newest point, turned to the last known heading.
            mCarStateController.updateCarState(lPoints.get(lPoints.size() - 1), (float) lastPointHead);
        }
    }


    private void setSpeedView(String speed) {
        // The speed text is formatted from the truncated float, so "42.7" shows as 42; an empty
        // speed leaves the previous text.
        ViewUtils.visible(mSpeedViewGroup);
        Resources res = mActivity.getResources();
        if (MyTextUtils.isNotEmpty(speed)) {
            String speedFormat = res.getString(R.string.car_speed);
            float currentSpeed = Float.parseFloat(speed);
            mSpeedTv.setText(String.format(speedFormat, String.valueOf((int) currentSpeed)));
        }
        CarState state = mCarStateController.getStateType();
        // Any state other than NORMAL or NO_GPS uses the off-line background.
        if (state != CarState.NORMAL && state != CarState.NO_GPS) {
            mSpeedLayout.setBackgroundResource(R.drawable.car_speed_map_bg_off_line);
        } else {
            mSpeedLayout.setBackgroundResource(R.drawable.car_speed_map_bg);
        }
    }


    /**
     * 更新单独的图标
     */
    private void updateOverlayMaker(KartorMapMarker overlay, View view) {
        // The view becomes the marker's icon and the marker is pushed to the map again so the
        // change shows.
        overlay.setMarkerView(view);
        mMapManager.updateOverlayItem(overlay);
    }


    /**
     * 外界设置车辆状态
     *
     * @param setStatus
     */
    public void setStateType(CarState setStatus) {
        // The state passes straight to the state controller.
        mCarStateController.setCurrentStateType(setStatus);
    }


    /**
     * 定位车和人的位置
     */
    public void locPersonOrCar() {
        //两个都是有效坐标
        if (isValidLatLng(getUserLatLng()) && isValidLatLng(mCarGeoPoint)) {
            // When both positions are valid, taps alternate: an even count centres on the car and
            // an odd count on the user, so the first tap shows the car, the second the user, the
            // third the car.
            if (mLocationCount % 2 == 0) {
                mMapManager.setCenter(mCarGeoPoint);
            } else {
                mMapManager.setCenter(getUserLatLng());
            }
            mLocationCount++;
        } else {
            if (isValidLatLng(getUserLatLng())) {
                // With only one valid position, the count is reset, so the next time both are
                // valid the car comes first.
                mLocationCount = 0;
                mMapManager.setCenter(getUserLatLng());
            } else if (isValidLatLng(mCarGeoPoint)) {
                mLocationCount = 0;
                mMapManager.setCenter(mCarGeoPoint);
            } else {
                ToastUtils.showFailure(mActivity, mActivity.getString(R.string.poi_failure));
            }
        }
    }


    /**
     * 请求自定义加油站数据
     *
     * @param insEnum
     */
    private void requestCustomInfo(final NearInstructionEnum insEnum) {
        // Only null is rejected here; the lookup sends longitude before latitude.
        if (mCarGeoPoint == null) {
            ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.residual_oil_failure));
            return;
        }
        CarWebService.getInstance().getGasStationInformation(mCarGeoPoint.lng,
                mCarGeoPoint.lat, RANGE_DISTANCE, new GasStationInfoCallBack() {
                    @Override
                    public void onSuccessCustomGasPoi(List<GetGasStationTask.ResJO.Result.CustomGasPoi> customGasPois) {
                        // Previous POI markers are cleared before the stations are added, and null
                        // entries are skipped.
                        clearPoiMarkers();//清楚点标记

                        List<KartorMapLatLng> latLngList = new ArrayList<>();
                        for (GetGasStationTask.ResJO.Result.CustomGasPoi customGasPoi : customGasPois) {
                            if (customGasPoi == null) {
                                continue;
                            }
                            KartorMapLatLng latLng = new KartorMapLatLng(customGasPoi.lat, customGasPoi.lng);
                            DriveModeMarker marker = new DriveModeMarker();
                            marker.setTitle(customGasPoi.name);
                            marker.setLatLng(latLng);
                            // The icon comes from the insEnum passed in.
                            marker.setMarkerSrcId(mActivity.getResources().getIdentifier(mActivity.getPackageName() + ":drawable/"
                                    + insEnum.getMarkerResName(), null, null));
                            marker.setType(MARK_TYPE_NEAR_POI);
                            mMapManager.addOverlayItem(marker);
                            mPoiMarkers.add(marker);
                            latLngList.add(latLng);
                        }
                        // Framing uses the same rule as the map-search listener: frame all
                        // stations, or zoom 14 on the car when no range is available.
                        if (!latLngList.isEmpty() && isValidLatLng(mCarGeoPoint)) {
                            MapRange mapRange = KartorMapUtils.getMapRange(latLngList);
                            if (mapRange != null) {
                                mMapManager.frameMap(mapRange);
                            } else {
                                mMapManager.zoomAndCenterTo(14f, mCarGeoPoint);
                            }
                        }
                    }

                    @Override
                    public void onGoBaidu() {
                        // This path falls back to the map's nearby search with the instruction's
                        // keywords.
                        onNearbyPoiSearch(insEnum.getPoiKeywords());
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.residual_oil_failure));
                    }

                    @Override
                    public void onData() {
                        ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.residual_oil_no_data));
                    }

                    @Override
                    public boolean acceptResp() {
                        // Unlike the dynamic-data request, results are accepted until the activity
                        // is destroyed, not only while it is resumed.
                        if (mActivity instanceof BaseActivity) {
                            return !((BaseActivity) mActivity).isDestroyedCompat();
                        } else {
                            return true;
                        }
                    }
                });
    }

    private void onNearbyPoiSearch(String keywords) {
        // Search runs only around a valid car position, with at most 50 results per page and
        // radius 2000; results arrive in mOnPoiSearchListener.
        if (isValidLatLng(mCarGeoPoint)) {
            PoiNearbyOption nearbyOption = new PoiNearbyOption();
            nearbyOption.setKeyword(keywords);
            nearbyOption.setLocation(mCarGeoPoint);
            nearbyOption.setPageCapacity(50);
            nearbyOption.setRadius(2000);
            mKartorSearch.requestNearbyPoi(nearbyOption);
        } else {
            ToastUtils.show(mActivity, mActivity.getString(R.string.common_text_search_fail));
        }
    }

    /**
     * 获取附近指令POI
     *
     * @param insEnum 指令枚举
     */
    public void onNearInstructionEvent(NearInstructionEnum insEnum) {
        // Stored in the static field so that the search listener and resetPoiMarkerStatus pick
        // icons for this instruction.
        mCurrInsEnum = insEnum;
        //清楚地图其他详情属性
        hidePopView();
        mFunctionView.hideUserChatLayout();
        // BACK only clears POI markers, GAS_STATION uses the custom station lookup first, and
        // every other instruction goes straight to the keyword search.
        switch (insEnum) {
            case BACK:
                clearPoiMarkers();
                break;
            case GAS_STATION:
                requestCustomInfo(mCurrInsEnum);
                break;
            default:
                //调用百度方法
                onNearbyPoiSearch(mCurrInsEnum.getPoiKeywords());
                break;
        }

    }

    public NearInstructionEnum getCurrInsEnum() {
        return mCurrInsEnum;
    }


    /**
     * 设置车聊气泡
     *
     * @param isLoading
     */
    public void setChatPopView(boolean isLoading, Message message) {
        // The bubble view is detached first, because setInfoWindowOverlay attaches it again and it
        // must not be added twice.
        mMapManager.removeView(mCarChatContentView);
        // Loading shows only the loading layer. A null message while not loading leaves both
        // layers as they were but still re-attaches the bubble.
        if (isLoading) {
            ViewUtils.gone(mChatContentLayout);
            ViewUtils.visible(mLoadingLayout);
        } else if (message != null) {
            ViewUtils.gone(mLoadingLayout);
            String popTime;
            String popMessage;
            AppHelper appHelper = AppHelper.getInstance();
            String groupId = appHelper.getCarData().getGroupId(appHelper.getUserId(), mCid);
            GroupChat groupChat = appHelper.groupChatData().getGroupChat(appHelper.getUserId(), groupId);
            // Badges are reset first. With unread messages, a positive remind count shows the
            // total (total 3, remind 1 gives "3"); otherwise only the small dot shows.
            mCountIcon.setText("");
            ViewUtils.gone(mSmallDot);
            if (groupChat.totalUnreadCount > 0) {
                if (groupChat.remindUnreadCount > 0) {
                    mCountIcon.setText(String.valueOf(groupChat.totalUnreadCount));
                } else {
                    ViewUtils.visible(mSmallDot);
                }
            }
            popTime = TimeUtils.getHomeCarDisplayTime(message.msgSendTime);
            mPopDateTv.setText(popTime);
            popMessage = MessageProcessFactory.getConversationLastMessageStr(message.msgType, message.msgBody);
            // An empty preview falls back to the no-message prompt text.
            if (MyTextUtils.isEmpty(popMessage)) {
                popMessage = mActivity.getResources().getString(R.string.none_message_prompt);
            }
            mPopContentTv.setText(popMessage);
            ViewUtils.visible(mChatContentLayout);
        }
        // The bubble is re-attached at the car and the map centres on the car.
        setInfoWindowOverlay();
        mMapManager.setCenter(mCarGeoPoint);
    }

    private void setInfoWindowOverlay() {
        // Nothing is attached while the car position is invalid.
        if (isValidLatLng(mCarGeoPoint)) {
            // Drops the view's cached drawing before the view is attached again and reused as the
            // marker view.
            mCarChatContentView.destroyDrawingCache();
            mMapManager.addView(mCarChatContentView, mCarGeoPoint.lat, mCarGeoPoint.lng, 0);
            mInfoWindowOverlay.setLatLng(mCarGeoPoint);
            updateOverlayMaker(mInfoWindowOverlay, mCarChatContentView);
        }
    }


    /**
     * 获取目前车辆经纬度
     */
    public KartorMapLatLng getCurrCarLatLng() {
        return mCarGeoPoint;
    }

    /**
     * 车辆是否处于行驶状态
     */
    public boolean isDrivingStatus() {
        return isDrivingStatus;
    }

    /**
     * 隐藏车聊气泡
     */
    public void hidePopView() {
        // Removes both the info-window marker and the attached view, then refreshes the function
        // view's unread count and shows its message button instead.
        mMapManager.clearMapMarkers(MARKER_TYPE_INFOWINDOW);
        mMapManager.removeView(mCarChatContentView);
        AppHelper appHelper = AppHelper.getInstance();
        String groupId = appHelper.getCarData().getGroupId(appHelper.getUserId(), mCid);
        mFunctionView.setUnreadCount(appHelper.groupChatData().getGroupChat(appHelper.getUserId(), groupId));
        mFunctionView.showMessageBtn();
    }

    public void resetPoiMarkerStatus() {
        // Each selected POI is reset to the normal icon of the current instruction and redrawn;
        // markers that are not selected are left alone.
        for (DriveModeMarker driveModeMarker : mPoiMarkers) {
            if (driveModeMarker != null && driveModeMarker.isSelected()) {
                driveModeMarker.setSelected(false);
                driveModeMarker.setMarkerSrcId(
                        mActivity.getResources().getIdentifier(
                                mActivity.getPackageName() + ":drawable/" + mCurrInsEnum.getMarkerResName(),
                                null, null
                        )
                );
                mMapManager.updateIconForOverlay(driveModeMarker);
            }
        }
    }

    public void clearPoiMarkers() {
        // Map markers of this type and the list are cleared together so they stay in step.
        mMapManager.clearMapMarkers(MARK_TYPE_NEAR_POI);
        mPoiMarkers.clear();
    }

    public void clearMap() {
        // mCarGeoPoint, mIgnition and mStartTime are not reset here, so the next poll still sends
        // the last trace time.
        mMapManager.clearMapMarkers();
        mMapManager.clearLine();
        mLinePoints.clear();
        mResult = null;
    }

    public KartorMapLatLng getUserLatLng() {
        // Last user location saved in shared preferences; callers check it with isValidLatLng
        // before use.
        return SharedPreferencesUtils.getLastLoc(mActivity);
    }

    public boolean isValidLatLng(KartorMapLatLng latLng) {
        // Both coordinates must be greater than 1, so the (0,0) placeholders, and any point with
        // latitude or longitude of 1 or less, count as invalid.
        return latLng != null && latLng.lat > 1 && latLng.lng > 1;
    }

    /**
     * Implemented by the host screen: opening the chat, stopping text-to-speech, framing the map
     * on each successful result, reporting full-screen mode, and refreshing the control bar.
     */
    public interface CarDataCallBack {
        void startCarChat();

        void cancelTtsPlay();

        void setMapFrame(boolean isFirstFrame);

        boolean isAllScreen();

        void setKplayBar();
    }


}
