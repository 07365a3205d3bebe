package cn.obnotra.iov.app.car.condition;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * A car check item in its normal (or OBD common) state: shown as {@link CarBreakdownActivity} shows
 * an item, with the OBD data its navigator method hands.
 */
public class CarConditionResultNormalActivity extends CarBreakdownActivity {

    @Override
    protected String dataDes() {
        GetCarConditionTask.CommonData.OBDData data = IntentExtra.getCommonData(getIntent());
        return data == null ? null : data.des;
    }
}
