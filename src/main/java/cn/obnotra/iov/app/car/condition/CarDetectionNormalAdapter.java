/*
 * Shows normal check items as icon and title rows in the car_detection_normal_item layout; their
 * data JSON is not shown.
 */
package cn.obnotra.iov.app.car.condition;

import android.content.Context;
import android.view.View;

import cn.cstonline.kartor3.R;

/**
 * The check items that are normal: icon and title.
 */
public class CarDetectionNormalAdapter extends CarDetectionListAdapter<CarDetectionNormalEntity> {

    public CarDetectionNormalAdapter(Context context) {
        super(context, R.layout.car_detection_normal_item);
    }

    @Override
    protected void bind(View row, CarDetectionNormalEntity item) {
        // The layout has nothing else to fill.
        showIconAndTitle(row, item.drawable, item.title);
    }
}
