package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;

/**
 * The detail of a stored car check, under the title it is opened with. Nothing in the app names a
 * field of the detail (GetCarConditionDetailTask.ResJO.Result) it is handed, so it shows the title only.
 */
public class CarConditionDetailSnapshotActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_condition_detail_activity);
        bindHeaderView();
        setLeftTitle();
        String title = IntentExtra.getTitle(getIntent());
        setHeaderTitle(MyTextUtils.isEmpty(title) ? getString(R.string.car_condition_detail_title) : title);
    }
}
