package cn.obnotra.iov.app.car.condition;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * A licence or inspection item of a car check that violations hold up: the car's violations to deal
 * with, as {@link CarDetectionBreakRuleActivity} lists them, under what the item's data says.
 */
public class CarConditionBreakRulesLicenseActivity extends CarDetectionBreakRuleActivity {

    @Override
    protected String subTitle() {
        GetCarConditionTask.LicenseAndInspectionData data = IntentExtra.getCarConditionBreakrules(getIntent());
        return data != null ? data.des : IntentExtra.getDetectionDes(getIntent());
    }
}
