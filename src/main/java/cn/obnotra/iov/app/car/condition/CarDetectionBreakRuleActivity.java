package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.car.BreakRuleListFragment;
import cn.obnotra.iov.app.sys.IntentExtra;

import java.util.ArrayList;

/**
 * The violation item of a car check: the car's violations to deal with.
 */
public class CarDetectionBreakRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_activity);
        bindHeaderView();
        setLeftTitle();
        String title = IntentExtra.getDetectionTitle(getIntent());
        setHeaderTitle(title);
        if (savedInstanceState == null) {
            BreakRuleListFragment fragment = BreakRuleListFragment.newIntent(IntentExtra.getCarId(getIntent()), title,
                    BreakRuleListFragment.BreakType.DETECT_DEAL, new ArrayList<BreakRuleEntity>(),
                    new CarConditionBreakRulesNoticeActivity.SerializableMap(), new ArrayList<BreakRuleEntity>());
            getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
