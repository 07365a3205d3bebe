/*
 * Shows one car's home screen, which has a detail panel, a map, and shortcuts to that car's other
 * screens. On resume, a one-off detail request fills the panel and sets the bound flag. A handler
 * loop also polls the car's live status every eight seconds and moves the map marker, the accuracy
 * circle and the address line. The detail and map views share one layout: the scroll view
 * collapses so the map can fill the screen, and the stored heights and marker screen point restore
 * it afterwards. Pausing the activity stops the polling, and back navigation leaves map view
 * before it finishes the screen.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.MapPopViewController;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.anim.ExpandAnimation;
import cn.obnotra.iov.app.util.CarPromptUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.image.carappearance.CarAppearanceImageLoader;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarHomeDetailTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarHomeStatusTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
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

import uk.co.chrisjenx.paralloid.Parallaxor;
import uk.co.chrisjenx.paralloid.views.ParallaxScrollView;

public class UserCarHomeActivity extends BaseActivity
{
    @BindView(R.id.car_home_main_layout)
    FrameLayout mCarHomeMainLayout;
    @BindView(R.id.scroll_view)
    ParallaxScrollView mScrollView;

    @BindView(R.id.car_home_map_main_layout)
    RelativeLayout mCarHomeMapMainLayout;
    @BindView(R.id.car_home_status_cb)
    CheckBox mCarHomeStatusCb;
    @BindView(R.id.car_home_map_status_cb)
    CheckBox mCarHomeMapStatusCb;
    @BindView(R.id.car_home_inform_layout)
    LinearLayout mCarHomeInformLl;
    @BindView(R.id.common_car_device_type_enterprise)
    ImageView mCommonCarDeviceTypeEnterprise;
    @BindView(R.id.common_car_device_type_enterprise1)
    ImageView mCommonCarDeviceTypeEnterprise1;
    @BindView(R.id.car_home_track_layout)
    LinearLayout mCarHomeTrackLayout;
    @BindView(R.id.car_home_unbind_layout)
    RelativeLayout mCarHomeUnbindLayout;
    @BindView(R.id.car_home_car_header_img)
    CircularImage mUserCarHomeHeaderImg;
    @BindView(R.id.user_car_home_car_plate_tv)
    TextView mCarHomeCarPlateTv;
    @BindView(R.id.car_home_plate_text)
    TextView mCarHomePlateText;
    @BindView(R.id.car_home_data_layout)
    LinearLayout mCarHomeDataLayout;
    @BindView(R.id.car_home_car_addresss_layout)
    LinearLayout mCarHomeCarAddressLayout;
    @BindView(R.id.car_home_car_addresss_text)
    TextView mCarHomeCarAddressText;
    @BindView(R.id.car_home_breakrule_layout)
    LinearLayout mCarHomeBreakruleLl;
    @BindView(R.id.car_home_breakrule_text)
    TextView mCarHomeBreakruleTv;
    @BindView(R.id.car_home_inform_text)
    TextView mCarHomeInformTv;
    @BindView(R.id.car_home_hfuel_text)
    TextView mCarHomeHfuel;
    @BindView(R.id.car_home_next_maintain_mile_text)
    TextView mCarHomeNextMaintainMileText;
    @BindView(R.id.car_condition_text)
    TextView mCarConditionTv;
    @BindView(R.id.send_btn)
    WithImageButton mSendBtn;
    @BindView(R.id.user_car_home_pic_v)
    CircularImage mUserCarHomePicV;

    /**
     * Switches the data area between loading, success and failure states. Its retry callback
     * reissues the detail request.
     */
    ViewTipModule mViewTipModule;

    @BindView(R.id.map_fun_layout)
    LinearLayout mMapFunLayout;    // 地图界面底部的功能布局
    @BindView(R.id.navigate_mode_layout)
    RelativeLayout mNavigateModeLayout;
    @BindView(R.id.car_position_btn)
    CheckBox mCarPositionBtn;  // 车辆位置按钮

    private KartorMapManager mMapManager;
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;


    /**
     * Set from each detail response and from a successful device-binding result. It decides
     * whether the map view, car inform and condition screens open, or whether a binding flow or
     * prompt opens instead.
     */
    boolean isBind;

    /**
     * Either MODE_DETAIL_VIEW or MODE_MAP_VIEW. Status and address callbacks check it so they only
     * write the address line while the detail view is showing.
     */
    int mViewMode = MODE_DETAIL_VIEW;
    final static int MODE_DETAIL_VIEW = 1;
    final static int MODE_MAP_VIEW = 2;

    private MapPopViewController mMapPopViewController; // 地图点的泡泡布局

    /**
     * Marker screen point captured before expanding the map. It is used to shift the point after
     * expanding and to restore it after collapsing.
     */
    Point mTargetScreen; // Marker 目标屏幕坐标

    /**
     * Once a status update has been applied, these hold the car position already converted to the
     * map's coordinate system. The address lookup uses them as BD09 coordinates.
     */
    double mCarLat;
    double mCarLng;
    private KartorMapLatLng mCarGeoPoint;
    /**
     * Radius actually drawn, which is the server accuracy capped at the map manager's maximum.
     */
    private double mCarAccuracy; // 地图上显示的车辆精度半径
    private KartorMapMarker mCarMarker;
    private Circle mCircleOverlay;
    /**
     * Raw accuracy from the latest applied status response, before the map's maximum caps it.
     */
    private double mResultAccuracy; // 服务端返回的车辆精度

    private CarAppearanceImageLoader.LoadContext mLoadContext;
    ControlGps mControlGps;

    String mCarId;
    String mDisplayName;
    String mCarPlate;
    private String mBack;

    @Override
    public String[] getStatsPageInfo()
    {
        // One statistics page id for this screen.
        return new String[]{"1140003"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The content view must be set before ButterKnife.bind. getParameter writes into a bound
        // TextView, so it must run after the bind, and init needs the bound map and scroll views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_user_car_home_act);
        bindHeaderView();

        ButterKnife.bind(this);
        getParameter();
        setLeftTitle();
        setRightTitle(getString(R.string.main_tab_edit));
        init();
    }

    void getParameter()
    {
        // Reads the car id, names and back tag from the launch intent. The plate is shown only if
        // the intent carries one, and the detail response overwrites it later.
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mDisplayName = IntentExtra.getDisplayName(intent);
        mCarPlate = IntentExtra.getCarPlate(intent);
        mBack = IntentExtra.getRequestMsg(intent);
        setHeaderTitle(mDisplayName);
        if (MyTextUtils.isNotEmpty(mCarPlate))
        {
            mCarHomePlateText.setText(mCarPlate);
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        // Each resume starts the GPS control for this car, restarts status polling from an
        // immediate request, and reloads the details under the loading state. onPause undoes the
        // polling and GPS control.
        KartorStatsCommonAgent.onStartTimeEvent("26");
        if (mMapManager != null)
        {
            mMapManager.onResume();
        }
        // The GPS control takes a list, so the single car id is wrapped in a one-element list.
        ArrayList<String> carIdList = new ArrayList<>();
        carIdList.add(mCarId);
        mControlGps.stratControlGps(carIdList);
        startRequestStatusData();
        mViewTipModule.showLodingState();
        mLoadContext = CarAppearanceImageLoader.getInstance().createLoadContext();

        requestData();
    }

    void init()
    {
        // Gives the map layout half-speed parallax while the detail panel scrolls.
        if (mScrollView instanceof Parallaxor)
        {
            mScrollView.parallaxViewBy(mCarHomeMapMainLayout, 0.5f);
        }
        mViewTipModule = new ViewTipModule(mActivity, mCarHomeMainLayout, mCarHomeDataLayout, new ViewTipModule.Callback()
        {
            @Override
            public void getData()
            {
                requestData();
            }
        });

        initMap();
        mBlockDialog = new BlockDialog(mActivity);
        // Created here because onResume uses it, and onResume always runs after onCreate.
        mControlGps = new ControlGps();
        mLoadContext = CarAppearanceImageLoader.getInstance().createLoadContext();
    }

    void requestData()
    {
        // Fetches the car's details. acceptResp drops the response once the activity is destroyed.
        // Success records the bound flag and then redraws the panel, and that order matters
        // because detailSucessLayoutChange branches on isBind.
        CarWebService.getInstance().getUserCarHomeDetail(true, mCarId, new MyAppServerGetTaskCallback<GetUserCarHomeDetailTask.QueryParams,
                GetUserCarHomeDetailTask.ResJO>()
        {
            @Override
            public void onSuccess(GetUserCarHomeDetailTask.QueryParams queryParams, Void v,
                    GetUserCarHomeDetailTask.ResJO resJo)
            {
                isBind = resJo.result.isBind();

                mViewTipModule.showSuccessState();
                detailSucessLayoutChange(resJo.result); // 详情页布局改变
            }

            @Override
            public void onFailure(GetUserCarHomeDetailTask.QueryParams queryParams, Void v, GetUserCarHomeDetailTask.ResJO resJo)
            {
                // Both failure paths show the retry state and dismiss the blocking dialog in case
                // a chat request had opened it.
                mViewTipModule.showFailState("error_1");
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable t)
            {
                mViewTipModule.showFailState("error_2");
                mBlockDialog.dismiss();
            }

            @Override
            public boolean acceptResp()
            {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Makes the first applied status update centre the map on the car, even when the car position
     * button is unchecked.
     */
    boolean isFirstLoad = true;
    private String mCarStatus = "";

    /**
     * Removes any pending poll before posting a new one, so repeated resumes keep a single poll
     * chain running. The flag is cleared so responses may reschedule.
     */
    void startRequestStatusData()
    {
        stopGetCarLocation();
        mIsDataStopped = false;
        mUiHandler.post(mViewPagerPlayRunnable);
    }

    /**
     * Runs one status poll. Each applied success, failure or error posts the next poll
     * GET_LOCATION_INTERVAL later, as long as stopGetCarLocation has not set mIsDataStopped.
     */
    void requestCarStatus()
    {
        CarWebService.getInstance().getUserCarStatus(true, mCarId,
                new MyAppServerGetTaskCallback<GetUserCarHomeStatusTask.QueryParams, GetUserCarHomeStatusTask.ResJO>()
        {
            @Override
            public void onSuccess(GetUserCarHomeStatusTask.QueryParams queryParams, Void v,
                    GetUserCarHomeStatusTask.ResJO resJo)
            {
                if (resJo.result == null)
                {
                    return;
                }
                // A delay value of 1 replaces the address line with the syncing text, but only in
                // detail view.
                if (resJo.result.delay == 1 && mViewMode == MODE_DETAIL_VIEW)
                {
                    ViewUtils.visible(mCarHomeCarAddressLayout);
                    mCarHomeCarAddressText.setText(getString(R.string.sync_ing));
                }
                // A latitude or longitude below 1 counts as no usable position. The update is
                // skipped and only the next poll is scheduled.
                if (resJo.result.lat < 1 || resJo.result.lng < 1)
                {
                    if (!mIsDataStopped)
                    {
                        mUiHandler.postDelayed(mViewPagerPlayRunnable, GET_LOCATION_INTERVAL);
                    }
                    return;
                }

                // 熄火状态未变化时不更新车辆位置和图标
                boolean carStatusChanged = !("0".equals(resJo.result.acc) && MyTextUtils.isNotEmpty(resJo.result.acc)
                        && resJo.result.acc.equals(mCarStatus));

                mResultAccuracy = resJo.result.accuracy;
                mCarStatus = resJo.result.acc;
                Drawable iconDrawable = null;
                // Uses the car's own appearance image when the loader returns one, and otherwise
                // the default car icon.
                Bitmap bitmap = CarAppearanceImageLoader.getInstance().loadImage(mLoadContext, mCarId);
                // While acc is started, the icon is rotated to the heading and any open info
                // bubble is closed. Otherwise the stop badge is overlaid on the icon at the same
                // heading.
                if (resJo.result.isAccStart())
                {
                    if (mMapPopViewController != null)
                    {
                        mMapPopViewController.hideInfoWindow();
                    }
                    if (bitmap == null)
                    {
                        iconDrawable =
                                ImageUtils.rotateImage(mActivity.getResources(), R.drawable.default_car_icon,
                                        resJo.result.head);
                    }
                    else
                    {
                        iconDrawable = ImageUtils.rotateImage(mActivity, bitmap,
                                resJo.result.head);
                    }
                }
                else
                {
                    if (bitmap == null)
                    {
                        iconDrawable = ImageUtils.carOverLay(mActivity, R.drawable.default_car_icon,
                                R.drawable.car_stop_ico, resJo.result.head);
                    }
                    else
                    {
                        iconDrawable = ImageUtils.carOverLay(mActivity, bitmap,
                                R.drawable.car_stop_ico, resJo.result.head);
                    }
                }

                // The marker is created lazily with a centred vertical anchor. Its
                // "location_Point" type is what the marker click listener matches.
                if (mCarMarker == null)
                {
                    mCarMarker = new KartorMapMarker();
                    mCarMarker.setAnchorY(0.5f);
                    mCarMarker.setType("location_Point");
                }

                if (carStatusChanged)
                {
                    // The conversion writes into mCarGeoPoint itself, which is why the converted
                    // lat and lng are read back from it afterwards.
                    mCarLat = resJo.result.lat;
                    mCarLng = resJo.result.lng;
                    mCarGeoPoint = new KartorMapLatLng(mCarLat, mCarLng);
                    KartorMapUtils.coordinateFromWgs84ToBaidu(mCarGeoPoint);
                    mCarLat = mCarGeoPoint.lat;
                    mCarLng = mCarGeoPoint.lng;
                    mCarMarker.setLatLng(mCarGeoPoint);
                    mCarMarker.setMarkerDrawable(iconDrawable);
                    mMapManager.updateOverlayItem(mCarMarker);
                }

                // Each change replaces the circle at the new point, and the radius is set just
                // below. When the status is unchanged, the existing circle is kept.
                if (mCircleOverlay == null || carStatusChanged)
                {
                    if (mCircleOverlay != null)
                    {
                        mCircleOverlay.remove();
                    }
                    mCircleOverlay = mMapManager.addCarLocOverlay(mCarGeoPoint, 0);
                }
                // While the car position button is checked, every applied update re-centres the
                // map on the car.
                if (mCarPositionBtn.isChecked())
                {
                    mMapManager.setCenter(mCarGeoPoint);
                }
                if (isFirstLoad)
                {
                    mMapManager.setCenter(mCarGeoPoint);
                    isFirstLoad = false;
                }
                // The accuracy circle only shows when the last zoom reported to showCarAccuracy
                // was at or above 16. Otherwise its radius is set to zero.
                if (mIsShowAccuracy)
                {
                    setCarAccuracy();
                }
                else
                {
                    mCircleOverlay.setRadius(0);
                }

                // 加载车辆地址
                AddressLoader.getInstance()
                        .loadAddress(mCarLat, mCarLng, CoordinateType.BD09_LL, new AddressLoadingListener()
                        {
                            @Override
                            public void onLoadingStarted(double lat, double lng, CoordinateType coordinate, TextAware textAware)
                            {

                            }

                            @Override
                            public void onLoadingFailed(double lat, double lng, CoordinateType coordinate, TextAware textAware,
                                    FailReason failReason)
                            {

                            }

                            @Override
                            public void onLoadingComplete(double lat, double lng, CoordinateType coordinate, TextAware textAware,
                                    CharSequence address)
                            {
                                if (MyTextUtils.isNotEmpty(address) && mViewMode == MODE_DETAIL_VIEW)
                                {
                                    ViewUtils.visible(mCarHomeCarAddressLayout);
                                    mCarHomeCarAddressText.setText(address);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(double lat, double lng, CoordinateType coordinate, TextAware textAware)
                            {

                            }
                        });
                // Schedules the next poll only on this fully applied path.
                if (!mIsDataStopped)
                {
                    mUiHandler.postDelayed(mViewPagerPlayRunnable, GET_LOCATION_INTERVAL);
                }
            }

            @Override
            public void onFailure(GetUserCarHomeStatusTask.QueryParams queryParams, Void v, GetUserCarHomeStatusTask.ResJO resJo)
            {
                if (!mIsDataStopped)
                {
                    mUiHandler.postDelayed(mViewPagerPlayRunnable, GET_LOCATION_INTERVAL);
                }
            }

            @Override
            public void onError(Throwable t)
            {
                if (!mIsDataStopped)
                {
                    mUiHandler.postDelayed(mViewPagerPlayRunnable, GET_LOCATION_INTERVAL);
                }
            }

            @Override
            public boolean acceptResp()
            {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Starts true so the circle is drawn before any zoom change is reported.
     */
    private boolean mIsShowAccuracy = true;

    /**
     * 根据缩放层级显示车辆精度范围
     */
    public void showCarAccuracy(float mapStatusZoom)
    {
        // Records the zoom threshold result for later status updates, then applies it to the
        // current circle if one exists. For example, zoom 15.5 sets the radius to 0, and zoom 16
        // restores the capped accuracy radius.
        mIsShowAccuracy = mapStatusZoom >= 16.0F;
        if (mCircleOverlay == null)
        {
            return;
        }

        if (mIsShowAccuracy)
        {
            mCircleOverlay.setRadius((int) mCarAccuracy);
        }
        else
        {
            mCircleOverlay.setRadius(0);
        }
    }

    void detailSucessLayoutChange(GetUserCarHomeDetailTask.ResJO.Result data)
    {
        // A bound car shows the map, the inform row and the status toggles. An unbound car shows
        // the unbind layout with parallax and hides the map, the track row and the toggles.
        if (isBind)
        {
            ViewUtils.gone(mCarHomeUnbindLayout);
            ViewUtils.visible(mCarHomeMapMainLayout);
            ViewUtils.visible(mCarHomeInformLl);
            ViewUtils.visible(mCarHomeStatusCb);
            ViewUtils.visible(mCarHomeMapStatusCb);
        }
        else
        {
            parallaxViewByView(mCarHomeUnbindLayout);
            ViewUtils.visible(mCarHomeUnbindLayout);
            ViewUtils.gone(mCarHomeMapMainLayout);
            ViewUtils.gone(mCarHomeTrackLayout);
            ViewUtils.gone(mCarHomeStatusCb);
            ViewUtils.gone(mCarHomeMapStatusCb);
        }

        // The response's display name and plate replace the values taken from the intent. The
        // plate is also kept in mCarPlate.
        setHeaderTitle(data.getDisplayName());
        mCarHomePlateText.setText(data.plate);
        mCarHomeCarPlateTv.setText(data.getDisplayName());
        mCarPlate = data.plate;
        ImageLoaderHelper.displayAvatar(data.path, mUserCarHomePicV);
        ImageLoaderHelper.displayAvatar(data.path, mUserCarHomeHeaderImg);

        // Status "1" checks both toggles and "2" unchecks them. Any other value, including null,
        // hides both toggles.
        if ("1".equals(data.status))
        {
            mCarHomeStatusCb.setChecked(true);
            mCarHomeMapStatusCb.setChecked(true);
        }
        else if ("2".equals(data.status))
        {
            mCarHomeStatusCb.setChecked(false);
            mCarHomeMapStatusCb.setChecked(false);
        }
        else
        {
            ViewUtils.gone(mCarHomeStatusCb);
            ViewUtils.gone(mCarHomeMapStatusCb);
        }

        if (CarInfo.isCarDeviceTypeEnterprise(data.dtype))
        {
            ViewUtils.visible(mCommonCarDeviceTypeEnterprise);
            ViewUtils.visible(mCommonCarDeviceTypeEnterprise1);
        }
        else
        {
            ViewUtils.gone(mCommonCarDeviceTypeEnterprise);
            ViewUtils.gone(mCommonCarDeviceTypeEnterprise1);
        }

        // A positive numeric fuel value fills the inform text. An empty, zero or negative value
        // shows the no-trip-yesterday text instead.
        if (MyTextUtils.isNotEmpty(data.fuel))
        {
            if (Double.valueOf(data.fuel) > 0)
            {

                String info = String.format(getString(R.string.car_inform_desc), data.fuel);
                mCarHomeInformTv.setText(info);
            }
            else
            {
                mCarHomeInformTv.setText("没有昨天的行车记录哟");
            }
        }
        else
        {
            mCarHomeInformTv.setText("没有昨天的行车记录哟");
        }

        // The next-maintenance line shows only when maintain_mile is a positive number.
        if (MyTextUtils.isNotEmpty(data.maintain_mile))
        {
            if (Double.valueOf(data.maintain_mile) > 0)
            {
                ViewUtils.visible(mCarHomeNextMaintainMileText);
                String maintain = String.format(getString(R.string.car_maintain_mile_desc), data.maintain_mile);
                mCarHomeNextMaintainMileText.setText(maintain);
            }
            else
            {
                ViewUtils.gone(mCarHomeNextMaintainMileText);
            }
        }
        else
        {
            ViewUtils.gone(mCarHomeNextMaintainMileText);
        }

        String illegal = data.violation;
        ViewUtils.visible(mCarHomeBreakruleLl);
        // The violation row is always visible. It shows the count unless the value is empty or
        // "0", in which case it shows the no-new-rules text.
        if (MyTextUtils.isNotEmpty(illegal) && !"0".equals(illegal))
        {

            String rural = String.format(getString(R.string.car_break_rule_count_desc), data.violation);
            mCarHomeBreakruleTv.setText(rural);
        }
        else
        {
            mCarHomeBreakruleTv.setText(getString(R.string.none_new_break_rules));
        }

        // A "-" or empty hfuel means fuel data is not supported.
        if ("-".equals(data.hfuel) || MyTextUtils.isEmpty(data.hfuel))
        {
            mCarHomeHfuel.setText(getString(R.string.nonsupport_oil_info));
        }
        else
        {
            mCarHomeHfuel.setText(getString(R.string.car_home_fuel, data.hfuel));
        }

        mCarConditionTv.setText(getString(R.string.detail_title));
    }

    void parallaxViewByView(View view)
    {
        if (mScrollView != null)
        {
            mScrollView.parallaxViewBy(view, 0.5f);
        }
    }

    void initMap()
    {
        // Creates the map manager and hands it to the traffic switch and the bubble controller,
        // which both depend on it. The listeners then react to marker clicks, zoom changes and the
        // first map load.
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager(), false);
        mMapTrafficSwitchButton.setMapManager(mMapManager);
        mMapPopViewController = new MapPopViewController(mActivity, mMapManager, false, null);
        mMapPopViewController.setNavBtnBg(R.drawable.route_plan_btn_bg_selector);
        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener()
        {
            @Override
            public void onMarkerClick(KartorMapMarker marker)
            {
                // Toggles the bubble only for the car marker and only while acc is "0". The second
                // argument opens the bubble if it was not showing and closes it if it was.
                if (marker != null && "location_Point".equals(marker.getType()) && "0".equals(mCarStatus))
                {
                    mMapPopViewController.setPopView(marker, !marker.isHasInfoWindowShowed(),
                            ImageUtils.dip2px(mActivity, -13));
                }
            }
        });
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener()
        {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i)
            {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus)
            {
            }

            @Override
            public void onMapStatusChange(MapStatus status)
            {
                // While the map moves, the scale control stays visible and both accuracy displays
                // follow the zoom. The scale is hidden one second after movement finishes.
                if (mMapManager != null)
                {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(status.zoom);
                    showCarAccuracy(status.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus)
            {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mMapManager != null)
                        {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
            }
        });
        mMapManager.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback()
        {
            @Override
            public void onMapLoaded()
            {
                // Once the map is loaded, the maximum accuracy is set first, because
                // setCarAccuracy caps the radius with it. Then the zoom rule and the cap are
                // applied to any existing circle.
                if (mMapManager != null)
                {
                    mMapManager.setMaxAccuracy();
                    showCarAccuracy(mMapManager.getZoom());
                    setCarAccuracy();
                }
            }
        });
    }

    /**
     * 设置车辆精度范围
     */
    public void setCarAccuracy()
    {
        if (mCircleOverlay == null)
        {
            return;
        }
        // Caps the server accuracy at the map's maximum. For example, 350 with a maximum of 200
        // gives radius 200, and 80 gives 80. The cast to int drops the fraction.
        mCarAccuracy = mResultAccuracy > mMapManager.getMaxAccuracy() ? mMapManager.getMaxAccuracy() : mResultAccuracy;
        mCircleOverlay.setRadius((int) mCarAccuracy);
    }

    @OnClick(R.id.header_right)
    void toSetting()
    {
        KartorStatsCommonAgent.onEvent(mActivity, "1140003001");
        // When the back tag has that exact value, the editor opens with request code 2071. A
        // RESULT_OK from it then finishes this screen in onActivityResult.
        if ("delcar_clear_top_groupcars".equals(mBack))
        {
            ActivityNav.car().startEditCar(mActivity, mCarId, mBack, mPageInfo, 2071);
        }
        else
        {
            ActivityNav.car().startEditCar(mActivity, mCarId, mBack, mPageInfo);
        }

    }

    @OnClick(R.id.map_trace_layout)
    void showDetail()
    {
        // 切换到 detail 视图
        mViewMode = MODE_DETAIL_VIEW;
        // Hides the map controls and the bubble, shows the address row again only if it already
        // has text, and animates the detail panel back.
        ViewUtils.gone(mMapFunLayout);
        ViewUtils.gone(mNavigateModeLayout);

        if (mMapPopViewController != null)
        {
            mMapPopViewController.hideInfoWindow();
        }

        if (MyTextUtils.isNotEmpty(mCarHomeCarAddressText.getText()))
        {
            ViewUtils.visible(mCarHomeCarAddressLayout);
        }

        collapseBottomPanel();
    }

    @OnClick(R.id.car_position_btn)
    void toUserCenter()
    {
        // The car position button is a CheckBox. Tapping it centres the map on the phone's own
        // location and unchecks it, which stops the per-poll re-centring on the car. Without a
        // known location, a wait toast is shown instead.
        if (mMapManager.getCurrLocation() == null)
        {
            ToastUtils.show(mActivity, getString(R.string.location_failure_please_wait));
        }
        else
        {
            mCarPositionBtn.setChecked(false);
            mMapManager.setCenter(mMapManager.getCurrLocation());
        }
    }

    @OnClick(R.id.car_pos_btn)
    void toCarCenter()
    {
        // Centres on the car only when the car position button is checked.
        if (mCarPositionBtn.isChecked())
        {
            mMapManager.setCenter(mCarGeoPoint);
        }
    }

    @OnClick(R.id.car_chat_text)
    void toCarChat()
    {
        // 点击去聊天
        KartorStatsCommonAgent.onEvent(mActivity, "1140003005");
        // The blocking dialog stays up across both chained requests. Every failure or error path
        // dismisses it, as does the success of the second request.
        mBlockDialog.show();
        // 去聊天前获取车辆群组
        GroupWebService.getInstance().getGroup(true, mCarId, "2",
                new MyAppServerTaskCallback<GetGroupTask.QueryParams, GetGroupTask.BodyJO, GetGroupTask.ResJO>()
                {
                    @Override
                    public void onSuccess(GetGroupTask.QueryParams queryParams, GetGroupTask.BodyJO bodyJo,
                            GetGroupTask.ResJO resJo)
                    {
                        // The group id returned here drives the member request. The chat screen
                        // only opens if that id is non-empty.
                        final String groupId = resJo.result.gid;
                        requestGroupMembersInfo(groupId);
                    }

                    @Override
                    public void onFailure(GetGroupTask.QueryParams queryParams, GetGroupTask.BodyJO bodyJo,
                            GetGroupTask.ResJO resJo)
                    {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resJo);
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp()
                    {
                        return !isDestroyedCompat();
                    }
                });
    }

    void requestGroupMembersInfo(final String groupId)
    {
        GroupWebService.getInstance().getGroupInfoAndMember(true, groupId, new GetGroupInfoAndMemberTaskCallback()
        {
            @Override
            public void onSuccess(GetGroupInfoAndMemberTask.QueryParams queryParams, Void body,
                    GetGroupInfoAndMemberTask.ResJO resJo)
            {
                // The super calls let the base callback handle the response before this screen
                // dismisses the dialog.
                super.onSuccess(queryParams, body, resJo);
                mBlockDialog.dismiss();
                if (MyTextUtils.isNotEmpty(groupId))
                {
                    ActivityNav.chat().startCarChat(mActivity, groupId, mCarId, null);
                }
            }

            @Override
            public void onFailure(GetGroupInfoAndMemberTask.QueryParams queryParams, Void body,
                    GetGroupInfoAndMemberTask.ResJO resJo)
            {
                super.onFailure(queryParams, body, resJo);
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable t)
            {
                super.onError(t);
                mBlockDialog.dismiss();
            }

            @Override
            public boolean acceptResp()
            {
                return !isDestroyedCompat();
            }
        });
    }

    @OnClick(R.id.car_home_car_condition_image)
    void toCarCondition()
    {
        // 车况
        KartorStatsCommonAgent.onEvent(mActivity, "030105");
        ActivityNav.car().startCarCondition(mActivity, mCarId, mPageInfo);
    }

    @OnClick(R.id.car_home_car_home_circlre)
    void toCarCirle()
    {
        ActivityNav.car().startCarCircleManage(mActivity, mCarId, mPageInfo);
    }

    @OnClick(R.id.car_home_track_text)
    void doOpenMap()
    {
        // A bound car switches to map view. An unbound car starts a binding flow instead, and the
        // non-LiBao guide returns through request code 4900.
        if (isBind)
        {
            // 切换到 map 视图
            mViewMode = MODE_MAP_VIEW;
            // The map view hides the send button and address row, shows the map controls, and
            // expands the map. The bubble opens at once when acc is "0".
            ViewUtils.gone(mSendBtn);
            ViewUtils.gone(mCarHomeCarAddressLayout);
            ViewUtils.visible(mMapFunLayout);
            ViewUtils.visible(mNavigateModeLayout);
            expandBottomPanel();

            if (mMapPopViewController != null && "0".equals(mCarStatus))
            {
                mMapPopViewController.setPopView(mCarMarker, true, ImageUtils.dip2px(mActivity, -13));
            }
        }
        else
        {
            if (AppHelper.getInstance().isLiBaoAppUser())
            {
                // 绑定里宝设备
                ActivityNav.car().startLiBaoBindCarDevice(mActivity, mCarId, "",
                        2008, mPageInfo, null);
            }
            else
            {
                CarEntity carEntity = new CarEntity();
                carEntity.setCarId(mCarId);
                ActivityNav.car().startBindCarDeviceGuideForResult(mActivity, 4,
                        4900, carEntity, mPageInfo);
            }
        }
    }

    @OnClick(R.id.account_text)
    void toAccount()
    {
        ActivityNav.car().startMemorabiliaActivity(mActivity, mCarId, mPageInfo, 0L);
    }

    @OnClick(R.id.car_home_car_inform_image)
    void toCarInform()
    {
        KartorStatsCommonAgent.onEvent(mActivity, "1140003002");
        if (isBind)
        {
            ActivityNav.car().startCarInform(mActivity, mCarId, mPageInfo);
        }
        else
        {
            CarPromptUtils.showNoCarDeviceDialog(mActivity, mCarId);
        }
    }

    @OnClick(R.id.car_breakrule_text)
    void toBreakRule()
    {
        KartorStatsCommonAgent.onEvent(mActivity, "1140003003");
        ActivityNav.car().startCarBreakRule(mActivity, mCarId, mPageInfo);
    }

    @OnClick(R.id.car_car_condition_text)
    void toNewCarCondition()
    {
        KartorStatsCommonAgent.onEvent(mActivity, "1140003004");
        if (isBind)
        {
            ActivityNav.car().startDetailInCarCondition(mActivity, mCarId, mPageInfo);
        }
        else
        {
            CarPromptUtils.showNoCarDeviceDialog(mActivity, mCarId);
        }
    }

    /**
     * Duration in milliseconds that both the expand and collapse animations use.
     */
    int mBottomPanelSwitchAnimDuration = 400;// 底部面板切换动画的时长
    int mMapParentHeight;
    int mDetailLayoutHeight;

    /**
     * Must run before collapseBottomPanel, because it records the map height, the scroll view
     * height and the marker screen point that the collapse restores.
     */
    void expandBottomPanel()
    {
        mScrollView.scrollTo(0, 0);
        mMapParentHeight = mCarHomeMapMainLayout.getHeight();
        mDetailLayoutHeight = mScrollView.getHeight();
        mTargetScreen = mMapManager.getTargetScreen();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mCarHomeMapMainLayout.setLayoutParams(params);

        // Animates the scroll view's height from its current value down to zero, so the full-size
        // map shows through.
        Animation animation = new ExpandAnimation(mScrollView, mScrollView.getHeight(), 0);
        animation.setDuration(mBottomPanelSwitchAnimDuration);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Moves the marker target down by half the height the map gained, less 42 dp. For
                // example, a map growing from 600 px to 1800 px with 42 dp equal to 126 px gives
                // (1800 - 126 - 600) / 2 = 537 px, using integer division.
                int sizeLack = mCarHomeMapMainLayout.getHeight() - ViewUtils.dip2px(mActivity, 42) - mMapParentHeight;
                sizeLack = sizeLack / 2;
                mMapManager.setTargetScreen(new Point(mTargetScreen.x, mTargetScreen.y + sizeLack));
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        mScrollView.startAnimation(animation);
    }

    void collapseBottomPanel()
    {
        // Grows the scroll view from zero back to the height recorded by expandBottomPanel. The
        // end listener then restores the map's original height and marker point.
        Animation animation = new ExpandAnimation(mScrollView, 0, mDetailLayoutHeight);
        animation.setDuration(mBottomPanelSwitchAnimDuration);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        mMapParentHeight);
                mCarHomeMapMainLayout.setLayoutParams(params);

                mMapManager.setTargetScreen(mTargetScreen);

                ViewUtils.visible(mSendBtn);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        mScrollView.startAnimation(animation);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Stops polling and GPS control while the screen is not in the foreground. onResume starts
        // both again.
        stopGetCarLocation();
        mControlGps.stopControlGps();
    }

    @Override
    protected void onBackBtnClick()
    {
        backEvent();
    }


    @Override
    public void onBackPressed()
    {
        backEvent();
    }


    void backEvent()
    {
        // Back from map view returns to the detail view. It finishes the screen only in detail
        // view or when the car is unbound.
        if (mViewMode == MODE_MAP_VIEW && isBind)
        {
            showDetail();
        }
        else
        {
            finish();
        }
    }

    /**
     * Status callbacks check this flag before rescheduling, so once stopGetCarLocation sets it,
     * in-flight responses do not restart the loop.
     */
    volatile boolean mIsDataStopped; // 请求实时位置是否终止
    private static final int GET_LOCATION_INTERVAL = 8 * 1000; // 自动刷新请求实时位置数据间隔
    private Handler mUiHandler = new Handler();

    // 自动刷新请求实时位置数据
    Runnable mViewPagerPlayRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            requestCarStatus();
        }
    };

    /**
     * Sets the flag and also removes any poll already queued. Clearing the queue alone would let
     * an in-flight response post a new one.
     */
    void stopGetCarLocation()
    {
        mIsDataStopped = true;
        mUiHandler.removeCallbacks(mViewPagerPlayRunnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // Request code 2071 comes from the car editor started in toSetting.
            case 2071:
                if (resultCode == RESULT_OK)
                {
                    finish();
                }
                break;
            // Request code 4900 comes from the device binding guide. A returned non-empty device
            // id marks the car as bound and swaps the unbind layout for the map without reloading
            // the details.
            case 4900:
                if (resultCode == RESULT_OK)
                {
                    String deviceId = IntentExtra.getDeviceId(data);
                    if (MyTextUtils.isNotEmpty(deviceId))
                    {
                        ViewUtils.gone(mCarHomeUnbindLayout);
                        ViewUtils.visible(mCarHomeMapMainLayout);
                        isBind = true;
                    }
                }
                break;
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "26");

        if (mMapManager != null)
        {
            mMapManager.onStop();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The manager is set to null after onDestroy so the map listeners' null checks skip any
        // later callbacks.
        if (mMapManager != null)
        {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }
}
