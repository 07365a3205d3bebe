package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.KartorContactForAddMember;
import cn.obnotra.iov.app.ui.ItemListAdapter;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

/**
 * The friends (and cars) that can join a new team circle: avatar, name (the search key coloured)
 * and a check box by status ("1" already in, "2" not chosen, "3" chosen). The list is the
 * screen's own; it changes it in place. {@link cn.obnotra.iov.app.chat.CircleAddFriendListAdapter}
 * shows its rows with other avatars and marks.
 */
public class TeamAddFriendListAdapter extends ItemListAdapter<KartorContactForAddMember> {

    protected String mSearchKey = "";

    public TeamAddFriendListAdapter(Activity activity, List<KartorContactForAddMember> list) {
        super(activity, list);
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey == null ? "" : searchKey;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_add_friend_item, parent, false);
        }
        KartorContactForAddMember contact = getItem(position);
        showAvatar((ImageView) convertView.findViewById(R.id.circle_add_friend_avatar_iv), contact);
        String name = contact.getContactListDisplayName();
        ((TextView) convertView.findViewById(R.id.circle_add_friend_name_tv)).setText(mark(name == null ? "" : name));
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.circle_add_friend_cb);
        checkBox.setEnabled(!"1".equals(contact.contactStatus));
        checkBox.setChecked("1".equals(contact.contactStatus) || "3".equals(contact.contactStatus));
        return convertView;
    }

    /**
     * The default avatar of the contact's kind, then its own.
     */
    protected void showAvatar(ImageView avatar, KartorContactForAddMember contact) {
        avatar.setImageResource(contact.contactType == 2 ? R.drawable.icon_def_avatar_car
                : R.drawable.icon_def_ring_avatar_user);
        ImageLoaderHelper.displayAvatar(contact.avatarPath, avatar);
    }

    /**
     * The name with every match of the search key coloured.
     */
    protected CharSequence mark(String name) {
        CharSequence highlight = ViewUtils.highlightString(mSearchKey, name,
                mContext.getResources().getColor(R.color.blue));
        return highlight != null ? highlight : name;
    }
}
