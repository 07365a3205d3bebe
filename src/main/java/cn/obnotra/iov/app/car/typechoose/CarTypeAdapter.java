/*
 * Shows the car models found for a VIN, one row per model with its picture and name; setData
 * replaces the whole list and redraws.
 */
package cn.obnotra.iov.app.car.typechoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.webapi.task.GetCarTypeFindTask;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The car models found for a VIN: picture and name per row.
 */
public class CarTypeAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GetCarTypeFindTask.ResJo.CarInfo> mList = new ArrayList<>();

    public CarTypeAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<GetCarTypeFindTask.ResJo.CarInfo> list) {
        // A null list becomes an empty one, so getCount and getView never meet null; a non-null
        // list is kept as given.
        mList = list == null ? new ArrayList<GetCarTypeFindTask.ResJo.CarInfo>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GetCarTypeFindTask.ResJo.CarInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an item across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the picture and name are set on every call so that it
        // shows its new item.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_type_find_item, parent, false);
        }
        GetCarTypeFindTask.ResJo.CarInfo item = getItem(position);
        ImageLoaderHelper.displayAvatar(item.path, (ImageView) convertView.findViewById(R.id.car_type_icon_iv));
        ((TextView) convertView.findViewById(R.id.car_type_name_tv)).setText(item.tna);
        return convertView;
    }
}
