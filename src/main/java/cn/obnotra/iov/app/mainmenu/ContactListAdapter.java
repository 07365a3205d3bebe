/*
 * Backs a ListView of friends grouped under letters. setData copies the list, stores the blank-row
 * height and hands the letter-to-position map to the QuickAlphabeticBar. An entry with contactType
 * 3 shows as a letter row using its friendRemark. Any other entry, including null, shows as a
 * friend row with avatar and display name. With no data the adapter reports a single blank row of
 * the stored height, and only friend rows are enabled for clicks.
 */
package cn.obnotra.iov.app.mainmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.KartorContact;
import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The friends by first letter: letter rows (contact type 3) and friend rows (type 1). With no
 * friends one blank row of the given height fills the space below the list header.
 */
public class ContactListAdapter extends BaseAdapter {

    /**
     * View types must stay within 0 to getViewTypeCount() - 1, because ListView uses them to sort
     * recycled views.
     */
    private static final int TYPE_INDEX = 0;
    private static final int TYPE_CONTACT = 1;
    private static final int TYPE_EMPTY = 2;

    private Context mContext;
    private QuickAlphabeticBar mAlphabeticBar;
    private List<KartorContact> mData = new ArrayList<>();
    /**
     * Height of the blank row in pixels; a negative value is drawn as 0.
     */
    private int mEmptyHeight;

    public ContactListAdapter(Context context, QuickAlphabeticBar alphabeticBar) {
        mContext = context;
        mAlphabeticBar = alphabeticBar;
    }

    public void setData(List<KartorContact> data, Map<String, Integer> alphaIndexer, int emptyHeight) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mEmptyHeight = emptyHeight;
        if (mAlphabeticBar != null) {
            mAlphabeticBar.setAlphaIndexer(alphaIndexer);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Empty data still yields one row, the blank filler.
        return mData.isEmpty() ? 1 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // The blank filler row has no item, so null is returned.
        return mData.isEmpty() ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With three types, ListView recycles letter, friend and blank rows separately, so any
        // convertView in getView already matches its type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty()) {
            return TYPE_EMPTY;
        }
        KartorContact contact = mData.get(position);
        // A null entry counts as a friend row.
        return contact != null && contact.contactType == 3 ? TYPE_INDEX : TYPE_CONTACT;
    }

    @Override
    public boolean isEnabled(int position) {
        // Letter and blank rows cannot be clicked or selected.
        return getItemViewType(position) == TYPE_CONTACT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_EMPTY) {
            if (convertView == null) {
                convertView = new View(mContext);
            }
            // Layout params are reset on every call because setData may have changed the height.
            // For example, an emptyHeight of -5 gives a 0 px row.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, Math.max(mEmptyHeight, 0)));
            return convertView;
        }
        KartorContact contact = mData.get(position);
        if (type == TYPE_INDEX) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_add_friend_item_header, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.header_tv)).setText(contact.friendRemark);
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.contact_avatar_iv);
        TextView name = (TextView) convertView.findViewById(R.id.contact_name_tv);
        // Resets to the default avatar first, so a recycled row starts from the default image
        // rather than the previous friend's.
        avatar.setImageResource(R.drawable.icon_def_ring_avatar_user);
        if (contact != null) {
            ImageLoaderHelper.displayAvatar(contact.avatarPath, avatar);
            name.setText(contact.getContactListDisplayName());
        } else {
            // A null entry shows an empty name and the default avatar.
            name.setText("");
        }
        return convertView;
    }
}
