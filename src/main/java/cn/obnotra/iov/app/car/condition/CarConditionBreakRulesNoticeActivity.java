package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.car.BreakRuleListFragment;
import cn.obnotra.iov.app.sys.IntentExtra;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The violation notice of a car check: the car's violation list, new ones marked.
 */
public class CarConditionBreakRulesNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_activity);
        bindHeaderView();
        setLeftTitle();
        String title = IntentExtra.getDetectionTitle(getIntent());
        setHeaderTitle(title);
        if (savedInstanceState == null) {
            BreakRuleListFragment fragment = BreakRuleListFragment.newIntent(IntentExtra.getCarId(getIntent()),
                    IntentExtra.getDetectionDes(getIntent()), BreakRuleListFragment.BreakType.DETECT_NOTICE,
                    new ArrayList<BreakRuleEntity>(), new SerializableMap(), new ArrayList<BreakRuleEntity>());
            getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    /**
     * The ids of the violations that are new to the user, handed to the list as one serializable
     * argument.
     */
    public static class SerializableMap implements Serializable {
        private Map<String, Object> map = new HashMap<>();

        public Map<String, Object> getMap() {
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }
    }
}
