/*
 * Lists the user's groups, one row per group with its avatar, name and group number. setDate swaps
 * in a new list and redraws; getView fills each row from the item at its position.
 */
package cn.obnotra.iov.app.discovery.group;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.ui.ItemListAdapter;
import cn.obnotra.iov.app.webapi.task.GetGroupListTask;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The user's groups: avatar, name and group number.
 */
public class MyGroupsAdapter extends ItemListAdapter<GetGroupListTask.ResJO.Items> {

    public MyGroupsAdapter(Activity activity) {
        super(activity, new ArrayList<GetGroupListTask.ResJO.Items>());
    }

    /**
     * Keeps the given list itself rather than a copy, and uses an empty list for null so the count
     * is 0 instead of failing. notifyDataSetChanged then makes the list view ask for every row
     * again.
     */
    public void setDate(ArrayList<GetGroupListTask.ResJO.Items> list) {
        mList = list == null ? new ArrayList<GetGroupListTask.ResJO.Items>() : list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout and only needs its texts and avatar replaced. A
        // new row is inflated without attaching it to the parent, as the list view attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_groups_item, parent, false);
        }
        GetGroupListTask.ResJO.Items item = getItem(position);
        // The avatar is chosen by group id, not by a picture URL.
        ImageLoaderHelper.displayGroupAvatar(item.gid, null, (ImageView) convertView.findViewById(R.id.my_groups_avatar_iv));
        ((TextView) convertView.findViewById(R.id.my_groups_name_tv)).setText(item.gname);
        ((TextView) convertView.findViewById(R.id.my_groups_number_tv)).setText(item.gnumber);
        return convertView;
    }
}
