/*
 * Shows a list of Label objects as grid cells, each holding the label's name. setData swaps the
 * whole list and redraws.
 */
package cn.obnotra.iov.app.discovery.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of a group, one name per grid cell.
 */
public class GroupTagGridAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Label> mList = new ArrayList<>();

    public GroupTagGridAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Label> list) {
        // Kept by reference; null becomes an empty list, so count and lookup never meet null.
        mList = list == null ? new ArrayList<Label>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Label getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_tag_grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.group_tag_name_tv)).setText(getItem(position).labelname);
        return convertView;
    }
}
