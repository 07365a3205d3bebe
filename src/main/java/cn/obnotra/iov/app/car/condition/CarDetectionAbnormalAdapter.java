package cn.obnotra.iov.app.car.condition;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

/**
 * The check items to deal with or to notice: icon, item title and what was found.
 */
public class CarDetectionAbnormalAdapter extends CarDetectionListAdapter<CarDetectionAbnormalEntity> {

    public CarDetectionAbnormalAdapter(Context context) {
        super(context, R.layout.car_detection_abnormal_item);
    }

    @Override
    protected void bind(View row, CarDetectionAbnormalEntity item) {
        showIconAndTitle(row, item.drawable, item.title);
        ((TextView) row.findViewById(R.id.detection_item_des_tv)).setText(item.des);
    }
}
