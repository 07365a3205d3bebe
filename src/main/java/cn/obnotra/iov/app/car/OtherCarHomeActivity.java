/*
 * Shows another user's car: it loads the car's details into the header and detail panel and, when
 * the car is bound and shares GPS, polls its status every 8 seconds to move a marker, an accuracy
 * circle and an address line on a Baidu map. The detail request starts the poll loop.
 * mIsDataStopped and mLocationPollEnabled control the loop across pause and resume, so that only
 * one chain of delayed posts runs at a time. Taps switch between the detail panel and a
 * full-height map with an animated collapse of the scroll view. The first time both the car's and
 * the device's positions are known, the map is framed to fit both.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.anim.ExpandAnimation;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.image.carappearance.CarAppearanceImageLoader;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetOtherCarDetailTask;
import cn.obnotra.iov.app.webapi.task.GetOtherCarStatusTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapStatus;
import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.geocoding.addressloader.TextAware;
import com.cqsijian.android.geocoding.addressloader.assist.FailReason;
import com.cqsijian.android.geocoding.addressloader.listener.AddressLoadingListener;
import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.cqsijian.android.util.location.CoordinateType;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity's fields are shared between the web callbacks, the map listeners and the click
 * handlers. All of them run through the UI thread's Handler or the callback threads that the
 * service library picks.
 */
public class OtherCarHomeActivity extends BaseActivity {

    String mCarId = "";
    String mCarPlate = "";
    String mGroupId = "";

