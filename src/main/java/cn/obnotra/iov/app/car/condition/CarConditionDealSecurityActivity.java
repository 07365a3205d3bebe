package cn.obnotra.iov.app.car.condition;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * The security item of a car check to deal with: shown as {@link CarBreakdownActivity} shows an
 * item, with the security data its navigator method hands.
 */
public class CarConditionDealSecurityActivity extends CarBreakdownActivity {

    @Override
    protected String dataDes() {
        GetCarConditionTask.DealSecurityData data = IntentExtra.getDealSecurityData(getIntent());
        return data == null ? null : data.des;
    }
}
