/*
 * Shows one car event. onCreate first fills the time, address and content, and the map marker,
 * from the intent extras. It then asks the server for the event's detail and, on success, redraws
 * both from it. Replies are dropped once the activity is destroyed, failures show a toast, and the
 * map manager is released in onDestroy.
 */
package cn.obnotra.iov.app.car.events;

import android.os.Bundle;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarEventDetailTask;
import cn.obnotra.iov.app.webapi.task.GetCarEventTask;

/**
 * A driving event of the car: when it happened (seconds), where (the address, and the position marked
 * on the map), and what it was, as handed, then as the event's detail from the server tells it.
 */
public class CarEventMapActivity extends BaseActivity {

    /**
     * The kind of event the screen is opened for.
     */
    public enum EventType {
    }

    /**
     * Set in onCreate and nulled in onDestroy, so showPosition's null check stops map calls after
     * destroy.
     */
    private KartorMapManager mMapManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_event_map_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.car_event_title));
        // The map lives in the baidu_map_fragment container and is created with the application
        // context.
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager(), R.id.baidu_map_fragment);
        // Drawing the intent's values first means the screen is filled before the server replies.
        showPosition(IntentExtra.getPositionLat(getIntent()), IntentExtra.getPositionLng(getIntent()));
        show(IntentExtra.getEventTime(getIntent()), IntentExtra.getEventContent(getIntent()), IntentExtra.getEventCnt(getIntent()));
        CarWebService.getInstance().getCarEventDetail(false, IntentExtra.getCarId(getIntent()), IntentExtra.getEventId(getIntent()),
                new MyAppServerGetTaskCallback<GetCarEventDetailTask.QueryParams, GetCarEventDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarEventDetailTask.QueryParams queryParams, Void aVoid, GetCarEventDetailTask.ResJO resJO) {
                        // A null response or result keeps the values taken from the intent on
                        // screen.
                        GetCarEventTask.Event event = resJO == null ? null : resJO.result;
                        if (event != null) {
                            // The detail's address goes into the same field that held the intent's
                            // event content.
                            show(event.time, event.address, event.cnt);
                            showPosition(event.lat, event.lng);
                        }
                    }

                    @Override
                    public void onFailure(GetCarEventDetailTask.QueryParams queryParams, Void aVoid, GetCarEventDetailTask.ResJO resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * time is in seconds, multiplied by 1000 for milliseconds. A time of 0 or less shows an empty
     * text.
     */
    private void show(long time, String address, String cnt) {
        ((TextView) findViewById(R.id.car_event_time_tv)).setText(time > 0 ? TimeUtils.getDate(time * 1000, "yyyy-MM-dd HH:mm") : "");
        ((TextView) findViewById(R.id.car_event_address_tv)).setText(address);
        ((TextView) findViewById(R.id.car_event_content_tv)).setText(cnt);
    }

    private void showPosition(double lat, double lng) {
        // (0, 0) is treated as no position: nothing is drawn and any earlier marker stays.
        if (mMapManager == null || (lat == 0 && lng == 0)) {
            return;
        }
        KartorMapMarker marker = new KartorMapMarker();
        marker.setMarkerSrcId(R.drawable.position_mask_car);
        marker.setLatLng(new KartorMapLatLng(lat, lng));
        // Markers are cleared so the map holds just this one marker, and the map is then centred
        // on it.
        mMapManager.clearMapMarkers();
        mMapManager.addOverlayItem(marker);
        mMapManager.setCenter(marker.getLatLng());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map manager is released after super.onDestroy and then nulled, so later calls see no
        // map.
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }
}
