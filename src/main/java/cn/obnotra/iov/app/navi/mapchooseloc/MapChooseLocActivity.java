/*
 * Lets the user pick a place by dragging a map; whenever the map stops moving, its center is
 * reverse-geocoded and the nearest POI, or the plain address, is shown in a PoiSearchView. The
 * device location is turned into an address separately, and the first such fix centers the map.
 * The use type from the intent decides the mode: in navigation mode the navigate row is shown and
 * a click starts Baidu navigation from the device location to the chosen center and records it in
 * search history; in collect mode that row is hidden and the car id and address type go to the
 * PoiSearchView. A blocking dialog stays up from creation until the first location is displayed.
 */
package cn.obnotra.iov.app.navi.mapchooseloc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.PoiInfo;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.data.database.DbHelperGeocodingAddress;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.PoiSearchView;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cqsijian.android.geocoding.addressloader.TextAware;
import com.cqsijian.android.geocoding.addressloader.assist.FailReason;
import com.cqsijian.android.geocoding.addressloader.listener.AddressLoadingListener;
import com.cqsijian.android.geocoding.addressloader.util.MemoryCacheUtil;
import com.cqsijian.android.util.location.CoordinateType;

import java.util.List;

public class MapChooseLocActivity extends BaseActivity implements ISearch.OnReverseGeocodeListener {

    /**
     * Intent extra key for the mode; when the extra is absent loadParams falls back to
     * USE_TYPE_FOR_NAVI.
     */
    public static final String USE_TYPE_KEY = "map_use_type_key";

    public static final int USE_TYPE_FOR_COLLECT = 1;   // 作为地图选址添加收藏地
    public static final int USE_TYPE_FOR_NAVI = 2;      // 地图选址进行巡航

    @BindView(R.id.poi_info)
    PoiSearchView mPoiSearchView;
    @BindView(R.id.navi_layout)
    LinearLayout mNaviLayout;

    private KartorMapManager mMapManager;
    private int mUseType;
    /**
     * 从收藏中地址过来，地址类型（家 ／ 公司）
     */
    private int mSetType;
    /**
     * 从收藏中过来的车id
     */
    private String mCid;
    /**
     * Latest device location as an entity, null until the first address load completes; that null
     * state is what makes only the first fix recenter the map.
     */
    private PoiResultEntity myLocation;
    private Handler mHandle;
    private KartorSearch mKartorSearch;

    private PoiResultEntity mCenterLocation;//记录拖动地图后非定位的地址

    private static final int SEARCH_TYPE_SUGGEATION = 1; //1.联想搜索， 2.反geo
    private int searchType = SEARCH_TYPE_SUGGEATION;


    /**
     * The car id and address type are stored through IntentExtra helpers, and loadParams reads
     * them back with the matching getters.
     */
    public static Intent newIntent(Context context,
                                   PageInfo pageInfo,
                                   int useType,
                                   int setType,
                                   String cid) {
        Intent intent = new Intent(context, MapChooseLocActivity.class);
        intent.putExtra("pageInfo", pageInfo);
        intent.putExtra(USE_TYPE_KEY, useType);
        IntentExtra.setCarId(intent, cid);
        IntentExtra.setNaviSetAddrType(intent, setType);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initListener, which branches on mUseType, and initView must bind the
        // views before initListener uses mPoiSearchView.
        loadParams();
        initView();
        initMap();
        initListener();
        initData(savedInstanceState);
        // This assignment replaces the dialog that initData just built; it stays up until
        // showCenterLocation dismisses it.
        mBlockDialog = new BlockDialog(this);
        mBlockDialog.show();
    }

    @Override
    public String[] getStatsPageInfo() {
        // Returns a single page code: one value for navigation mode and another for collect mode
        // or any other type.
        String[] info = new String[1];
        if (mUseType == USE_TYPE_FOR_NAVI) {
            info[0] = "1290004";
        } else {
            info[0] = "1290009";
        }
        return info;
    }

    private void loadParams() {
        Intent intent = getIntent();
        mUseType = intent.getIntExtra(USE_TYPE_KEY, USE_TYPE_FOR_NAVI);
        mSetType = IntentExtra.getNaviSetAddrType(intent);
        mCid = IntentExtra.getCarId(intent);
    }

    private void initView() {
        // The header and ButterKnife binding need the layout to be set first.
        setContentView(R.layout.activity_navi_map_loc);
        bindHeaderView();
        ButterKnife.bind(this);
        setHeaderTitle(getString(R.string.choose_map_location));
        setPageInfoStatic();
        setLeftTitle();
    }

    private void initMap() {
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager());
        // Device location must be enabled here, or the device-location listener registered in
        // initListener never reports a fix.
        mMapManager.setMyLocationEnabled(true); // 设置允许定位

