/*
 * Lists circles from the circle-list reply, binding each item's avatar and name into a recycled
 * row. The avatar and name views are looked up on each bind because no holder is cached.
 */
package cn.obnotra.iov.app.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.webapi.task.GetCarCircleListTask;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The circles the car is in: avatar and name per row.
 */
public class CarCircleListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference as passed in. A null list yields zero rows.
     */
    private ArrayList<GetCarCircleListTask.ResJO.Result.ResultItem> mList;

    public CarCircleListAdapter(Context context, ArrayList<GetCarCircleListTask.ResJO.Result.ResultItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public GetCarCircleListTask.ResJO.Result.ResultItem getItem(int position) {
        // Only positions below getCount are requested, so this is not reached with a null list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_circle_list_item, parent, false);
        }
        GetCarCircleListTask.ResJO.Result.ResultItem item = getItem(position);
        ImageView avatarIv = (ImageView) convertView.findViewById(R.id.car_circle_avatar_iv);
        TextView nameTv = (TextView) convertView.findViewById(R.id.car_circle_name_tv);
        // The avatar is loaded into the reused image view on each bind, so a recycled row gets
        // this item's picture rather than its last one.
        ImageLoaderHelper.displayAvatar(item.avatar, avatarIv);
        nameTv.setText(item.name);
        return convertView;
    }
}
