/*
 * Shows CarConditionErrorEntity entries in a list view, one recycled row per entry with its code
 * and description. A null list counts as empty.
 */
package cn.obnotra.iov.app.car.condition;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

import java.util.List;

/**
 * The faults of a stored car check: code and description per row.
 */
public class CarConditionErrorListAdapter extends BaseAdapter {

    private List<CarConditionErrorEntity> mList;
    private Activity mActivity;

    public CarConditionErrorListAdapter(List<CarConditionErrorEntity> list, Activity activity) {
        mList = list;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never calls getItem on it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CarConditionErrorEntity getItem(int position) {
        // There is no bounds check; positions must lie in 0..getCount()-1.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.car_condition_error_item, parent, false);
        }
        // A null entry shows empty text in both fields and does not fail.
        CarConditionErrorEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.car_condition_error_code_tv)).setText(item == null ? "" : item.code);
        ((TextView) convertView.findViewById(R.id.car_condition_error_des_tv)).setText(item == null ? "" : item.des);
        return convertView;
    }
}
