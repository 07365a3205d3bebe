/*
 * Shows chat items with each name coloured where it matches the current search key. The list is
 * shared with the caller, so the caller changes it and then calls setSearchKey or
 * notifyDataSetChanged to redraw. setSearchKey only stores the key and redraws.
 */
package cn.obnotra.iov.app.discovery.group;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.model.GroupChatItem;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The recent chats that match the search key on the invite screen: avatar and name, the key
 * coloured. The list is the caller's own, filled in place.
 */
public class GroupInvitedAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final ArrayList<GroupChatItem> mList;
    private String mSearchKey = "";

    public GroupInvitedAdapter(Activity activity, ArrayList<GroupChatItem> list) {
        mActivity = activity;
        // A null list becomes a new empty list that the caller cannot reach, so nothing will show.
        mList = list == null ? new ArrayList<GroupChatItem>() : list;
    }

    public void setSearchKey(String searchKey) {
        // Null becomes "", so getView never passes a null key to highlightString.
        mSearchKey = searchKey == null ? "" : searchKey;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GroupChatItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.group_invited_item, parent, false);
        }
        GroupChatItem item = getItem(position);
        ImageLoaderHelper.displayAvatar(item.avatarPath, (ImageView) convertView.findViewById(R.id.group_invited_avatar_iv));
        TextView name = (TextView) convertView.findViewById(R.id.group_invited_name_tv);
        // A null result from highlightString falls back to the plain name.
        CharSequence highlight = ViewUtils.highlightString(mSearchKey, item.name,
                mActivity.getResources().getColor(R.color.search_keywords_match_result));
        name.setText(highlight == null ? item.name : highlight);
        return convertView;
    }
}
