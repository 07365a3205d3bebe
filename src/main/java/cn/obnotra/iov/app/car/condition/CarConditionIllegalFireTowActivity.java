package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * An illegal start, stop or tow of the car: shown as {@link CarBreakdownActivity} shows an item, with
 * what the event data says and when it happened, read as the crash screen reads them, and where it
 * happened marked on the map when the data names a position (a tow does).
 */
public class CarConditionIllegalFireTowActivity extends CarBreakdownActivity {

    private KartorMapManager mMapManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetCarConditionTask.IllegalFireTowCrashOpenDoorData data = IntentExtra.getIllegalFireTowCrashOpenDoorData(getIntent());
        if (data != null && (data.lat != 0 || data.lng != 0)) {
            // The map's place in the shared item layout starts hidden; only a position shows it.
            ViewUtils.visible(findViewById(R.id.baidu_map_fragment));
            mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager(), R.id.baidu_map_fragment);
            KartorMapMarker marker = new KartorMapMarker();
            marker.setMarkerSrcId(R.drawable.position_mask_car);
            marker.setLatLng(new KartorMapLatLng(data.lat, data.lng));
            mMapManager.addOverlayItem(marker);
            mMapManager.setCenter(marker.getLatLng());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }

    @Override
    protected String dataDes() {
        GetCarConditionTask.IllegalFireTowCrashOpenDoorData data = IntentExtra.getIllegalFireTowCrashOpenDoorData(getIntent());
        return data == null ? null : data.des;
    }

    /**
     * The event's time; a notice item's time, when one is handed too, wins.
     */
    @Override
    protected long eventTime() {
        GetCarConditionTask.IllegalFireTowCrashOpenDoorData data = IntentExtra.getIllegalFireTowCrashOpenDoorData(getIntent());
        GetCarConditionTask.NoticeCrashIllegalOpenDoorData.Item itemData = IntentExtra.getNoticeCrashIllegalOpenDoorItemData(getIntent());
        return itemData != null ? itemData.time : data != null ? data.time : 0;
    }
}
