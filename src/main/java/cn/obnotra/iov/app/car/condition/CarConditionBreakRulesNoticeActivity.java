package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;

import cn.obnotra.iov.app.car.BreakRuleListFragment;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The violation notice of a car check: the car's violation list, as {@link CarDetectionBreakRuleActivity}
 * lists it, below what the notice's data says of the untreated ones.
 */
public class CarConditionBreakRulesNoticeActivity extends CarDetectionBreakRuleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetCarConditionTask.NoticeViolationUntreatedData data = IntentExtra.getNoticeViolationUntreatedData(getIntent());
        String des = data != null ? data.des : IntentExtra.getDetectionDes(getIntent());
        if (MyTextUtils.isNotEmpty(des)) {
            setDetectTitle(des);
        }
    }

    @Override
    protected BreakRuleListFragment.BreakType breakType() {
        return BreakRuleListFragment.BreakType.DETECT_NOTICE;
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
