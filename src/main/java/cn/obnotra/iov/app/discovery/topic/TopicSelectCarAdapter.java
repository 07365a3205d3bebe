/*
 * Feeds a list of TopicCarInfo rows. Each row shows the car's picture through ImageLoaderHelper,
 * its name, and a check mark that is visible only on the selected car. The adapter keeps the
 * caller's list reference rather than a copy, so edits to that list show once the caller notifies
 * the adapter.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.topic.data.TopicCarInfo;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cars to choose the quote car from: picture (gray when no device is bound), name, and
 * a mark on the chosen one.
 */
public class TopicSelectCarAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<TopicCarInfo> mList;

    public TopicSelectCarAdapter(Activity activity, List<TopicCarInfo> list) {
        mActivity = activity;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mList = list == null ? new ArrayList<TopicCarInfo>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TopicCarInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a car when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused; every view in the row is set below, so nothing from the previous car
        // remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.topic_select_car_item, parent, false);
        }
        TopicCarInfo car = getItem(position);
        // The third argument is true when the car has no bound device (isBind false).
        ImageLoaderHelper.displayCarModel(car.imagePath, (ImageView) convertView.findViewById(R.id.topic_select_car_iv),
                !car.isBind);
        ((TextView) convertView.findViewById(R.id.topic_select_car_name_tv)).setText(car.carName);
        convertView.findViewById(R.id.topic_select_car_check_iv)
                .setVisibility(car.isSelected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
