package cn.obnotra.iov.app.car.condition;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * The safe and care driving notice of a car check: shown as {@link CarBreakdownActivity} shows an
 * item, with the driving data its navigator method hands.
 */
public class CarConditionDriveBehaviorActivity extends CarBreakdownActivity {

    @Override
    protected String dataDes() {
        GetCarConditionTask.NoticeSafeAndCareDrivingData data = IntentExtra.getNoticeSafeAndCareDrivingData(getIntent());
        return data == null ? null : data.des;
    }
}
