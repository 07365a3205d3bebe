package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;

/**
 * The car security state screen. Nothing in the app names a field of the security state
 * (GetCarSecurityTask.ResJO.Result) it is handed, so it shows the title only.
 */
public class CarConditionSecurityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_condition_detail_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.car_condition_security_title));
    }
}
