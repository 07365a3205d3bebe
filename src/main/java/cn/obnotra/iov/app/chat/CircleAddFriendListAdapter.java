package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.data.content.KartorContactForAddMember;
import cn.obnotra.iov.app.home.team.TeamAddFriendListAdapter;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The friends and cars that can be added to a circle: avatar, name (the first match of the search
 * key coloured) and a check box by status ("1" already in the circle, "2" not chosen, "3" chosen),
 * in the rows of {@link TeamAddFriendListAdapter}.
 */
public class CircleAddFriendListAdapter extends TeamAddFriendListAdapter {

    public CircleAddFriendListAdapter(Activity activity, ArrayList<KartorContactForAddMember> list) {
        super(activity, list == null ? new ArrayList<KartorContactForAddMember>() : list);
    }

    public void setSearchKey(String searchKey, ArrayList<KartorContactForAddMember> list) {
        mSearchKey = searchKey == null ? "" : searchKey;
        mList = list == null ? new ArrayList<KartorContactForAddMember>() : list;
        notifyDataSetChanged();
    }

    @Override
    protected void showAvatar(ImageView avatar, KartorContactForAddMember contact) {
        ImageLoaderHelper.displayAvatar(contact.avatarPath, avatar);
    }

    @Override
    protected CharSequence mark(String name) {
        int start = TextUtils.isEmpty(mSearchKey) ? -1 : name.indexOf(mSearchKey);
        if (start < 0) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), start,
                start + mSearchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
