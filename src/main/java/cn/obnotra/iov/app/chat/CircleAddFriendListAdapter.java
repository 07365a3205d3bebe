package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.data.content.KartorContactForAddMember;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The friends and cars that can be added to a circle: avatar, name (the search key coloured) and
 * a check box by status ("1" already in the circle, "2" not chosen, "3" chosen).
 */
public class CircleAddFriendListAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<KartorContactForAddMember> mList;
    private String mSearchKey = "";

    public CircleAddFriendListAdapter(Activity activity, ArrayList<KartorContactForAddMember> list) {
        mActivity = activity;
        mList = list == null ? new ArrayList<KartorContactForAddMember>() : list;
    }

    public void setSearchKey(String searchKey, ArrayList<KartorContactForAddMember> list) {
        mSearchKey = searchKey == null ? "" : searchKey;
        mList = list == null ? new ArrayList<KartorContactForAddMember>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
        ImageLoaderHelper.displayAvatar(contact.avatarPath, (ImageView) convertView.findViewById(R.id.circle_add_friend_avatar_iv));
        TextView nameTv = (TextView) convertView.findViewById(R.id.circle_add_friend_name_tv);
        String name = contact.getContactListDisplayName();
        if (name == null) {
            name = "";
        }
        int start = TextUtils.isEmpty(mSearchKey) ? -1 : name.indexOf(mSearchKey);
        if (start >= 0) {
            SpannableString text = new SpannableString(name);
            text.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.blue)), start,
                    start + mSearchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTv.setText(text);
        } else {
            nameTv.setText(name);
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.circle_add_friend_cb);
        checkBox.setEnabled(!"1".equals(contact.contactStatus));
        checkBox.setChecked("1".equals(contact.contactStatus) || "3".equals(contact.contactStatus));
        return convertView;
    }
}
