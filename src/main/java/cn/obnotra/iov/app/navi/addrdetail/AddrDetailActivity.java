/*
 * Shows one passed-in address on a map, tracks the device's own position, and starts navigation
 * from that position to the address. onCreate reads the address and options from the intent into
 * mPoiInfo, binds the views, centres the map on the address with a marker, and registers map and
 * device-location listeners. Each device location is reverse-geocoded by AddressLoader; the result
 * becomes myLocation and, on the first fix or after a move of more than 300, refreshes the
 * distance on the POI card. The navi button hands myLocation and mPoiInfo to Baidu navigation and
 * records the destination in search history, while the voice button shows a NavVoiceFragment.
 */
package cn.obnotra.iov.app.navi.addrdetail;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.data.database.DbHelperGeocodingAddress;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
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

public class AddrDetailActivity extends BaseActivity implements OnSwitchFragmentListener {

    /**
     * Filled by ButterKnife.bind in initView, so none of these views is usable before that call.
     */
    @BindView(R.id.search_input)
    EditText mSearchEdt;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.recording_btn)
    View mVoiceBtn;
    @BindView(R.id.search_back)
    TextView mSearchBack;
    @BindView(R.id.search_progress)
    ProgressBar searchProgress;
    @BindView(R.id.poi_info)
    PoiSearchView mPoiSearchView;

    private KartorMapManager mMapManager;

    /**
     * Destination built from the intent's address; it stays null when no address was passed, and
     * onNavi then refuses to navigate.
     */
    private PoiResultEntity mPoiInfo;
    /**
     * Latest reverse-geocoded device position; it stays null until the first address arrives, and
     * both getStart and onNavi check for that.
     */
    private PoiResultEntity myLocation;
    private NaviAddrInfo mAddrInfo;
    private NavVoiceFragment mNavVoiceFragment;

    /**
     * Copied from the launch intent by loadParams; mSetType and mCid go to the POI card, and
     * mPoiType goes to the destination input screen.
     */
    private int mSetType;
    private String mCid;
    private boolean mFavorite;
    private int mPoiType;

    /**
     * Packs the arguments into the extras that loadParams reads back, so both must use the same
     * IntentExtra accessors; pageInfo is stored under the literal key "pageInfo".
     */
    public static Intent newIntent(final Context context, final PageInfo pageInfo, final int poiType, final int setType, final String cid, final NaviAddrInfo info, final boolean isFavorite) {
        final Intent intent = new Intent(context, AddrDetailActivity.class);
        intent.putExtra("pageInfo", pageInfo);
        IntentExtra.setCarId(intent, cid);
        IntentExtra.setNaviSetAddrType(intent, setType);
        IntentExtra.setNaviAddrInfo(intent, info);
        IntentExtra.setNaviIsFavorite(intent, isFavorite);
        IntentExtra.setType(intent, poiType);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadParams();
        initView();
        initMap();
        initListener();
        initData(savedInstanceState);
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1290011"};
    }

    private void loadParams() {
        final Intent intent = getIntent();
        mSetType = IntentExtra.getNaviSetAddrType(intent);
        mCid = IntentExtra.getCarId(intent);
        mAddrInfo = IntentExtra.getNaviAddrInfo(intent);
        mFavorite = IntentExtra.getNaviIsFavorite(intent);
        mPoiType = IntentExtra.getType(intent);

        // The favorite flag picks the entry type, 3 for a favorite and 4 otherwise; the same flag
        // picks the marker icon in initMap.
        if (mAddrInfo != null) {
            mPoiInfo = new PoiResultEntity();
            if (mFavorite) {
                mPoiInfo.setType(3);
            } else {
                mPoiInfo.setType(4);
            }
            // The main address becomes the entry's name and sub_address becomes its address line.
            mPoiInfo.setName(mAddrInfo.address);
            mPoiInfo.setAddress(mAddrInfo.sub_address);
            mPoiInfo.setLatitude(mAddrInfo.lat);
            mPoiInfo.setLongitude(mAddrInfo.lng);
            mPoiInfo.setCity(mAddrInfo.cityName);
        }
    }

    private void initView() {
        setContentView(R.layout.activity_navi_addr_detail);
        // Must follow setContentView, because binding looks the annotated ids up in the layout
        // just set.
        ButterKnife.bind(this);

        setPageInfoStatic();
        initSearchLayout();
        // Distance stays hidden until a device location arrives and the geocoding callback in
        // initListener calls showDistance(true).
        mPoiSearchView.showDistance(false);
        mPoiSearchView.bindData(-1, mPoiInfo, -1, false);
        mPoiSearchView.setSetType(mSetType);
        mPoiSearchView.setCid(mCid);
    }

    private void initSearchLayout() {
        ViewUtils.visible(mSearchBack, mVoiceBtn);
        // Non-focusable, so a tap does not start text entry; the toInputDest click handler opens a
        // separate input screen instead.
        mSearchEdt.setFocusable(false);
    }

    private void initMap() {
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager());
        mMapManager.setMyLocationEnabled(true);
        // Without an address the map gets no marker and keeps its default centre.
        if (mAddrInfo != null) {
            KartorMapMarker marker = new KartorMapMarker();
            if (mFavorite) {
                marker.setMarkerSrcId(R.drawable.navi_loc_with_favor_mark_icon);
            } else {
                marker.setMarkerSrcId(R.drawable.destination_icon_big);
            }
            marker.setLatLng(new KartorMapLatLng(mAddrInfo.lat, mAddrInfo.lng));
            mMapManager.setCenter(new KartorMapLatLng(mAddrInfo.lat, mAddrInfo.lng));
            mMapManager.addOverlayItem(marker);
        }
    }

    private void initListener() {
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            // The scale control is shown while the map moves and hidden one second after movement
            // finishes; each finish posts its own delayed hide.
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The runnable checks mMapManager for null because the hide can fire after
                // onDestroy has released the map manager.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000L);
            }
        });
        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(KartorMapLatLng deviceLocationLatLng) {

                // Reverse-geocodes each device location as BD09 coordinates; the start, failure
                // and cancel callbacks do nothing, so on those paths myLocation keeps its previous
                // value.
                AddressLoader.getInstance().loadAddress(deviceLocationLatLng.lat, deviceLocationLatLng.lng, CoordinateType.BD09_LL, new AddressLoadingListener() {
                    @Override
                    public void onLoadingStarted(double latitude, double longitude, CoordinateType coordinateType, TextAware textView) {
                    }

                    @Override
                    public void onLoadingFailed(double latitude, double longitude, CoordinateType coordinateType, TextAware textView, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(double latitude, double longitude, CoordinateType coordinateType, TextAware textView, CharSequence address) {
                        // A cache key built from the same coordinates looks up the stored
                        // geocoding record, which supplies the city below when present.
                        String key = MemoryCacheUtil.generateKey(latitude, longitude, coordinateType);
                        GeoCodingAddressDO geoCodingAddressDO = DbHelperGeocodingAddress.getAddress(key);
                        if (mPoiInfo != null) {
                            // The distance is recomputed on the first fix, or when the new fix
                            // lies more than 300 by KartorMapUtils.getDistance from the previous
                            // one; with a new fix 120 from the previous one, the card keeps its
                            // old distance.
                            if (myLocation == null || KartorMapUtils.getDistance(new KartorMapLatLng(latitude, longitude), new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude())) > 300) {
                                mPoiInfo.setDistance(KartorMapUtils.getDistance(new KartorMapLatLng(latitude, longitude), new KartorMapLatLng(mPoiInfo.getLatitude(), mPoiInfo.getLongitude())));
                                mPoiSearchView.showDistance(true);
                                mPoiSearchView.updateDistance(mPoiInfo.getDistance());
                            }
                        }
                        // The map manager is released in onDestroy, which may happen before the address arrives
                        if (myLocation == null && mMapManager != null && mAddrInfo != null) {
                            mMapManager.setCenter(new KartorMapLatLng(mAddrInfo.lat, mAddrInfo.lng));
                        }
                        // myLocation is replaced on every fix, after the distance check above has
                        // compared the new fix against the previous one.
                        myLocation = new PoiResultEntity();
                        myLocation.setType(1);
                        myLocation.setAddress("" + address.toString());
                        myLocation.setName(getString(R.string.my_position));
                        myLocation.setLongitude(longitude);
                        myLocation.setLatitude(latitude);
                        if (geoCodingAddressDO != null) {
                            myLocation.setCity(geoCodingAddressDO.addressCity);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(double latitude, double longitude, CoordinateType coordinateType, TextAware textView) {
                    }
                });
            }
        });
        mPoiSearchView.setGetStartListener(
                new PoiSearchView.GetStartPointListener() {
                    @Override
                    public KartorMapLatLng getStart() {
                        KartorMapLatLng start = null;
                        if (myLocation != null) {
                            start = new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude());
                        }
                        return start;
                    }
                }
        );
    }

    private void initData(final Bundle bundle) {
        // mBlockDialog and mActivity come from BaseActivity; the dialog is made non-cancelable so
        // a back press cannot dismiss it.
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);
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
        // Nulled after release so the late callbacks above, which check it for null, do nothing.
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void switchToVoiceFragment() {
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        // Checked after creating the fragment, so a finishing activity still keeps the instance
        // but changes no fragments.
        if (isFinishing()) {
            return;
        }
        // Configures the fragment for location input with the car id on every call, not only the
        // first.
        mNavVoiceFragment.setToInputLocPage(true).setJumpData(mCid, 1, -1);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // add is used only the first time; after that the fragment is already attached to
        // fragemnt_content and is just made visible.
        if (!mNavVoiceFragment.isAdded()) {
            transaction.add(R.id.fragemnt_content, mNavVoiceFragment);
        } else {
            transaction.show(mNavVoiceFragment);
        }
        transaction.commit();
    }

    @Override
    public void showMapMask() {

    }

    @Override
    public void hideVoiceFragment() {
        // Creates the fragment when none exists, so hide always has an instance to act on.
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(mNavVoiceFragment);
        transaction.commit();
    }

    @Override
    public void switchToNearFragment(final String mMapInfo) {

    }

    @Override
    public void switchToKPlayFragment() {

    }

    @Override
    public void switchToMapFragment() {


    }

    @OnClick(R.id.recording_btn)
    void toVoiceFragment() {
        switchToVoiceFragment();
    }

    @OnClick(R.id.search_back)
    void backUp() {
        finish();
    }

    @OnClick(R.id.search_input)
    void toInputDest() {
        ActivityNav.car().startNaviInputDest(
                mActivity,
                mCid,
                "",
                "",
                mPoiType,
                ((BaseActivity) mActivity).getPageInfo());
    }

    @OnClick(R.id.navi_layout)
    void onNavi() {
        // Navigation needs both ends: a geocoded fix with positive latitude and longitude, and a
        // destination. For example, a fix at 0,0 or no address in the intent shows the
        // incomplete-address toast instead.
        if (myLocation == null || myLocation.getLatitude() <= 0 || myLocation.getLongitude() <= 0 || mPoiInfo == null) {
            ToastUtils.show(mActivity, getString(R.string.common_text_address_not_all));
            return;
        }
        PoiResultEntity destination = mPoiInfo;
        KartorMapLatLng endLatLng = new KartorMapLatLng(destination.getLatitude(), destination.getLongitude());
        // Navigation starts from the last geocoded device position, not from the map centre. The
        // destination is then added to search history with id -1, type 2, and a city code looked
        // up from its city name.
        KartorMapNavigation.startBaiduNavi(mActivity, new KartorMapLatLng(myLocation.getLatitude(), myLocation.getLongitude()), endLatLng);

        //添加记录
        NavSearchHistoryController.addNavSearchHistoryData(mActivity,
                new NaviAddrInfo(-1L, destination.getName(), destination.getLatitude(), destination.getLongitude(),
                        destination.getAddress(), destination.getCity(), CityData.getInstance(mActivity).getCityCode(destination.getCity()), 2));
    }

}
