/*
 * Shows one location on a map and lets the user start navigation to it from the phone's own
 * position. Intent extras supply a location type, coordinates and an address. If both coordinates
 * are above 1 they are used directly. Otherwise the address is geocoded in the background behind a
 * blocking dialog, and the result is passed to showPosition. showPosition places a marker, centres
 * the map on it and opens a pop-up with the address and a go button. A device-location listener
 * stores the phone's coordinates, which launchNavigator needs before it can start, and each
 * lifecycle callback passes the map manager the matching call.
 */
package cn.obnotra.iov.app.publics;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.GeoCodeOption;
import cn.obnotra.iov.app.bmap.model.GeoCodeResult;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.cqsijian.android.util.location.CoordinateType;

public class AddressForMapActivity extends BaseActivity {

    public static final int LOCATION_TYPE_DEVICE = 16;//手机当前位置
    public static final int LOCATION_TYPE_CAR = 17;//车辆停车位置
    public static final int LOCATION_TYPE_MERCHANT = 18;//商家位置

    @BindView(R.id.map_location_navigation_btn)
    ImageButton mCarLocationBtn;

    private View mPopView = null;
    private TextView mAddressTv;
    private ImageButton mNavMapBtn;

    private KartorMapManager mMapManager;

    /**
     * Both destination coordinates start at -1 so the later "greater than 1" test sees them as
     * missing until an intent extra or a geocode result fills them in.
     */
    private double mLatitude = -1;
    private double mLongitude = -1;
    /**
     * Phone coordinates stay at -1 until the first device fix arrives; launchNavigator refuses to
     * start while either is below 1.
     */
    private double deviceLat = -1;
    private double deviceLng = -1;
    /**
     * Holds one of the LOCATION_TYPE constants read from the intent; only LOCATION_TYPE_CAR
     * changes the screen, by showing the centre-on-car button.
     */
    private int mLocationType;
    private KartorMapMarker mLocationOverlayItem;
    private boolean hasFramed;
    private boolean hasPopViewShowed;
    private String displayName = "";
    private KartorSearch mKartorSearch;
    private KartorMapLatLng businessPoint;
    private CoordinateType coordinateType;
    String merchatAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_location_activity);
        bindHeaderView();
        // Binding must happen before initView, which shows or hides mCarLocationBtn.
        ButterKnife.bind(mActivity);
        // Intent data is read first because initView branches on the location type, the
        // coordinates and the address.
        getIntentData();
        mKartorSearch = new KartorSearch();
        initView();
        // When initView already had coordinates, it has already drawn the marker. Otherwise this
        // call only puts the address text into the pop-up, and the geocode callback calls
        // showPosition again once a point is known.
        if (businessPoint == null) {
            showPosition();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mLocationType = IntentExtra.getPositionType(intent);
        displayName = IntentExtra.getDisplayName(intent);
        mLatitude = IntentExtra.getPositionLat(intent);
        mLongitude = IntentExtra.getPositionLng(intent);
        merchatAddress = IntentExtra.getAddress(intent);
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.address));
        setPageInfoStatic();
        mBlockDialog = new BlockDialog(mActivity);

        mMapManager = KartorMapManager.create(getApplicationContext(),
                getFragmentManager(), R.id.mapFragment, false);

        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker kartorMarker) {
                // Passing the negation of the marker's flag makes each tap toggle the pop-up: the
                // first tap opens it and the next one closes it.
                setPopView(kartorMarker, !kartorMarker.isHasInfoWindowShowed());
            }
        });

        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (mMapManager != null) {
                    // The scale bar is shown and the accuracy is updated with the new zoom while
                    // the map is moving.
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The scale bar is hidden one second after the movement stops. The null check
                // matters because onDestroy may clear mMapManager before the delayed task runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });

        // Only type 17 (car) shows the button; types 16 and 18, or any other value, hide it.
        if (mLocationType == LOCATION_TYPE_CAR) {
            ViewUtils.visible(mCarLocationBtn);
        } else {
            ViewUtils.gone(mCarLocationBtn);
        }

        // 监听设备定位点
        setDeviceLocation();

        // The pop-up view is inflated once and reused every time the info window is shown.
        mPopView = getLayoutInflater().inflate(R.layout.map_location_pop_view, null);
        mAddressTv = (TextView) mPopView.findViewById(R.id.map_location_pop_text);
        mNavMapBtn = (ImageButton) mPopView.findViewById(R.id.map_location_pop_go_btn);
        mNavMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNavigator();
            }
        });


        // Strict greater-than rejects the -1 defaults and zeros. For example, 29.56 and 106.55 go
        // straight to a marker, while -1 and -1 fall through to geocoding the address.
        if (mLatitude > 1 && mLongitude > 1) {
            businessPoint = new KartorMapLatLng(mLatitude, mLongitude);
            showPosition();
        } else if (MyTextUtils.isNotEmpty(merchatAddress)) {
            mKartorSearch.setOnGeocodeListener(new ISearch.OnGeocodeListener() {
                @Override
                public void onGeoCodeResult(GeoCodeResult result) {
                    // The dialog is closed on every callback. A null result leaves the map without
                    // a marker and the coordinates unchanged.
                    if (mBlockDialog.isShowing()) {
                        mBlockDialog.dismiss();
                    }
                    if (result != null) {
                        mLatitude = result.getLatLng().lat;
                        mLongitude = result.getLatLng().lng;
                        businessPoint = new KartorMapLatLng(mLatitude, mLongitude);
                        showPosition();
                    }
                }
            });
            GeoCodeOption geoCodeOption = new GeoCodeOption();
            geoCodeOption.setAddress(merchatAddress);
            if (mKartorSearch.requestGeocode(geoCodeOption)) {
                // The dialog is shown only when the request was accepted, so a request that fails
                // to start leaves no dialog waiting for a callback.
                mBlockDialog.show();
            }

        }
    }

    /**
     * 设备定位成功后监听回调
     */
    private void setDeviceLocation() {
        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(KartorMapLatLng position) {
                // These coordinates are kept only for launchNavigator, as the start point of the
                // route.
                deviceLat = position.lat;
                deviceLng = position.lng;
            }
        });
    }


    private void showPosition() {
        if (MyTextUtils.isNotEmpty(merchatAddress)) {
            mAddressTv.setText(merchatAddress);
        }
        // The merchant icon is used for every location type.
        Drawable icon = mResources.getDrawable(R.drawable.position_mask_merchant);

        if (businessPoint != null) {
            mLocationOverlayItem = new KartorMapMarker();
            mLocationOverlayItem.setLatLng(businessPoint);
            mLocationOverlayItem.setMarkerDrawable(icon);
            mMapManager.addOverlayItem(mLocationOverlayItem);
            mMapManager.setCenter(businessPoint);
            // hasPopViewShowed is never set in this class, so every call that places a marker also
            // opens the pop-up.
            if (!hasPopViewShowed) {
                setPopView(mLocationOverlayItem, true);
            }
        }
    }

    @OnClick(R.id.map_location_navigation_btn)
    void onSetMapCenterForCar() {
        mMapManager.setCenter(businessPoint);
    }

    /**
     * 定位到手机所在位置
     */
    @OnClick(R.id.map_device_location_btn)
    void onSetMapCenterForDevice() {
        if (mMapManager.getCurrLocation() != null) {
            mMapManager.setCenter(mMapManager.getCurrLocation());
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
        }
    }


    /**
     * Opens or closes the shared info window for a marker and records the new state on the marker,
     * which the marker-click listener reads to decide its next toggle.
     */
    private void setPopView(KartorMapMarker kartorMarker, boolean isShow) {
        if (kartorMarker == null) {
            return;
        }
        if (isShow) {
            // The -34 dp offset is converted to pixels for the current screen density before the
            // window is placed at the marker's point.
            mMapManager.showInfoWindow(mPopView, kartorMarker.getLatLng(),
                    ViewUtils.dip2px(mActivity, -34));
        } else {
            mMapManager.hideInfoWindow();
        }
        kartorMarker.setHasInfoWindowShowed(isShow);
    }


    private void launchNavigator() {
        // This uses the same below-1 sentinel test as the destination check: -1 means no device
        // fix has arrived yet.
        if (deviceLat < 1 || deviceLng < 1) {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
            return;
        }
        // The route runs from the last device fix to mLatitude/mLongitude, which come either from
        // the intent or from the geocode callback.
        KartorMapNavigation.startBaiduNavi(this, new KartorMapLatLng(deviceLat, deviceLng),
                new KartorMapLatLng(mLatitude, mLongitude));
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
        super.onDestroy();
        if (mKartorSearch != null) {
            mKartorSearch.destroy();
        }
        mLocationOverlayItem = null;
        if (mMapManager != null) {
            mMapManager.onDestroy();
            // Clearing the field makes the delayed scale-bar task and the other null checks skip
            // once the map has been torn down.
            mMapManager = null;
        }
    }


}
