package cn.obnotra.iov.app.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.model.GroupChatItem;

import java.util.List;

/**
 * The recent chats a share can be sent to: avatar and name, with the searched key highlighted.
 */
public class SelectSharePlatformListAdapt extends ContactRowAdapter<GroupChatItem> {

    private String mSearchKey;

    @SuppressWarnings("unchecked")
    public SelectSharePlatformListAdapt(Context context, List<? extends GroupChatItem> list) {
        super(context, (List<GroupChatItem>) list);
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupChatItem item = mList.get(position);
        return row(convertView, false, item.avatarPath, highlight(item.name == null ? "" : item.name, mSearchKey));
    }
}
