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
 * The check items to deal with or to notice: icon, item title and what was found.
 */
public class CarDetectionAbnormalAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CarDetectionAbnormalEntity> mList = new ArrayList<>();

    public CarDetectionAbnormalAdapter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<CarDetectionAbnormalEntity> list) {
        mList = list == null ? new ArrayList<CarDetectionAbnormalEntity>() : list;
        notifyDataSetChanged();
    }

    public ArrayList<CarDetectionAbnormalEntity> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CarDetectionAbnormalEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_detection_abnormal_item, parent, false);
        }
        CarDetectionAbnormalEntity item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.detection_item_icon_iv)).setImageResource(item.drawable);
        ((TextView) convertView.findViewById(R.id.detection_item_title_tv)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.detection_item_des_tv)).setText(item.des);
        return convertView;
    }
}
