/*
 * Shows one point on a Baidu map and, for the quote-car type, can return that position to the
 * caller as a quote. Most types read latitude and longitude from the intent and draw at once; the
 * quote-car type first fetches the car's status from the server and draws when it arrives.
 * showPosition places a single marker, centres on it and opens its popup. The quote button
 * snapshots the map, requests a quote and finishes with it as the result, and onDestroy releases
 * and nulls the map manager.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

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
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarHomeStatusTask;
import cn.obnotra.iov.app.webapi.task.QuoteCarPositionTask;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.cqsijian.android.util.location.CoordinateType;

import java.util.ArrayList;
import java.util.List;

public class MapLocationActivity extends BaseActivity {

    private KartorMapManager mMapManager;
    private MapPopViewController mMapPopViewController;

    /**
     * Location types read from the intent, 0x10 to 0x14. Each one selects the header button icon
     * in initView and the marker drawable and coordinate handling in showPosition.
     */
    public static final int LOCATION_TYPE_DEVICE = 0x10;
    public static final int LOCATION_TYPE_CAR = 0x11;
    public static final int LOCATION_TYPE_MERCHANT = 0x12;
    public static final int LOCATION_TYPE_QUOTE_CAR = 0x13;
    public static final int LOCATION_TYPE_ACTIVITY = 0x14;

    /**
     * -1 is the unset value; the checks below reject any coordinate under 1, so an unset point is
     * never accepted.
     */
    private double mLat = -1;                                // 使用什么类型的坐标，就传什么
    private double mLng = -1;                                // 使用什么类型的坐标，就传什么
    private String displayName = "";
    private KartorMapLatLng mPoint;
    private CoordinateType coordinateType;
    /**
     * Collects each marker showPosition adds; it is only emptied in onDestroy.
     */
    private List<KartorMapMarker> mMapManagerMarkers = new ArrayList<>();
    private int mLocationType;
    @BindView(R.id.map_location_navigation_btn)
    ImageButton mCarLocationBtn;
    @BindView(R.id.root_layout)
    RelativeLayout mRootView;
    private String mCid;
    /**
     * Set by the snapshot callback and read in getQuote to decide whether the saved image path
     * goes into the result.
     */
    private boolean mIsSaveSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_location_activity);
        bindHeaderView();
        // Binding comes before initView, whose switch uses mCarLocationBtn.
        ButterKnife.bind(mActivity);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mLocationType = IntentExtra.getPositionType(intent);
        displayName = IntentExtra.getDisplayName(intent);
        // mCid stays null when the intent carries no car id or an empty one.
        if (MyTextUtils.isNotEmpty(IntentExtra.getCarId(intent))) {
            mCid = IntentExtra.getCarId(intent);
        }

        // The quote type ignores coordinates in the intent and loads them from the server. The
        // blocking dialog is created only on this path, and quoteCarPosition and getQuote also use
        // it.
        if (mLocationType == LOCATION_TYPE_QUOTE_CAR) {
            mBlockDialog = new BlockDialog(mActivity);
            setRightTitle(getString(R.string.quote));
            getCarPosition();

        } else {
            mLat = IntentExtra.getPositionLat(intent);
            mLng = IntentExtra.getPositionLng(intent);

            // unknown type or invalid coordinates
            if ((mLocationType != LOCATION_TYPE_CAR && mLocationType != LOCATION_TYPE_DEVICE
                    && mLocationType != LOCATION_TYPE_MERCHANT && mLocationType != LOCATION_TYPE_ACTIVITY)
                    || mLat < 1 || mLng < 1) {
                // A bad type or a coordinate under 1 shows a failure toast but does not stop the
                // screen; initView still calls showPosition with these values.
                ToastUtils.showFailure(mActivity, getString(R.string.param_error));
            }
        }

    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(displayName);
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager(), false);

        //根据类型显示不同的icon
        switch (mLocationType) {
            case LOCATION_TYPE_DEVICE:
                ViewUtils.gone(mCarLocationBtn);
                break;
            case LOCATION_TYPE_CAR:
                ViewUtils.visible(mCarLocationBtn);
                mCarLocationBtn.setImageResource(R.drawable.map_car_position_btn);
                break;
            case LOCATION_TYPE_MERCHANT:
                ViewUtils.gone(mCarLocationBtn);
                break;
            case LOCATION_TYPE_QUOTE_CAR:
                ViewUtils.visible(mCarLocationBtn);
                mCarLocationBtn.setImageResource(R.drawable.map_car_position_btn);
                break;
            case LOCATION_TYPE_ACTIVITY:
                ViewUtils.visible(mCarLocationBtn);
                mCarLocationBtn.setImageResource(R.drawable.map_activity_position_btn);
                break;

        }

        mMapPopViewController = new MapPopViewController(mActivity, mMapManager, false, null);
        mMapPopViewController.setNavBtnBg(R.drawable.route_plan_btn_bg_selector);
        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker marker) {
                // Only the point placed by showPosition has this type. A click toggles its popup
                // by passing the opposite of whether its info window is showing, with a -30 dp
                // offset.
                if (marker != null && "location_Point".equals(marker.getType())) {
                    mMapPopViewController.setPopView(marker, !marker.isHasInfoWindowShowed(), ImageUtils.dip2px(mActivity, -30));
                }
            }
        });
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // While the map moves, the scale control is shown and the accuracy display follows
                // the current zoom.
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                // One second after a move ends, the scale control is hidden again; the null check
                // skips this if onDestroy has released the map manager in the meantime.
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

        // the quote type shows its position once it has been loaded
        if (mLocationType != LOCATION_TYPE_QUOTE_CAR) {
            showPosition();
        }

    }

    private void showPosition() {
        //marker
        mPoint = new KartorMapLatLng(mLat, mLng);
        coordinateType = CoordinateType.BD09_LL;
        // Car and quote-car positions pass through the WGS-84 to Baidu conversion; the other
        // types' coordinates go to the map as given.
        if (mLocationType == LOCATION_TYPE_CAR || mLocationType == LOCATION_TYPE_QUOTE_CAR) {
            KartorMapUtils.coordinateFromWgs84ToBaidu(mPoint);
        }

        final KartorMapMarker kartorMapMarker = new KartorMapMarker();
        if (mLocationType == LOCATION_TYPE_CAR || mLocationType == LOCATION_TYPE_QUOTE_CAR) {
            kartorMapMarker.setMarkerSrcId(R.drawable.position_mask_car);
        } else if (mLocationType == LOCATION_TYPE_DEVICE) {
            kartorMapMarker.setMarkerSrcId(R.drawable.position_mask_person);
        } else if (mLocationType == LOCATION_TYPE_MERCHANT) {
            kartorMapMarker.setMarkerSrcId(R.drawable.position_mask_merchant);
        } else if (mLocationType == LOCATION_TYPE_ACTIVITY) {
            kartorMapMarker.setMarkerSrcId(R.drawable.position_mask_activity);

        }

        kartorMapMarker.setType("location_Point");
        kartorMapMarker.setLatLng(mPoint);
        // Existing markers are cleared first so the map shows just this one point, which is then
        // centred.
        mMapManager.clearMapMarkers();
        mMapManager.addOverlayItem(kartorMapMarker);
        mMapManager.setCenter(mPoint);
        mMapManagerMarkers.add(kartorMapMarker);
        // The popup opens 500 ms later, after the marker has been added and the map recentred,
        // with the same -30 dp offset as the click handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMapPopViewController.setPopView(kartorMapMarker, true, ImageUtils.dip2px(mActivity, -30));
            }
        }, 500);
    }

    private void getCarPosition() {
        mBlockDialog.show();

        CarWebService.getInstance().getUserCarStatus(true, mCid, new MyAppServerGetTaskCallback<GetUserCarHomeStatusTask.QueryParams, GetUserCarHomeStatusTask.ResJO>() {
            @Override
            public void onSuccess(GetUserCarHomeStatusTask.QueryParams queryParams, Void aVoid, GetUserCarHomeStatusTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // A position is used only when the result exists and both coordinates are at least
                // 1. Otherwise the same failure dialog as a network failure is shown.
                if (resJO.result != null && !(resJO.result.lat < 1) && !(resJO.result.lng < 1)) {
                    mLat = resJO.result.lat;
                    mLng = resJO.result.lng;
                    showPosition();
                } else {
                    setLocFailDialog();
                }
            }

            @Override
            public void onFailure(GetUserCarHomeStatusTask.QueryParams queryParams, Void aVoid, GetUserCarHomeStatusTask.ResJO resJO) {
                mBlockDialog.dismiss();
                setLocFailDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                setLocFailDialog();
            }

            @Override
            public boolean acceptResp() {
                // Reports whether the activity is still alive; once it is destroyed, the response
                // is not accepted.
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Confirming the alert finishes the activity, so a quote screen without a usable car position
     * closes.
     */
    private void setLocFailDialog() {
        DialogUtils.showAlertDialog(mActivity, getString(R.string.tip), getString(R.string.setting_map_no_bind),
                getString(R.string.common_text_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }


    @OnClick(R.id.map_location_navigation_btn)
    void onSetMapCenterForCar() {
        // Recentres on the marker point set by showPosition.
        mMapManager.setCenter(mPoint);
    }

    @OnClick(R.id.map_location_navigation_device_btn)
    void onSetMapCenterForDevice() {
        KartorMapLatLng mapLatLng = mMapManager.getCurrLocation();
        // The device's current location counts only when both coordinates exceed 1; otherwise a
        // retry-later toast is shown.
        if (mapLatLng != null && mapLatLng.lat > 1 && mapLatLng.lng > 1) {
            mMapManager.setCenter(mapLatLng);
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.position_fail_try_later));
        }
    }

    @OnClick(R.id.header_right_text)
    void quoteCarPosition() {
        if (mLat > 1 && mLng > 1) {
            mBlockDialog.show();
            // Captures a square as wide as the root view and centred vertically. For a 1080x1920
            // root, top is (1920-1080)/2 = 420 and the rect is (0, 420, 1080, 1500).
            int top = (mRootView.getHeight() - mRootView.getWidth()) / 2;
            int size = mRootView.getWidth();
            Rect mapViewRect = new Rect(0, top, size, top + size);
            mMapManager.captureMap(mapViewRect, new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    // The quote request waits for the snapshot and is sent whether or not saving
                    // the image succeeded.
                    mIsSaveSuccess = ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap);
                    getQuote(mLat, mLng);
                }
            });
        } else {
            setLocFailDialog();
        }
    }

    private void getQuote(double lat, double lng) {

        QuoteCarPositionTask.Data data = new QuoteCarPositionTask.Data();
        data.cid = mCid;
        data.lat = lat;
        data.lng = lng;

        mBlockDialog.show();
        DiscoveryWebService.getInstance().getQuoteCarPosition(true, mCid, data, new MyAppServerTaskCallback<QuoteCarPositionTask.QueryParams, QuoteCarPositionTask.BodyJO, QuoteCarPositionTask.ResJO>() {
            @Override
            public void onSuccess(QuoteCarPositionTask.QueryParams queryParams, QuoteCarPositionTask.BodyJO bodyJO, QuoteCarPositionTask.ResJO resJO) {
                mBlockDialog.dismiss();

                // On success, the description, the link and, when the snapshot was saved, the
                // image path go back under the "data" extra with RESULT_OK. A null result only
                // dismisses the dialog and keeps the screen open.
                if (resJO.result != null) {
                    CommentQuoteData commentQuoteData = new CommentQuoteData();
                    commentQuoteData.des = resJO.result.des;
                    commentQuoteData.data.url = resJO.result.url;
                    if (mIsSaveSuccess) {
                        commentQuoteData.img = ImageUtils.getQuoteImageTempFilePath(mActivity);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("data", commentQuoteData);
                    setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            }

            @Override
            public void onFailure(QuoteCarPositionTask.QueryParams queryParams, QuoteCarPositionTask.BodyJO bodyJO, QuoteCarPositionTask.ResJO resJO) {
                // A server-side failure dismisses the dialog with no message, unlike onError,
                // which shows an error toast.
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManager != null) {
            // The map's lifecycle follows the activity's onResume and onStop.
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
        try {
            // Markers are cleared and the map manager is destroyed and nulled, so delayed map
            // callbacks that check for null do nothing. Any exception here is printed rather than
            // thrown.
            mMapManagerMarkers.clear();
            if (mMapManager != null) {
                mMapManager.onDestroy();
                mMapManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
