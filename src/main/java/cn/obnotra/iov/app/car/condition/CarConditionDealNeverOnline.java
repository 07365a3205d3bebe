package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;

/**
 * A car check item screen: shows the item's title as header and its description.
 */
public class CarConditionDealNeverOnline extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_condition_detail_activity);
        bindHeaderView();
        setLeftTitle();
        String title = IntentExtra.getDetectionTitle(getIntent());
        setHeaderTitle(title);
        ((TextView) findViewById(R.id.detection_title_tv)).setText(title);
        ((TextView) findViewById(R.id.detection_des_tv)).setText(IntentExtra.getDetectionDes(getIntent()));
    }
}
