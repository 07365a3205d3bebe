/*
 * Shows a map of the device's location, resolves that location to an address in a text view, and
 * lets the user send the position as a chat message to the group named in the launching intent.
 * The map manager's location callback fills mLat and mLng and starts the address display. The
 * header's send button logs a statistics event by group type and asks for confirmation. If the
 * coordinates and address are ready, it then builds and sends the message and closes. Lifecycle
 * calls are forwarded to the map manager, which is nulled on destroy so late callbacks do nothing.
 */
package cn.obnotra.iov.app.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.util.location.CoordinateType;

public class DevicePositionActivity extends BaseActivity {

    @BindView(R.id.pos_tv)
    TextView mPlaceTv;
    private String mGroupId;
    private String mGroupType;
    /**
     * -1 marks a coordinate that is not yet loaded; the send step refuses any negative latitude or
     * longitude.
     */
    private double mLat = -1;
    private double mLng = -1;
    private KartorMapManager mMapManager;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_pos_map_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.send));

        // Group id and type come from the launching intent and are passed to the outgoing message
        // factory; the type also picks the statistics event.
        mGroupId = IntentExtra.getGroupId(this.getIntent());
        mGroupType = IntentExtra.getGroupType(this.getIntent());

        initMap();
    }

    private void initMap() {
        mMapManager = KartorMapManager.create(this.getApplicationContext(), getFragmentManager());
        mMapManager.addDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(KartorMapLatLng enuLatLng) {
                mLat = enuLatLng.lat;
                mLng = enuLatLng.lng;
                // Each location update also writes the resolved address into mPlaceTv, which the
                // send step later reads as the address text.
                AddressLoader.getInstance().displayAddress(mLat, mLng, CoordinateType.BD09_LL, mPlaceTv);

            }
        });

        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // The null check covers callbacks that arrive after onDestroy has cleared the
                // manager.
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                }

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                // The scale control shown while the map moves is hidden one second after it stops;
                // the delayed task checks the manager again because the activity may be destroyed
                // by then.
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


    }

    @OnClick(R.id.header_right_title)
    public void setSharelBtn() {

        if(mGroupType != null) {
            // Only group types "1" and "6" log an event; any other type, or null, goes straight to
            // the dialog.
            switch (mGroupType) {
                case "1":
                    KartorStatsCommonAgent.onEvent(mActivity, "020301");
                    break;
                case "6":
                    KartorStatsCommonAgent.onEvent(mActivity, "100203");
                    break;
            }
        }

        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.whether_share_position),
                getString(R.string.cancel), getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only BUTTON_NEGATIVE sends the position; any other button just dismisses
                        // the dialog.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                AddressLoader.getInstance().displayAddress(mLat, mLng, CoordinateType.BD09_LL, mPlaceTv);
                                // The address is the text currently in mPlaceTv. An empty text, or
                                // a coordinate still at -1 or otherwise negative, stops the send
                                // with a wait message.
                                address = mPlaceTv.getText().toString();
                                if (TextUtils.isEmpty(address) || mLat < 0 || mLng < 0) {
                                    ToastUtils.show(mActivity, getString(R.string.access_location_information_wait));
                                    return;
                                }
                                // The message text is the localized prefix followed by the
                                // address, and the message also carries the raw coordinates and
                                // the address separately.
                                Message instructMessage = new OutgoingMessageFactory(getAppHelper().getUserId(), mGroupId, mGroupType)
                                        .createInstructPersonPosition(getString(R.string.i_am_in) + address, mLat, mLng, address);
                                AppHelper.getInstance().getMessageController().sendMessage(getAppHelper().getUserId(), instructMessage);
                                // The activity closes only after a message has been handed to the
                                // message controller.
                                DevicePositionActivity.this.finish();
                                break;
                        }
                    }
                });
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

        if (mMapManager != null) {
            // Clearing the field after destroying the manager makes the map status callbacks and
            // the delayed scale task skip their work.
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }
}