    @BindView(R.id.other_car_home_main_layout)
    FrameLayout mOtherCarHomeMainLayout;
    @BindView(R.id.car_other_home_header_img)
    CircularImage mCarOtherHomeHeaderImg;
    @BindView(R.id.car_other_home_car_plate_tv)
    TextView mCarHomeCarPlateTv;
    @BindView(R.id.car_home_user_nickname)
    TextView mCarHomeUserNickname;
    @BindView(R.id.car_home_model)
    TextView mCarHomeModel;
    @BindView(R.id.car_home_plate_text)
    TextView mCarHomePlateText;
    @BindView(R.id.car_home_hfuel)
    TextView mCarHomeHfuel;
    @BindView(R.id.car_other_home_pic_v)
    CircularImage mCarOtherHomePicV;
    @BindView(R.id.car_home_map_main_layout)
    RelativeLayout mCarHomeMapMainLayout;
    @BindView(R.id.car_home_car_addresss_text)
    TextView mCarHomeCarAddressText;
    @BindView(R.id.car_home_car_addresss_layout)
    LinearLayout mCarHomeCarAddressLayout;
    @BindView(R.id.common_car_device_type_enterprise)
    ImageView mCommonCarDeviceTypeEnterprise;
    @BindView(R.id.common_car_device_type_enterprise1)
    ImageView mCommonCarDeviceTypeEnterprise1;
    @BindView(R.id.car_home_default_img)
    ImageView mCarHomeDefaultImg;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.map_fun_layout)
    LinearLayout mMapFunLayout;
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    @BindView(R.id.navigate_mode_layout)
    RelativeLayout mNavigateModeLayout;
    @BindView(R.id.car_position_btn)
    CheckBox mCarPositionBtn;
    @BindView(R.id.top_content)
    RelativeLayout mTopContent;
    @BindView(R.id.sliding_layout)
    LinearLayout mSlidingLayout;
    @BindView(R.id.other_home_open_map)
    View mOtherHomeOpenMapV;

    private String mCarAvatarPath;

    ViewTipModule mViewTipModule;
    /**
     * Set once the map has been framed around both the car and the device. Whichever of the device
     * location listener or the status poll first has both points does the framing, and it is not
     * repeated.
     */
    boolean isFrameed;
    private KartorMapManager mMapManager;

    /**
     * Delay in milliseconds between status polls, and also the retry delay after a failure, an
     * error or an invalid position.
     */
    private static final int GET_LOCATION_INTERVAL = 8 * 1000;
    CarBasicEntity mCarBasicInfo;
    //车辆的位置
    double mCarLat;
    double mCarLng;
    //车辆的位置点
    KartorMapLatLng mCarGeoPoint;
    private CarAppearanceImageLoader.LoadContext mLoadContext;
    private Circle mCircleOverlay;
    private double mCarAccuracy;
    /**
     * mResultAccuracy is the raw accuracy from the last status response. mCarAccuracy is that
     * value capped by the map manager's maximum, and it is what the circle radius uses.
     */
    private double mResultAccuracy;
    private KartorMapMarker mCarMarker;
    /**
     * Follows the zoom level: showCarAccuracy sets it, and the poll reads it to choose between the
     * real radius and zero.
     */
    private boolean mIsShowAccuracy = true;
    /**
     * 1 means the detail panel is showing and 2 means the expanded map is showing. The address
     * line and the collapse animation depend on it.
     */
    int mViewMode = 1;
    private String mCarStatus = "";

    /**
     * Captured by expandBottomPanel and restored by collapseBottomPanel, so a collapse is only
     * meaningful after an expand.
     */
    int mMapParentHeight;
    int mDetailLayoutHeight;
    Point mTargetScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_other_car_home_act);
        bindHeaderView();
        // Views must be bound before initMap, which hands mMapTrafficSwitchButton the map manager.
        ButterKnife.bind(this);

        getParameter();
        setLeftTitle();
        initMap();

        // The tip module's getData callback lets the page call requestData again, for example from
        // its failure state.
        mViewTipModule = new ViewTipModule(mActivity, mOtherCarHomeMainLayout, mTopContent, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData();
            }
        });

        // Per-activity context used by requestCarStatus to fetch the car appearance bitmap for the
        // marker.
        mLoadContext = CarAppearanceImageLoader.getInstance().createLoadContext();
    }

    void getParameter() {
        final Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mCarPlate = IntentExtra.getCarPlate(intent);
        mGroupId = IntentExtra.getGroupId(intent);

        setHeaderTitle(mCarPlate);

        // With an empty car id no request is made, and the page waits for the tip module to ask
        // for data.
        if (MyTextUtils.isNotEmpty(mCarId)) {
            requestData();
        }
    }

    void initMap() {
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager());
        mMapTrafficSwitchButton.setMapManager(mMapManager);

        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(KartorMapLatLng geoPoint) {
                // Frames the map only once, and only after a status poll has set mCarGeoPoint.
                // Otherwise the poll's own framing step does it later.
                if (!isFrameed) {
                    if (null != mCarGeoPoint) {
                        List<KartorMapLatLng> geoPointList = new ArrayList<>();
                        geoPointList.add(mCarGeoPoint);
                        geoPointList.add(mMapManager.getCurrLocation());
                        //传入坐标点后调整到适合级别显示
                        mMapManager.frameMap(KartorMapUtils.getMapRange(geoPointList));
                        isFrameed = true;
                    }
                }

            }
        });
        mMapManager.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Touching the map hides the detail panel and shows the map controls, but it
                // leaves mViewMode as it was.
                ViewUtils.gone(mSlidingLayout);
                ViewUtils.visible(mMapFunLayout);
                ViewUtils.visible(mNavigateModeLayout);
            }
        });
        // 监听地图中心点移动事件
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (null != mMapManager) {
                    // Shows the scale and updates both accuracy displays on every zoom or pan
                    // step. showCarAccuracy does nothing to the circle until it exists.
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                    showCarAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // 地图状态改变结束1秒后隐藏比例尺
                android.os.Handler handler = new android.os.Handler();
                // A new Handler is made for each finished change, so several pending hides can
                // overlap, and each one hides the scale a second later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mMapManager) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });

        mMapManager.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (null != mMapManager) {
                    // The maximum accuracy must be set before setCarAccuracy reads getMaxAccuracy
                    // to cap the radius.
                    mMapManager.setMaxAccuracy();
                    showCarAccuracy(mMapManager.getZoom());
                    setCarAccuracy();
                }
            }
        });
    }

    void requestData() {
        // The detail request. On success it fills the views and may start polling. Failure and
        // error show distinct fail states in the tip module.
        CarWebService.getInstance().getOtherCarDetail(true, mCarId, mGroupId, new MyAppServerGetTaskCallback<GetOtherCarDetailTask.QueryParams, GetOtherCarDetailTask.ResJO>() {
            @Override
            public void onSuccess(GetOtherCarDetailTask.QueryParams query, Void body, GetOtherCarDetailTask.ResJO resJO) {
                if (null != resJO.result) {
                    detailSucessLayoutChange(resJO.result);
                }
                // A null result still counts as success: the tip module leaves its loading state,
                // and the views keep their defaults.
                mViewTipModule.showSuccessState();
            }

            @Override
            public void onFailure(GetOtherCarDetailTask.QueryParams query, Void body, GetOtherCarDetailTask.ResJO resJO) {
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable t) {
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                // Responses that arrive after the activity is destroyed are dropped, so their
                // callbacks never touch views that are gone.
                return !isDestroyedCompat();
            }
        });
    }

    void detailSucessLayoutChange(GetOtherCarDetailTask.ResJO.Result result) {
        // 车主头像
        mCarAvatarPath = result.path;
        // The same avatar path fills both circular images, and it is kept for the avatar viewer
        // opened by onCarAvatarClick.
        ImageLoaderHelper.displayAvatar(mCarAvatarPath, mCarOtherHomePicV);
        ImageLoaderHelper.displayAvatar(mCarAvatarPath, mCarOtherHomeHeaderImg);
        // 车型车牌名称
        mCarHomeCarPlateTv.setText(result.getDisplayName());
        mCarHomePlateText.setText(result.plate);
        mCarHomeUserNickname.setText(result.owernick);
        mCarHomeModel.setText(result.model);
        // A "-" fuel value shows the "not supported" string. Any other value is shown as given,
        // with a litres per 100 km unit appended.
        if ("-".equals(result.hfuel)) {
            mCarHomeHfuel.setText(getString(R.string.car_info_no_support_oil));
        } else {
            mCarHomeHfuel.setText(result.hfuel + " 升/100公里");
        }
        // 判断是否有权限实时查看位置
        mLocationPollEnabled = result.isBind() && result.rights.isGPSOn();
        if (result.isBind() && result.rights.isGPSOn()) {
            ViewUtils.visible(mCarHomeMapMainLayout); //显示地图
            ViewUtils.gone(mCarHomeDefaultImg);       //隐藏默认展示图片
            // Any pending poll is removed before a new one is posted, so a repeated detail request
            // does not start a second loop. The stop flag is cleared so that responses are handled
            // again.
            stopGetCarLocation();
            mIsDataStopped = false;
            mUiHandler.post(mViewPagerPlayRunnable);
        } else {
            ViewUtils.gone(mCarHomeMapMainLayout);
            ViewUtils.visible(mCarHomeDefaultImg);
            // Without location rights the open-map view loses its click listener, so the map panel
            // cannot be expanded.
            mOtherHomeOpenMapV.setOnClickListener(null);
        }

        // Both enterprise badge images are shown or hidden together, based on the device type.
        if (CarInfo.isCarDeviceTypeEnterprise(result.dtype)) {
            ViewUtils.visible(mCommonCarDeviceTypeEnterprise);
            ViewUtils.visible(mCommonCarDeviceTypeEnterprise1);
        } else {
            ViewUtils.gone(mCommonCarDeviceTypeEnterprise);
            ViewUtils.gone(mCommonCarDeviceTypeEnterprise1);
        }

    }


    /**
     * Volatile because it is read in the web callbacks to decide whether to handle a response or
     * schedule the next poll.
     */
    volatile boolean mIsDataStopped;
    boolean mLocationPollEnabled;

    private Handler mUiHandler = new Handler();

    /**
     * Each run sends one status request. Its callbacks post this runnable again after
     * GET_LOCATION_INTERVAL, which forms the poll loop.
     */
    Runnable mViewPagerPlayRunnable = new Runnable() {
        @Override
        public void run() {
            requestCarStatus();
        }
    };


    void requestCarStatus() {
        CarWebService.getInstance().getOtherCarStatus(true, mCarId, mGroupId, new MyAppServerGetTaskCallback<GetOtherCarStatusTask.QueryParams, GetOtherCarStatusTask.ResJO>() {
            @Override
            public void onSuccess(GetOtherCarStatusTask.QueryParams query, Void body, GetOtherCarStatusTask.ResJO resJO) {
                // A response that arrives after stopGetCarLocation is ignored and does not
                // reschedule, so the loop really ends.
                if (mIsDataStopped) {
                    return;
                }
                if (null == resJO.result) {
                    return;
                }
                // A latitude or longitude below 1.0 is taken as no usable fix. The marker stays
                // where it is and the next poll is scheduled.
                if ((resJO.result.lat < 1.0) || (resJO.result.lng < 1.0)) {
                    mUiHandler.postDelayed(mViewPagerPlayRunnable, GET_LOCATION_INTERVAL);
                    return;
                }

                boolean isPositionChanged = true;

                // The position is left unchanged only when acc is "0" and equal to the previous
                // value. On the first response mCarStatus is "", so it always counts as changed;
                // if acc stays "0" on later polls, the marker and circle stay where they were.
                if ("0".equals(resJO.result.acc) && MyTextUtils.isNotEmpty(resJO.result.acc) && resJO.result.acc.equals(mCarStatus)) {
                    isPositionChanged = false;
                } else {
                    isPositionChanged = true;
                }

                mResultAccuracy = resJO.result.accuracy;
                mCarStatus = resJO.result.acc;

                // The bitmap can be null, and then the default car icon is used instead. With
                // isAccStart true the icon is only rotated to the heading; otherwise the stop icon
                // is overlaid and then rotated.
                Bitmap bitmap = CarAppearanceImageLoader.getInstance().loadImage(mLoadContext, mCarId);
                Drawable carDrawable;
                if (resJO.result.isAccStart()) {
                    if (bitmap == null) {
                        carDrawable = ImageUtils.rotateImage(mActivity.getResources(),
                                R.drawable.default_car_icon, resJO.result.head);
                    } else {
                        carDrawable = ImageUtils.rotateImage(mActivity,
                                bitmap, resJO.result.head);
                    }
                } else {
                    if (bitmap == null) {
                        carDrawable = ImageUtils.carOverLay(mActivity,
                                R.drawable.default_car_icon, R.drawable.car_stop_ico, resJO.result.head);
                    } else {
                        carDrawable = ImageUtils.carOverLay(mActivity,
                                bitmap, R.drawable.car_stop_ico, resJO.result.head);
                    }
                }
                // The marker is created once and reused. An anchor Y of 0.5 centres it vertically
                // on the position.
                if (null == mCarMarker) {
                    mCarMarker = new KartorMapMarker();
                    mCarMarker.setAnchorY(0.5f);
                }
                if (isPositionChanged) {
                    // 更新车辆标记
                    mCarLat = resJO.result.lat;
                    mCarLng = resJO.result.lng;
                    mCarGeoPoint = new KartorMapLatLng(mCarLat, mCarLng);
                    // The point is converted from WGS-84 to Baidu coordinates in place, and the
                    // converted values are copied back. This is why the address lookup below
                    // passes BD09_LL.
                    KartorMapUtils.coordinateFromWgs84ToBaidu(mCarGeoPoint);
                    mCarLat = mCarGeoPoint.lat;
                    mCarLng = mCarGeoPoint.lng;
                    mCarMarker.setLatLng(mCarGeoPoint);
                    mCarMarker.setMarkerDrawable(carDrawable);
                    mMapManager.updateOverlayItem(mCarMarker);
                }

                // The circle is created with radius 0 at the first valid fix and recreated at the
                // new position whenever the car moves. setCarAccuracy and showCarAccuracy do
                // nothing until then.
                if (null == mCircleOverlay || isPositionChanged) {
                    if (null != mCircleOverlay) {
                        mCircleOverlay.remove();
                    }
                    // The circle is placed after the marker so both share mCarGeoPoint. Its radius
                    // is set just below.
                    mCircleOverlay = mMapManager.addCarLocOverlay(mCarGeoPoint, 0);
                }
                // When the car-position box is checked, the map follows the car on every poll.
                if (mCarPositionBtn.isChecked()) {
                    mMapManager.setCenter(mCarGeoPoint);
                }
                // Framing needs the device location as well. If that is not known yet, the device
                // location listener in initMap does the framing later.
                if (!isFrameed) {
                    if (null != mMapManager.getCurrLocation()) {
                        List<KartorMapLatLng> geoPointList = new ArrayList<>();
                        geoPointList.add(mCarGeoPoint);
                        geoPointList.add(mMapManager.getCurrLocation());
                        // 传入坐标点后调整到适合级别显示
                        mMapManager.frameMap(KartorMapUtils.getMapRange(geoPointList));
                        isFrameed = true;
                    }
                }
                if (mIsShowAccuracy) {
                    // 设置精度覆盖物
                    setCarAccuracy();
                } else {
                    // mCircleOverlay cannot be null here, because the block above creates it.
                    // Below zoom 16 the circle is hidden by giving it radius zero.
                    mCircleOverlay.setRadius(0);
                }

                AddressLoader.getInstance()
                        .loadAddress(mCarLat, mCarLng, CoordinateType.BD09_LL, new AddressLoadingListener() {
                            @Override
                            public void onLoadingStarted(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {
                            }

                            @Override
                            public void onLoadingFailed(double lat, double lng, CoordinateType coordinateType, TextAware textAware, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware, CharSequence address) {
                                //在SlidingLayout上同时展示文字地址和模式切换时
                                //文字地址不应该出现在SlidingLayout上
                                //直到用户从SlidingLayout上点击了“打开地图”按钮
                                if (MyTextUtils.isNotEmpty(address) && mViewMode == 1) {
                                    ViewUtils.visible(mCarHomeCarAddressLayout);
                                    mCarHomeCarAddressText.setText(address);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {
                            }
                        });
                // A null result ends the loop until detailSucessLayoutChange starts it again.
                // Failure and error retry after the same interval.
                mUiHandler.postDelayed(mViewPagerPlayRunnable, GET_LOCATION_INTERVAL);
            }

            @Override
            public void onFailure(GetOtherCarStatusTask.QueryParams query, Void body, GetOtherCarStatusTask.ResJO resJO) {
                if (!mIsDataStopped) {
                    mUiHandler.postDelayed(mViewPagerPlayRunnable, GET_LOCATION_INTERVAL);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (!mIsDataStopped) {
                    mUiHandler.postDelayed(mViewPagerPlayRunnable, GET_LOCATION_INTERVAL);
                }
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * 设置精度覆盖物
     */
    public void setCarAccuracy() {
        if (null == mCircleOverlay) {
            return;
        }
        // The radius is capped at the manager's maximum. For example, with a maximum of 1000, a
        // reported accuracy of 1500 gives 1000 and 30 gives 30. The cast to int truncates, so 30.8
        // gives 30.
        mCarAccuracy = (mResultAccuracy > mMapManager.getMaxAccuracy()) ? mMapManager.getMaxAccuracy() : mResultAccuracy;
        mCircleOverlay.setRadius((int) mCarAccuracy);
    }

    /**
     * 显示车辆位置精度范围
     */
    public void showCarAccuracy(float zoom) {
        // Accuracy is shown only at zoom 16 or closer. For example, zoom 15.5 sets the radius to
        // 0, and zoom 16.0 restores mCarAccuracy. The flag is updated even when there is no circle
        // yet.
        mIsShowAccuracy = (16.0f <= zoom);
        if (null == mCircleOverlay) {
            return;
        }
        if (mIsShowAccuracy) {
            mCircleOverlay.setRadius((int) mCarAccuracy);
        } else {
            mCircleOverlay.setRadius(0);
        }
    }

    /* 车主头像 */
    @OnClick(R.id.car_other_home_pic_v)
    void onCarAvatarClick() {
        // Opens the avatar viewer with the path saved by detailSucessLayoutChange. Before the
        // details arrive that path is still null.
        ActivityNav.user().startAvatarView(mActivity, mCarAvatarPath, false, mPageInfo);

    }

    // 显示车辆详情布局
    @OnClick(R.id.other_home_close_map)
    void showDetail() {

        // The panel is collapsed only when returning from map mode, because collapseBottomPanel
        // needs the heights that expandBottomPanel saved.
        boolean wasExpanded = (mViewMode == 2);
        mViewMode = 1;
        ViewUtils.visible(mSlidingLayout);
        ViewUtils.gone(mMapFunLayout);
        ViewUtils.gone(mNavigateModeLayout);

        // The address line is shown again only if an earlier lookup already filled in its text.
        if (MyTextUtils.isNotEmpty(mCarHomeCarAddressText.getText())) {
            ViewUtils.visible(mCarHomeCarAddressLayout);
        }
        if (wasExpanded) {
            collapseBottomPanel();
        }

    }

    /**
     * Duration in milliseconds, shared by the expand and collapse animations.
     */
    int mBottomPanelSwitchAnimDuration = 400;

    // 显示地图布局
    @OnClick(R.id.other_home_open_map)
    void doOpenMap() {
        mViewMode = 2;
        ViewUtils.gone(mSlidingLayout);
        ViewUtils.gone(mCarHomeCarAddressLayout);
        ViewUtils.visible(mMapFunLayout);
        ViewUtils.visible(mNavigateModeLayout);
        // Hides the detail views and the address line before the expand animation runs, so they
        // are not seen over the growing map.
        expandBottomPanel();
    }

    // 切换为自己的位置
    @OnClick(R.id.to_user_center)
    void toUserCenter() {
        // With no device fix there is nothing to centre on, so a toast asks the user to wait.
        if (null == mMapManager.getCurrLocation()) {
            ToastUtils.show(mActivity, getString(R.string.setting_no_location_wait));
            return;
        }
        // 去掉点亮车辆按钮
        mCarPositionBtn.setChecked(false);
        mMapManager.setCenter(mMapManager.getCurrLocation());
    }

    // 切换为车辆位置
    @OnClick(R.id.car_position_btn)
    void carCenter() {
        // Only centres when the box has just become checked. Unchecking leaves the map where it
        // is.
        if (mCarPositionBtn.isChecked()) {
            mMapManager.setCenter(mCarGeoPoint);
        }

    }


    void expandBottomPanel() {
        // The scroll position is reset before the heights are measured, so the collapse animates
        // from the top.
        mScrollView.scrollTo(0, 0);
        mMapParentHeight = mCarHomeMapMainLayout.getHeight();
        mDetailLayoutHeight = mScrollView.getHeight();
        // The map's current target screen point is saved so that it can be shifted after the
        // expand and restored after the collapse.
        mTargetScreen = mMapManager.getTargetScreen();

        RelativeLayout.LayoutParams expandParam =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCarHomeMapMainLayout.setLayoutParams(expandParam);

        Animation anim = new ExpandAnimation(mScrollView, mDetailLayoutHeight, 0);
        anim.setDuration(mBottomPanelSwitchAnimDuration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Moves the target point down by half of the map's gain in height, minus 42dp. For
                // example, an old height of 800 and a new height of 1600, with 42dp equal to 126
                // px, give (1600 - 126 - 800) / 2 = 337.
                int deltaY = (mCarHomeMapMainLayout.getHeight() - ViewUtils.dip2px(mActivity, 42) - mMapParentHeight) / 2;
                mMapManager.setTargetScreen(new Point(mTargetScreen.x, mTargetScreen.y + deltaY));

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mScrollView.startAnimation(anim);
    }

    void collapseBottomPanel() {
        // Runs the expand in reverse, from 0 back to the saved height. The map's old height and
        // target point are only restored once the animation ends.
        Animation anim = new ExpandAnimation(mScrollView, 0, mDetailLayoutHeight);
        anim.setDuration(mBottomPanelSwitchAnimDuration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMapParentHeight);
                mCarHomeMapMainLayout.setLayoutParams(layoutParams);
                mMapManager.setTargetScreen(mTargetScreen);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mScrollView.startAnimation(anim);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops when the page is paused. onResume starts it again once
        // detailSucessLayoutChange has enabled it.
        stopGetCarLocation();
    }

    void stopGetCarLocation() {
        // The flag must be set as well as the callbacks removed: removeCallbacks only clears
        // queued posts, not a request already sent.
        mIsDataStopped = true;
        mUiHandler.removeCallbacks(mViewPagerPlayRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mMapManager) {
            mMapManager.onResume();
        }
        // Restarts only when polling is allowed and actually stopped, so an active loop is not
        // doubled.
        if (mLocationPollEnabled && mIsDataStopped) {
            mIsDataStopped = false;
            mUiHandler.post(mViewPagerPlayRunnable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mMapManager) {
            mMapManager.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mMapManager) {
            mMapManager.onDestroy();
            // Nulling the manager makes the map listeners' null checks skip their calls after
            // destruction.
            mMapManager = null;
        }
    }

}
