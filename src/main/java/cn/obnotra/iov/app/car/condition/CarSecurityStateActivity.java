package cn.obnotra.iov.app.car.condition;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * A security notice of a car check (anti-theft and start, crash and door, security): shown as
 * {@link CarBreakdownActivity} shows an item, with the data of whichever of the three notices opened it.
 */
public class CarSecurityStateActivity extends CarBreakdownActivity {

    @Override
    protected String dataDes() {
        GetCarConditionTask.NoticeIllegalFireTowData fireTow = IntentExtra.getNoticeIllegalFireTowData(getIntent());
        GetCarConditionTask.NoticeCrashIllegalOpenDoorData crashDoor = IntentExtra.getNoticeCrashIllegalOpenDoorData(getIntent());
        GetCarConditionTask.NoticeSecurity security = IntentExtra.getNoticeSecurity(getIntent());
        return fireTow != null ? fireTow.des : crashDoor != null ? crashDoor.des : security != null ? security.des : null;
    }
}
