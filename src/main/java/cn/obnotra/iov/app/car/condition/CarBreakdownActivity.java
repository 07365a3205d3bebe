package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseDetectActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * A car check item screen, and the shape the other item screens share: the item's title as header
 * (else the title of its check part), what was found below it (as the sibling detection screens show
 * it), and what the item's data says ({@link #dataDes}) with the time it happened ({@link #eventTime}).
 * This one shows the OBD notice data.
 */
public class CarBreakdownActivity extends BaseDetectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_condition_detail_activity);
        bindHeaderView();
        setLeftTitle();
        String title = IntentExtra.getDetectionTitle(getIntent());
        if (MyTextUtils.isEmpty(title)) {
            title = CarDetectionEntity.getTitle(IntentExtra.getDetectionParentType(getIntent()));
        }
        setHeaderTitle(title);
        String des = IntentExtra.getDetectionDes(getIntent());
        if (MyTextUtils.isNotEmpty(des)) {
            setDetectTitle(des);
        }
        ((TextView) findViewById(R.id.detection_title_tv)).setText(title);
        ((TextView) findViewById(R.id.detection_des_tv)).setText(dataDes());
        long time = eventTime();
        ((TextView) findViewById(R.id.detection_time_tv)).setText(time > 0 ? TimeUtils.getDate(time * 1000, "yyyy-MM-dd HH:mm") : "");
    }

    /**
     * What the data the caller hands says.
     */
    protected String dataDes() {
        GetCarConditionTask.NoticeObd data = IntentExtra.getNoticeObd(getIntent());
        return data == null ? null : data.des;
    }

    /**
     * When what the data tells of happened (seconds), 0 if it names no time.
     */
    protected long eventTime() {
        return 0;
    }
}
