package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;

/**
 * The car condition detail of the car it is opened with.
 */
public class DetailInCarConditionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_condition_detail_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.car_condition_detail_title));
    }
}
