package cn.obnotra.iov.app.car.events;

import android.os.Bundle;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.TimeUtils;

/**
 * A driving event of the car: when it happened (seconds), where, and what it was.
 */
public class CarEventMapActivity extends BaseActivity {

    /**
     * The kind of event the screen is opened for.
     */
    public enum EventType {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_event_map_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.car_event_title));
        long time = IntentExtra.getEventTime(getIntent());
        ((TextView) findViewById(R.id.car_event_time_tv)).setText(time > 0 ? TimeUtils.getDate(time * 1000, "yyyy-MM-dd HH:mm") : "");
        ((TextView) findViewById(R.id.car_event_address_tv)).setText(IntentExtra.getEventContent(getIntent()));
        ((TextView) findViewById(R.id.car_event_content_tv)).setText(IntentExtra.getEventCnt(getIntent()));
    }
}
