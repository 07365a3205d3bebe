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
 * The check items that are normal: icon and title.
 */
public class CarDetectionNormalAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CarDetectionNormalEntity> mList = new ArrayList<>();

    public CarDetectionNormalAdapter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<CarDetectionNormalEntity> list) {
        mList = list == null ? new ArrayList<CarDetectionNormalEntity>() : list;
        notifyDataSetChanged();
    }

    public ArrayList<CarDetectionNormalEntity> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CarDetectionNormalEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_detection_normal_item, parent, false);
        }
        CarDetectionNormalEntity item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.detection_item_icon_iv)).setImageResource(item.drawable);
        ((TextView) convertView.findViewById(R.id.detection_item_title_tv)).setText(item.title);
        return convertView;
    }
}
