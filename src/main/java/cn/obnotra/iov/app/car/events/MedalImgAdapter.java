/*
 * Grid adapter for the medal wall. setData replaces the list (null becomes empty) and refreshes.
 * getView fills a reused or new cell with the medal's picture, description and count. A medal with
 * num 0 or less is drawn at 30% opacity and shows no count.
 */
package cn.obnotra.iov.app.car.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The medal wall grid: picture, description and count per medal; a medal not won yet is dimmed.
 */
public class MedalImgAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Medal> mList = new ArrayList<>();

    public MedalImgAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<Medal> list) {
        // The caller's list is stored as is, so changes made to it later show after the next
        // refresh.
        mList = list == null ? new ArrayList<Medal>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Medal getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and only a new one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.medal_img_item, parent, false);
        }
        Medal medal = getItem(position);
        ImageView iconIv = (ImageView) convertView.findViewById(R.id.medal_icon_iv);
        TextView nameTv = (TextView) convertView.findViewById(R.id.medal_name_tv);
        TextView numTv = (TextView) convertView.findViewById(R.id.medal_num_tv);
        // A null medal returns the cell without setting its views.
        if (medal == null) {
            return convertView;
        }
        ImageLoaderHelper.displayAvatar(medal.path, iconIv);
        iconIv.setAlpha(medal.num > 0 ? 1f : 0.3f);
        nameTv.setText(medal.detail);
        // A count of 3 shows "x3". A count of 0 shows an empty text.
        numTv.setText(medal.num > 0 ? "x" + medal.num : "");
        return convertView;
    }
}
