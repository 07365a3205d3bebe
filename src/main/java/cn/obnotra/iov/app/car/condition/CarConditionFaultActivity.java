package cn.obnotra.iov.app.car.condition;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * The fault item of a car check: shown as {@link CarBreakdownActivity} shows an item, with the
 * fault data its navigator method hands.
 */
public class CarConditionFaultActivity extends CarBreakdownActivity {

    @Override
    protected String dataDes() {
        GetCarConditionTask.DealAndNoticeFault data = IntentExtra.getCarConditionFault(getIntent());
        return data == null ? null : data.des;
    }
}
