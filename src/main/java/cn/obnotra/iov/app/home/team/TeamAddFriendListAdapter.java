package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.KartorContactForAddMember;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

/**
 * The friends (and cars) that can join a new team circle: avatar, name (the search key coloured)
 * and a check box by status ("1" already in, "2" not chosen, "3" chosen). The list is the
 * screen's own; it changes it in place.
 */
public class TeamAddFriendListAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<KartorContactForAddMember> mList;
    private String mSearchKey = "";

    public TeamAddFriendListAdapter(Activity activity, List<KartorContactForAddMember> list) {
        mActivity = activity;
        mList = list;
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey == null ? "" : searchKey;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public KartorContactForAddMember getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.circle_add_friend_item, parent, false);
        }
        KartorContactForAddMember contact = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.circle_add_friend_avatar_iv);
        avatar.setImageResource(contact.contactType == 2 ? R.drawable.icon_def_avatar_car
                : R.drawable.icon_def_ring_avatar_user);
        ImageLoaderHelper.displayAvatar(contact.avatarPath, avatar);
        TextView nameTv = (TextView) convertView.findViewById(R.id.circle_add_friend_name_tv);
        String name = contact.getContactListDisplayName();
        if (name == null) {
            name = "";
        }
        CharSequence highlight = ViewUtils.highlightString(mSearchKey, name,
                mActivity.getResources().getColor(R.color.blue));
        nameTv.setText(highlight != null ? highlight : name);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.circle_add_friend_cb);
        checkBox.setEnabled(!"1".equals(contact.contactStatus));
        checkBox.setChecked("1".equals(contact.contactStatus) || "3".equals(contact.contactStatus));
        return convertView;
    }
}
