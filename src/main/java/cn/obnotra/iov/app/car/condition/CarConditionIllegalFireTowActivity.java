package cn.obnotra.iov.app.car.condition;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * An illegal start, stop or tow of the car: shown as {@link CarBreakdownActivity} shows an item, with
 * what the event data says and when it happened, read as the crash screen reads them.
 */
public class CarConditionIllegalFireTowActivity extends CarBreakdownActivity {

    @Override
    protected String dataDes() {
        GetCarConditionTask.IllegalFireTowCrashOpenDoorData data = IntentExtra.getIllegalFireTowCrashOpenDoorData(getIntent());
        return data == null ? null : data.des;
    }

    /**
     * The event's time; a notice item's time, when one is handed too, wins.
     */
    @Override
    protected long eventTime() {
        GetCarConditionTask.IllegalFireTowCrashOpenDoorData data = IntentExtra.getIllegalFireTowCrashOpenDoorData(getIntent());
        GetCarConditionTask.NoticeCrashIllegalOpenDoorData.Item itemData = IntentExtra.getNoticeCrashIllegalOpenDoorItemData(getIntent());
        return itemData != null ? itemData.time : data != null ? data.time : 0;
    }
}
