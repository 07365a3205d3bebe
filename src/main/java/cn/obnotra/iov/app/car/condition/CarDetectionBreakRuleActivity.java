package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseDetectActivity;
import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.car.BreakRuleListFragment;
import cn.obnotra.iov.app.sys.IntentExtra;

import java.util.ArrayList;

/**
 * The violation item of a car check: the car's violations to deal with, and the shape the other
 * violation items of a car check share (the car's violation list of a {@link #breakType}, under a
 * {@link #subTitle}).
 */
public class CarDetectionBreakRuleActivity extends BaseDetectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(IntentExtra.getDetectionTitle(getIntent()));
        if (savedInstanceState == null) {
            BreakRuleListFragment fragment = BreakRuleListFragment.newIntent(IntentExtra.getCarId(getIntent()), subTitle(),
                    breakType(), new ArrayList<BreakRuleEntity>(),
                    new CarConditionBreakRulesNoticeActivity.SerializableMap(), new ArrayList<BreakRuleEntity>());
            getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    protected String subTitle() {
        return IntentExtra.getDetectionTitle(getIntent());
    }

    protected BreakRuleListFragment.BreakType breakType() {
        return BreakRuleListFragment.BreakType.DETECT_DEAL;
    }
}
