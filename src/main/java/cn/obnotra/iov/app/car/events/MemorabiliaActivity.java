package cn.obnotra.iov.app.car.events;

import android.os.Bundle;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;

/**
 * 车辆履历: the car's history, opened at the given event time (0 for the latest).
 */
public class MemorabiliaActivity extends BaseActivity {

    private String mCarId;
    private long mEventTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memorabilia_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.memorabilia_title));
        mCarId = IntentExtra.getCarId(getIntent());
        mEventTime = IntentExtra.getEventTime(getIntent());
    }
}