        mKartorSearch = new KartorSearch();
        // Results of requestReverseGeocode come back to onReverseGeoCodeResult on this activity.
        mKartorSearch.setOnReverseGeocodeListener(this);
    }

    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed lookup leaves the previous center and display unchanged.
        if (result == null) {
            return;
        }
        // Uses the POI closest to the geocoded point; if there is none, both name and address fall
        // back to the plain geocoded address.
        PoiInfo nearInfo = getNearPoiName(result.getLatLng(), result.getPoiList());
        PoiResultEntity poiResult = new PoiResultEntity();
        // The entity type and the visibility of the navigate row both follow the mode, matching
        // the same choice made for the device location.
        if (mUseType == USE_TYPE_FOR_NAVI) {
            poiResult.setType(3);
            ViewUtils.visible(mNaviLayout);
        } else {
            poiResult.setType(4);
            ViewUtils.gone(mNaviLayout);
        }
        poiResult.setLatitude(result.getLatLng().lat);
        poiResult.setLongitude(result.getLatLng().lng);
        poiResult.setCity(result.getCity());
        if (nearInfo != null) {
            poiResult.setName(nearInfo.getName());
            poiResult.setAddress(nearInfo.getAddress());
        } else {
            poiResult.setName(result.getAddress());
            poiResult.setAddress(result.getAddress());
        }
        // Stored as the destination that navigation() later uses.
        mCenterLocation = poiResult;
        showCenterLocation(mCenterLocation);

    }

    private void initListener() {

        // 地图状态变化中心点发生变化时的响应事件
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            // Shows the scale bar and accuracy while the map moves; the null check matters because
            // onDestroy clears mMapManager.
            @Override
            public void onMapStatusChange(MapStatus status) {
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(status.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // Hides the scale bar one second after movement stops. This uses its own Handler,
                // so onDestroy does not cancel it, and it relies on the null check instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
                // 对地图中心点进行逆地理编码
                if (mKartorSearch != null) {
                    // Each finished drag or zoom geocodes the new center, so the displayed place
                    // always follows the map.
                    mKartorSearch.requestReverseGeocode(
                            mKartorSearch.getReverseGeoCodeOption(
                                    new KartorMapLatLng(status.target.latitude, status.target.longitude)));
                }
            }
        });

        // 定位图层显示事件
        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(final KartorMapLatLng kartorMapLatLng) {
                AddressLoader.getInstance().loadAddress(kartorMapLatLng.lat,
                        kartorMapLatLng.lng, CoordinateType.BD09_LL, new AddressLoadingListener() {
                            @Override
                            public void onLoadingStarted(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {

                            }

                            @Override
                            public void onLoadingFailed(double lat, double lng, CoordinateType coordinateType, TextAware textAware, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware, CharSequence address) {
                                // Reads the cached record for the same coordinates to fill in the
                                // city, which the address callback does not supply; if no record
                                // exists, the city stays unset.
                                String key = MemoryCacheUtil.generateKey(lat, lng, coordinateType);
                                GeoCodingAddressDO addressDO = DbHelperGeocodingAddress.getAddress(key);
                                PoiResultEntity result = new PoiResultEntity();
                                if (mUseType == USE_TYPE_FOR_NAVI) {
                                    result.setType(3);
                                    ViewUtils.visible(mNaviLayout);
                                } else {
                                    result.setType(4);
                                    ViewUtils.gone(mNaviLayout);
                                }
                                result.setAddress("" + address.toString());
                                // Device-location entities are always named with the my_position
                                // string, which navigation() checks.
                                result.setName(getString(R.string.my_position));
                                result.setLongitude(lng);
                                result.setLatitude(lat);
                                if (addressDO != null) {
                                    result.setCity(addressDO.addressCity);
                                }
                                // Only the first fix recenters the map and updates the display, so
                                // later fixes do not pull the map away from where the user
                                // dragged; each fix still refreshes myLocation.
                                if (myLocation == null && mMapManager != null) {
                                    mMapManager.setCenter(new KartorMapLatLng(lat, lng));
                                    showCenterLocation(result);
                                }
                                myLocation = result;
                            }

                            @Override
                            public void onLoadingCancelled(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {

                            }
                        });

            }
        });

        if (mUseType == USE_TYPE_FOR_NAVI) {
            // The start point is read from myLocation each time the view asks, so it reflects the
            // latest device fix.
            mPoiSearchView.setGetStartListener(new PoiSearchView.GetStartPointListener() {
                @Override
                public KartorMapLatLng getStart() {
                    return new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude());
                }
            });
        } else if (mUseType == USE_TYPE_FOR_COLLECT) {
            // Collect mode passes the car id and address type from the intent so the chosen place
            // can be saved as that kind of favorite.
            mPoiSearchView.setFavoriteData(mCid, mSetType, 0);
        }

    }

    private void initData(Bundle savedInstanceState) {
        // Creates a non-cancelable dialog and the handler that onDestroy clears runnableDismiss
        // from.
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);
        mHandle = new Handler();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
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
        // Cleanup order: cancel the pending timeout, destroy and null the map manager so delayed
        // callbacks skip it, unregister from the event bus only if registered, release the search
        // client, and call super last.
        if (mHandle != null) {
            mHandle.removeCallbacks(runnableDismiss);
        }
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
        if (null != mKartorSearch) {
            mKartorSearch.destroy();
        }
        super.onDestroy();
    }

    private void showCenterLocation(PoiResultEntity mCenterLocation) {
        // The first location shown, from either source, ends the loading dialog opened in
        // onCreate.
        if (mBlockDialog.isShowing()) {
            mBlockDialog.dismiss();
        }
        // The parameter shadows the field of the same name, so this displays whichever entity was
        // passed in, with distance hidden.
        if (mCenterLocation != null) {
            mPoiSearchView.showDistance(false);
            mPoiSearchView.bindData(-1, mCenterLocation, -1, false);
            ViewUtils.visible(mPoiSearchView);
        }
    }

    private void clearOverlay() {
        mMapManager.clearMapMarkers();
    }

    //搜索超时runnable
    private Runnable runnableDismiss = new Runnable() {

        @Override
        public void run() {
            // Acts only while the dialog is still up: it resets searchType to suggestion, clears
            // map markers and reports that nothing was found.
            if (mBlockDialog.isShowing()) {
                searchType = SEARCH_TYPE_SUGGEATION;
                mBlockDialog.dismiss();
                clearOverlay();
                ToastUtils.show(mActivity, getString(R.string.no_search_recult));
            }
        }
    };


    /**
     * 功能： 获取逆地理编码后POI列表中距离中心点最近的对象，如果没有则返回 null
     * 参数： @Param center 逆地理编码查询的中心点
     * 参数： @Param pois   逆地理编码返回的POI集合
     * 返回： @Return PoiInfo 结果
     */
    private PoiInfo getNearPoiName(KartorMapLatLng center, List<PoiInfo> pois) {
        // Linear scan that skips null entries and keeps the first POI at the smallest distance,
        // because the comparison is strict. Example: distances 120, 80 and 80 return the second
        // POI. If every entry is null, it returns null.
        if (center == null || pois == null || pois.isEmpty()) return null;
        double closestDistance = Double.MAX_VALUE;
        PoiInfo resultInfo = null;
        double distance;
        for (PoiInfo info : pois) {
            if (info == null) continue;
            distance = KartorMapUtils.getDistance(info.getLocation(), center);
            if (distance < closestDistance) {
                closestDistance = distance;
                resultInfo = info;
            }
        }
        return resultInfo;
    }

    /**
     * 功能： 显示当前车辆的位置
     */
    @OnClick(R.id.map_loc_car)
    void lookLocation() {
        // Recenters on the manager's current location only when one is known; otherwise the click
        // does nothing.
        if (mMapManager.getCurrLocation() != null) {
            mMapManager.setCenter(mMapManager.getCurrLocation());
        }
    }

    /**
     * 功能： 进行路径规划
     */
    @OnClick(R.id.navi_layout)
    void navigation() {
        // Requires a device location with both coordinates above zero and a chosen center. For
        // example, lat 29.5 and lng 106.5 pass, but a zero coordinate fails.
        if (myLocation != null && myLocation.getLatitude() > 0 && myLocation.getLongitude() > 0
                && mCenterLocation != null) {
            KartorMapLatLng current = new KartorMapLatLng(
                    mCenterLocation.getLatitude(),
                    mCenterLocation.getLongitude());
            // Routes from the device location to the map center, not the reverse.
            KartorMapNavigation.startBaiduNavi(mActivity,
                    new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude()),
                    current);

            // Records the destination in search history with id -1 and the city code looked up by
            // city name; the city may be unset if it was never resolved.
            NavSearchHistoryController
                    .addNavSearchHistoryData(
                            mActivity,
                            new NaviAddrInfo(-1L,
                                    mCenterLocation.getName(),
                                    mCenterLocation.getLatitude(),
                                    mCenterLocation.getLongitude(),
                                    mCenterLocation.getAddress(),
                                    mCenterLocation.getCity(),
                                    CityData.getInstance(mActivity)
                                            .getCityCode(mCenterLocation.getCity()),
                                    2));
        } else if (myLocation != null && myLocation.getName().equals(getString(R.string.my_position))) {
            ToastUtils.show(mActivity, getString(R.string.setting_nav_cal_fail));
        } else {
            // Reached when there is no device location yet.
            ToastUtils.show(mActivity, getString(R.string.setting_nav_info_incomplete));
        }
    }
}
