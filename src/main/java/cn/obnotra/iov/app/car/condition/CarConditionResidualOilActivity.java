/*
 * Shows a map of gas stations near the device's located position for the oil-level check items.
 * onCreate reads the check type, title and description from the intent, builds the map and a
 * marker pop-up, and then waits for the first valid device location. That location triggers one
 * request to the app's own gas-station service. If the service signals onGoBaidu, a keyword
 * nearby-POI search runs instead, guarded by a 45-second timeout toast. Either result list becomes
 * markers whose z-index equals their list position, and the pop-up's navigation button uses that
 * index to pick the destination.
 */
package cn.obnotra.iov.app.car.condition;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseDetectActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GasStationInfoCallBack;
import cn.obnotra.iov.app.webapi.task.GetGasStationTask;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnPoiSearchListener lets mKartorSearch deliver nearby-search results straight to
 * onPoiSearch.
 */
public class CarConditionResidualOilActivity extends BaseDetectActivity implements ISearch.OnPoiSearchListener {

    /**
     * This is both the page size asked of the map search and the cap on how many search results
     * onPoiSearch converts.
     */
    private static final int PAGE_CAPACITY = 50;
    /**
     * This radius is used for the first service request and for the map search.
     */
    private static final int RANGE_DISTANCE = 2000;

    private KartorMapManager mMapManager;
    private KartorSearch mKartorSearch;
    /**
     * The last accepted device location. It is null until a non-negative fix arrives, and the
     * navigation button uses it as the route start.
     */
    private KartorMapLatLng mLatLng;
    private String mCarId;
    private String mDataDescription;
    private String mDataTyoe;
    private String mTitle;

    @BindView(R.id.car_checked_item_prompt_tv)
    TextView mPromptTv;
    @BindView(R.id.person_nav_btn)
    ImageButton mPersonNavBtn;

    /**
     * Markers are stored in creation order, so a marker's z-index is also its position in this
     * list.
     */
    private ArrayList<KartorMapMarker> mMapManagerMarkers = new ArrayList<>();
    private View mPopView;
    private TextView mPopTitle;
    private TextView mPopContent;
    private ViewGroup mNavigationBtn;
    private boolean mIsWarning;
    /**
     * This flag is true until the first valid location arrives, and it keeps the station request
     * to a single run.
     */
    private boolean isFirstLocation = true;
    /**
     * The value is -1 until a marker is tapped, after which it holds that marker's z-index.
     */
    private int mCurrentPoiIndex = -1;

