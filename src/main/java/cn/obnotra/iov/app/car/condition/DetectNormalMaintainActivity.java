package cn.obnotra.iov.app.car.condition;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * A maintenance, licence, inspection or insurance check part that is normal: shown as
 * {@link CarBreakdownActivity} shows an item, with the normal data its navigator method hands.
 */
public class DetectNormalMaintainActivity extends CarBreakdownActivity {

    @Override
    protected String dataDes() {
        GetCarConditionTask.LicenseNormal data = IntentExtra.getLicenseNormal(getIntent());
        return data == null ? null : data.des;
    }
}
