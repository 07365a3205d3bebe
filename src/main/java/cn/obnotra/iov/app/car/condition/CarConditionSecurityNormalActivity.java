package cn.obnotra.iov.app.car.condition;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * A security or driving check part that is normal: shown as {@link CarBreakdownActivity} shows an
 * item, with the normal data its navigator method hands.
 */
public class CarConditionSecurityNormalActivity extends CarBreakdownActivity {

    @Override
    protected String dataDes() {
        GetCarConditionTask.CarNormal data = IntentExtra.getNormalCarsafe(getIntent());
        return data == null ? null : data.des;
    }
}