    /**
     * Posted when the map search starts and removed when results arrive, when the request cannot
     * be sent, or in onDestroy. If none of those happen within 45 seconds, it shows the failure
     * toast.
     */
    private Runnable mRunnableDismiss = new Runnable() {
        @Override
        public void run() {
            ToastUtils.showFailure(mActivity, getString(R.string.car_oil_search));
        }
    };
    /**
     * The Handler is built during activity construction, so it posts to the thread that created
     * the activity.
     */
    private Handler mHandle = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. ButterKnife binds mPromptTv before initView uses it,
        // getIntentData fills the type and title that initView reads, and initMap creates
        // mMapManager before getDeviceLocation registers on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_checked_item_map_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        getIntentData();
        initMap();
        initView();
        getDeviceLocation();
    }


    @Override
    public String[] getStatsPageInfo() {
        // Returns a single fixed page identifier for statistics.
        return new String[]{"1240012"};
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mDataTyoe = IntentExtra.getDetectionType(intent);
        mCarId = IntentExtra.getCarId(intent);
        mTitle = IntentExtra.getDetectionTitle(intent);
        mDataDescription = IntentExtra.getDetectionDes(intent);
        // A blank type only shows a toast and carries on. For any type other than web_beijing_oil,
        // a missing title or description returns early, which also skips the mIsWarning assignment
        // and leaves it false.
        if (MyTextUtils.isBlank(mDataTyoe)) {
            ToastUtils.showFailure(mActivity, getString(R.string.param_error));
        } else if (!"web_beijing_oil".equals(mDataTyoe)) {
            // data is null
            if (mTitle == null || mDataDescription == null) {
                ToastUtils.showFailure(mActivity, getString(R.string.param_error));
                return;
            }
        }
        mIsWarning = "deal_oil".equals(mDataTyoe);
    }

    private void initView() {
        setHeaderTitle(mTitle);
        setLeftTitle();
        ViewUtils.visible(mPersonNavBtn);
        // 北京平台的油量数据不显示提示文案
        if ("web_beijing_oil".equals(mDataTyoe)) {
            ViewUtils.gone(mPromptTv);
        } else {
            // other data type
            setDetectTitle(mDataDescription);
            ViewUtils.visible(mPersonNavBtn);
            ViewUtils.visible(mPromptTv);
            // Types other than deal_oil and notice_oil get an empty prompt text.
            String content = "";
            if ("deal_oil".equals(mDataTyoe)) {
                content = getString(R.string.residual_oil_deal_summary_des);
            } else if ("notice_oil".equals(mDataTyoe)) {
                content = getString(R.string.residual_oil_notice_summary_des);
            }
            mPromptTv.setText(content);
        }
    }


    void initMap() {
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager(), R.id.mapFragment);

        // The scale control and accuracy display are shown while the map moves, then hidden one
        // second after the move finishes.
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // This check matters because onDestroy nulls mMapManager, and a delayed runnable
                // may still fire afterwards.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
            }
        });

        mKartorSearch = new KartorSearch();
        mKartorSearch.setOnPoiSearchListener(this);

        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker kartorMapMarker) {
                // Tapping a marker toggles its pop-up. If the window is already showing it hides,
                // otherwise it shows.
                setPopView(kartorMapMarker, kartorMapMarker.isHasInfoWindowShowed() ? false : true);
            }
        });
        mPopView = getLayoutInflater().inflate(R.layout.car_checked_map_pop_view, null);
        mPopTitle = (TextView) mPopView.findViewById(R.id.map_pop_title);
        mPopContent = (TextView) mPopView.findViewById(R.id.map_pop_content);
        mNavigationBtn = (ViewGroup) mPopView.findViewById(R.id.map_pop_navigation_btn);
        mNavigationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation needs both the map's current location and a device location. The
                // route starts at mLatLng and ends at the marker found by mCurrentPoiIndex.
                if (mMapManager.getCurrLocation() != null && mLatLng != null) {
                    KartorMapMarker kartorMapMarker = mMapManagerMarkers.get(mCurrentPoiIndex);
                    KartorMapNavigation.startBaiduNavi(mActivity, new KartorMapLatLng(mLatLng.lat, mLatLng.lng),
                            new KartorMapLatLng(kartorMapMarker.getLatLng().lat, kartorMapMarker.getLatLng().lng));
                } else {
                    ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
                }
            }
        });
    }

    private void getDeviceLocation() {
        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(KartorMapLatLng location) {
                //location can not be invalid
                if (location.lat < 0 || location.lng < 0) {
                    ToastUtils.showFailure(mActivity, getString(R.string.common_text_location_fail));
                    return;
                }
                mLatLng = location;
                // Only the first accepted location starts a search. Later fixes just refresh
                // mLatLng, which is the navigation start.
                if (isFirstLocation) {
                    isFirstLocation = false;
                    requestInfo(location.lng, location.lat, RANGE_DISTANCE);
                }
            }
        });
    }

    private void requestInfo(final double longitude, final double latitude, final int distance) {
        // Each outcome of the service call goes to its own callback. A station list draws markers,
        // onGoBaidu falls back to the map search, and the failure and no-data callbacks only show
        // toasts.
        CarWebService.getInstance().getGasStationInformation(longitude, latitude, distance, new GasStationInfoCallBack() {
            @Override
            public void onSuccessCustomGasPoi(List<GetGasStationTask.ResJO.Result.CustomGasPoi> customGasPois) {
                dealResult(customGasPois);
            }

            @Override
            public void onGoBaidu() {
                requestBaiduInfo(longitude, latitude, distance);
            }

            @Override
            public void onFailure() {
                ToastUtils.showFailure(mActivity, getString(R.string.residual_oil_failure));
            }

            @Override
            public void onData() {
                ToastUtils.show(mActivity, getString(R.string.residual_oil_no_data_near));
            }

            @Override
            public boolean acceptResp() {
                // Reports whether this activity is still alive, so replies arriving after
                // destruction can be dropped.
                return !(CarConditionResidualOilActivity.this.isDestroyedCompat());
            }
        });
    }

    private void requestBaiduInfo(double mLongitude, double mLatitude, int mDistance) {
        PoiNearbyOption poiNearbyOption = new PoiNearbyOption();
        poiNearbyOption.setKeyword(getString(R.string.car_oil_name));
        // KartorMapLatLng takes latitude first, the reverse of this method's longitude-first
        // parameters.
        poiNearbyOption.setLocation(new KartorMapLatLng(mLatitude, mLongitude));
        poiNearbyOption.setPageCapacity(PAGE_CAPACITY);
        poiNearbyOption.setRadius(RANGE_DISTANCE);
        //45秒时还没回来提示获取油站失败
        mHandle.postDelayed(mRunnableDismiss, 45 * 1000);
        // If the search cannot even be sent, the failure is shown at once and the pending timeout
        // is cancelled.
        if (!mKartorSearch.requestNearbyPoi(poiNearbyOption)) {
            ToastUtils.showFailure(mActivity, getString(R.string.residual_oil_failure));
            mHandle.removeCallbacks(mRunnableDismiss);
        }
        // This clears the flag a second time. getDeviceLocation has already cleared it before the
        // first request.
        isFirstLocation = false;
    }

    @OnClick(R.id.person_nav_btn)
    void setPersonCenter() {
        // Recentres the map on the map manager's current location rather than on the device
        // location in mLatLng.
        mMapManager.setCenter(mMapManager.getCurrLocation());
    }

    private void setPopView(KartorMapMarker kartorMapMarker, boolean showInfoWindow) {
        if (kartorMapMarker == null) {
            return;
        }
        mMapManager.setCenter(kartorMapMarker.getLatLng());
        mPopView.invalidate();
        mPopTitle.setText(kartorMapMarker.getTitle());
        mPopContent.setText(kartorMapMarker.getType());
        // The z-index is stored so the navigation button can look this marker up in
        // mMapManagerMarkers.
        mCurrentPoiIndex = kartorMapMarker.getZIndex();
        if (showInfoWindow) {
            // The info window is anchored at the marker with a negative 70 dp offset converted to
            // pixels. The other markers' shown flags are then reset so only this one counts as
            // open.
            mMapManager.showInfoWindow(mPopView, kartorMapMarker.getLatLng(), -ViewUtils.dip2px(mActivity, 70));
            KartorMapUtils.resetMarkerInfoWindowShowState(mMapManagerMarkers, kartorMapMarker);
        } else {
            mMapManager.hideInfoWindow();
        }
        kartorMapMarker.setHasInfoWindowShowed(showInfoWindow);
    }

    @Override
    public void onPoiSearch(List<PoiResult> listResult) {
        ArrayList<PoiResultEntity> pois = new ArrayList<>();
        // A null or empty result list shows the no-station toast and draws nothing.
        if (listResult != null && listResult.size() > 0) {
            for (PoiResult poiResult : listResult) {
                if (poiResult == null) {
                    continue;
                }
                PoiResultEntity info = new PoiResultEntity();
                info.setAddress(poiResult.getAddress());
                info.setCity(poiResult.getCity());
                info.setName(poiResult.getName());
                info.setLatitude(poiResult.getLocation().lat);
                info.setLongitude(poiResult.getLocation().lng);
                pois.add(info);
                // Conversion stops once 50 valid entries exist. Null entries are skipped and do
                // not count towards the cap.
                if (pois.size() >= PAGE_CAPACITY) {
                    break;
                }
            }
            searchPoiSucceed(pois);
        } else {
            ToastUtils.show(mActivity, getString(R.string.car_oil_nearby_no_station));
        }
        // The timeout is cancelled on every search result, empty or not.
        mHandle.removeCallbacks(mRunnableDismiss);
    }

    private void dealResult(List<GetGasStationTask.ResJO.Result.CustomGasPoi> customGasPois) {
        ArrayList<PoiResultEntity> pois = new ArrayList<>();
        // Unlike onPoiSearch, this path has no cap on how many stations are converted.
        if (customGasPois != null && customGasPois.size() > 0) {
            for (GetGasStationTask.ResJO.Result.CustomGasPoi customGasPoi : customGasPois) {
                if (customGasPoi == null) {
                    continue;
                }
                PoiResultEntity info = new PoiResultEntity();
                info.setAddress(customGasPoi.address);
                // Every station from the app's service gets the same fixed city string.
                info.setCity("\u91cd\u5e86");
                info.setName(customGasPoi.name);
                info.setLatitude(customGasPoi.lat);
                info.setLongitude(customGasPoi.lng);
                pois.add(info);
            }
            searchPoiSucceed(pois);
        } else {
            ToastUtils.show(mActivity, getString(R.string.car_oil_nearby_no_station));
        }
    }

    private void searchPoiSucceed(ArrayList<PoiResultEntity> pois) {
        // An empty list leaves the map untouched, including any markers already on it.
        if (pois == null || pois.size() <= 0) {
            return;
        }
        ArrayList<KartorMapLatLng> list = new ArrayList<>();
        for (int i = 0; i < pois.size(); i++) {
            PoiResultEntity info = pois.get(i);
            KartorMapMarker kartorMapMarker = new KartorMapMarker();
            KartorMapLatLng kartorMapLatLng = new KartorMapLatLng(info.getLatitude(), info.getLongitude());
            kartorMapMarker.setZIndex(i);
            kartorMapMarker.setTitle(info.getName());
            kartorMapMarker.setType(info.getAddress());
            kartorMapMarker.setMarkerSrcId(R.drawable.map_gas_station_icon);
            kartorMapMarker.setLatLng(kartorMapLatLng);
            // Every station becomes a marker. For 25 stations, 25 markers are added with z-indexes
            // 0 to 24.
            mMapManagerMarkers.add(kartorMapMarker);
            // Only the first 10 stations shape the map frame. With 25 stations, the view fits
            // stations 0 to 9 while all 25 stay drawn.
            if (i < 10) {
                list.add(kartorMapLatLng);
            }
        }
        // Old markers are cleared from the map before the full list is added, so redraws do not
        // stack.
        mMapManager.clearMapMarkers();
        mMapManager.addOverlayItem(mMapManagerMarkers);
        mMapManager.frameMap(KartorMapUtils.getMapRange(list));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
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
        // The timeout and search are released first. The map manager is then destroyed and nulled,
        // so late map callbacks skip it through their null checks.
        if (mHandle != null) {
            mHandle.removeCallbacks(mRunnableDismiss);
        }
        if (mKartorSearch != null) {
            mKartorSearch.destroy();
        }
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
        super.onDestroy();
    }
}
