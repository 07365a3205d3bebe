/*
 * Shows a map for a car or person position, either to display a fixed point or to let the user
 * pick one. onCreate sets the layout, binds views and calls init. init reads the type, the operate
 * flag, the coordinates and the title from the launching intent, creates the map, and enters edit
 * or view mode. In edit mode one marker image is shown, and the confirm title turns the centre of
 * the location_edit view into map coordinates and returns them with RESULT_OK. In view mode a map
 * marker is drawn and the edit view and confirm title are hidden. The map manager is forwarded the
 * activity's resume, stop and destroy calls.
 */
package cn.obnotra.iov.app.publics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

public class PublicLocationActivity extends BaseActivity {

    /**
     * Values compared with LOCATION_TYPE; any value other than LOCATION_TYPE_CAR is handled as a
     * person.
     */
    public static final int LOCATION_TYPE_CAR = 0;
    public static final int LOCATION_TYPE_PERSON = 1;
    /**
     * Stays -1 until initData reads the intent.
     */
    private int LOCATION_TYPE = -1;
    /**
     * A zero in either coordinate is treated as no position given.
     */
    private double lat = 0, lng = 0;
    private String title;
    /**
     * True selects edit mode and false selects view mode; initData replaces the default with the
     * intent value.
     */
    private boolean isOperate = true;
    private KartorMapManager mMapManager;
    /**
     * One marker object, created on first use in drawIcon and reused after that.
     */
    private KartorMapMarker mMapManagerMarker;

    @BindView(R.id.image_car)
    ImageView imageCar;

    @BindView(R.id.image_person)
    View imagePerson;

    @BindView(R.id.location_edit)
    View lin_edit;

    @BindView(R.id.header_right_title)
    TextView txvRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        bindHeaderView();
        // ButterKnife searches the content view, so binding must follow setContentView, and init
        // must follow binding because it uses the bound views.
        ButterKnife.bind(this);
        setLeftTitle();
        setRightTitle(getString(R.string.confirm));
        init();
    }

    /**
     * Order matters: initData fills lat, lng and isOperate, initMap creates mMapManager, and
     * setView needs both.
     */
    private void init() {
        initData();
        initMap();
        setView(isOperate);
    }

    private void initData() {
        LOCATION_TYPE = IntentExtra.getPositionType(getIntent());
        isOperate = IntentExtra.getLocationOperate(getIntent());
        lat = IntentExtra.getPositionLat(getIntent());
        lng = IntentExtra.getPositionLng(getIntent());
        //title
        title = IntentExtra.getTitle(getIntent());
        setHeaderTitle(title);

        // In edit mode a missing coordinate is replaced with the last location saved in
        // preferences; in view mode the zeros are kept. Example: lat 0 and lng 116.4 with
        // isOperate true both become the saved point.
        if (lat == 0 || lng == 0) {
            if (isOperate) {
                KartorMapLatLng mapLatLng = SharedPreferencesUtils.getLastLoc(mActivity);
                lat = mapLatLng.lat;
                lng = mapLatLng.lng;
            }
        }
    }

    private void initMap() {
        mMapManager = KartorMapManager.create(this.getApplicationContext(),getFragmentManager(), R.id.mapFragment);
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // The manager may already have been set to null by onDestroy when a map event
                // arrives.
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    // While the map moves, the scale control is shown and the accuracy display
                    // follows the current zoom.
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                // One second after movement stops, the scale control is hidden again. The null
                // check covers the activity being destroyed during that second.
                Handler handler = new Handler();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                };
                handler.postDelayed(run, 1000);
            }
        });

    }

    private void setView(boolean isOperate) {
        if (isOperate) {
            startEditMode(new KartorMapLatLng(lat, lng));
        }else{
            startViewMode(new KartorMapLatLng(lat, lng));
        }
    }

    /**
     * 浏览模式
     */
    private void startViewMode(KartorMapLatLng latLng) {
        // In view mode the edit view and the confirm title are hidden, and only a marker drawn on
        // the map marks the position.
        ViewUtils.invisible(lin_edit, txvRight);
        if (LOCATION_TYPE == LOCATION_TYPE_CAR) {
            drawIcon(latLng, R.drawable.position_mask_car);
        } else {
            drawIcon(latLng, R.drawable.position_mask_person);
        }
        mMapManager.setCenter(latLng);
    }

    /**
     * 编辑模式
     */
    private void startEditMode(KartorMapLatLng latLng) {
        // Exactly one of the two images is made visible, matching the location type.
        if (LOCATION_TYPE == LOCATION_TYPE_CAR) {
            ViewUtils.visible(imageCar);
            ViewUtils.invisible(imagePerson);
        } else {
            ViewUtils.visible(imagePerson);
            ViewUtils.invisible(imageCar);
        }
        mMapManager.setCenter(latLng);
    }

    /**
     * 生成marker
     */
    private void drawIcon(KartorMapLatLng latLng, int res) {
        // One marker object is reused across calls; its position and drawable are updated each
        // time before it is handed to the map.
        if (mMapManagerMarker == null) {
            mMapManagerMarker = new KartorMapMarker();
        }
        Drawable drawable = getResources().getDrawable(res);
        mMapManagerMarker.setLatLng(latLng);
        mMapManagerMarker.setMarkerDrawable(drawable);
        mMapManager.updateOverlayItem(mMapManagerMarker);
    }

    /**
     * title 确定按钮
     */
    @OnClick(R.id.header_right_title)
    public void goRight() {
        // Takes the centre of the location_edit view in its parent's coordinates; the half sizes
        // use integer division. Example: x 100, width 61, y 200, height 40 gives (130, 220). That
        // screen point is converted to map coordinates as the picked position.
        Point point = new Point((int) (lin_edit.getX() + lin_edit.getWidth() / 2), (int) (lin_edit.getY() + lin_edit.getHeight() / 2));
        KartorMapLatLng latLng = mMapManager.screenCoorToLatlng(point);
        // The extras are written into the launching intent, and the same intent is returned as the
        // result, so its other extras are passed back as well.
        Intent intent = getIntent();
        IntentExtra.setLocationOperate(intent, isOperate);
        IntentExtra.setPositionType(intent, LOCATION_TYPE);
        IntentExtra.setPositionLat(intent, latLng.lat);
        IntentExtra.setPositionLng(intent, latLng.lng);
        IntentExtra.setTitle(intent, title);
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lifecycle calls are forwarded only while the manager exists, because onDestroy sets
        // it to null.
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
        // The marker and the manager are released after the map manager's own onDestroy has run.
        mMapManagerMarker = null;
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }
}
