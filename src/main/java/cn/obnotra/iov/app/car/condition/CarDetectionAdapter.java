/*
 * Shows each CarDetectionEntity as an icon and title row through the shared list adapter, plus a
 * state text chosen from its state number.
 */
package cn.obnotra.iov.app.car.condition;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

/**
 * The rows of the running car check; the state text follows the scan state.
 */
public class CarDetectionAdapter extends CarDetectionListAdapter<CarDetectionEntity> {

    public CarDetectionAdapter(Context context) {
        super(context, R.layout.car_detection_item);
    }

    @Override
    protected void bind(View row, CarDetectionEntity item) {
        showIconAndTitle(row, item.drawable, item.title);
        TextView stateTv = (TextView) row.findViewById(R.id.detection_item_state_tv);
        // For example, state 3 shows car_detection_state_notice; 0 or any number outside 1..4
        // shows nothing.
        switch (item.state) {
            case 1:
                stateTv.setText(R.string.car_detection_state_scanning);
                break;
            case 2:
                stateTv.setText(R.string.car_detection_state_normal);
                break;
            case 3:
                stateTv.setText(R.string.car_detection_state_notice);
                break;
            case 4:
                stateTv.setText(R.string.car_detection_state_deal);
                break;
            default:
                // The text is cleared because a recycled row may still show the state of the item
                // it held before.
                stateTv.setText("");
                break;
        }
    }
}
