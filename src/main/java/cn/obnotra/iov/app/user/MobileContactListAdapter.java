/*
 * Shows rows for a contact list that the adapter shares with its caller, so rows reflect whatever
 * the list holds at the next rebind. getView fills each row with a default avatar followed by the
 * loaded one, then the name and phone with the search key marked in a highlight color, and a
 * status label that is visible only for app users. setSearchKey stores the key and redraws every
 * row.
 */
package cn.obnotra.iov.app.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.MobileContact;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

/**
 * The phone contacts that are not friends yet: avatar, name and phone, with the search key
 * marked in both; app users show "add friend".
 */
public class MobileContactListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MobileContact> mList;
    /**
     * Null until setSearchKey runs; both the name and the phone are passed through
     * ViewUtils.highlightString with this key.
     */
    private String mSearchKey;

    /** The list is the screen's own: it changes it in place and then sets the key. */
    public MobileContactListAdapter(Context context, List<MobileContact> list) {
        mContext = context;
        mList = list;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so it also shows any in-place edits to the
     * shared list made before the key was set.
     */
    public void setSearchKey(String key) {
        mSearchKey = key;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until one is supplied.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift in the shared list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set on each bind; a reused row must not keep
        // anything from its previous contact.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mobile_contact_list_item, parent, false);
        }
        MobileContact contact = mList.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.mobile_contact_avatar_iv);
        TextView name = (TextView) convertView.findViewById(R.id.mobile_contact_name_tv);
        TextView phone = (TextView) convertView.findViewById(R.id.mobile_contact_phone_tv);
        TextView status = (TextView) convertView.findViewById(R.id.mobile_contact_status_tv);

        // The default avatar is set first so a recycled row does not show the last contact's
        // picture before displayAvatar sets this one.
        avatar.setImageResource(R.drawable.icon_def_ring_avatar_user);
        ImageLoaderHelper.displayAvatar(contact.getAvatarPath(), avatar);
        int color = mContext.getResources().getColor(R.color.search_keywords_match_result);
        CharSequence nameText = ViewUtils.highlightString(mSearchKey, contact.getContactName(), color);
        // When highlightString gives null, the plain name is shown instead; the same fallback is
        // used for the phone below.
        name.setText(nameText != null ? nameText : contact.getContactName());
        CharSequence phoneText = ViewUtils.highlightString(mSearchKey, contact.getContactPhone(), color);
        phone.setText(phoneText != null ? phoneText : contact.getContactPhone());
        if (contact.isKartorUser()) {
            status.setText(R.string.add_friend);
            ViewUtils.visible(status);
        } else {
            // Hidden explicitly because a reused row may have shown "add friend" for an earlier
            // contact.
            ViewUtils.gone(status);
        }
        return convertView;
    }
}
