package cn.obnotra.iov.app.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.obnotra.iov.app.data.content.KartorContactForAddMember;

import java.util.List;

/**
 * The contacts found by a search of the new chat: as in the contact list, with the searched key
 * highlighted in the name.
 */
public class NewChatSearchAdapter extends ContactRowAdapter<KartorContactForAddMember> {

    private String mKey;

    public NewChatSearchAdapter(Context context, List<KartorContactForAddMember> list) {
        super(context, list);
    }

    /** Shows the contacts found for the key. */
    public void setData(List<KartorContactForAddMember> data, String key) {
        mKey = key;
        if (data != mList) {
            mList.clear();
            if (data != null) {
                mList.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final KartorContactForAddMember item = mList.get(position);
        LinearLayout row = row(convertView, true, item.avatarPath, highlight(item.getContactListDisplayName(), mKey));
        showStatus(row, item);
        return row;
    }
}
