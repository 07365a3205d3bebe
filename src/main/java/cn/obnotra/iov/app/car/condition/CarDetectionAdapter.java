package cn.obnotra.iov.app.car.condition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The rows of the running car check; the state text follows the scan state.
 */
public class CarDetectionAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CarDetectionEntity> mList = new ArrayList<>();

    public CarDetectionAdapter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<CarDetectionEntity> list) {
        mList = list == null ? new ArrayList<CarDetectionEntity>() : list;
        notifyDataSetChanged();
    }

    public ArrayList<CarDetectionEntity> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CarDetectionEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_detection_item, parent, false);
        }
        CarDetectionEntity item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.detection_item_icon_iv)).setImageResource(item.drawable);
        ((TextView) convertView.findViewById(R.id.detection_item_title_tv)).setText(item.title);
        TextView stateTv = (TextView) convertView.findViewById(R.id.detection_item_state_tv);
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
                stateTv.setText("");
                break;
        }
        return convertView;
    }
}
