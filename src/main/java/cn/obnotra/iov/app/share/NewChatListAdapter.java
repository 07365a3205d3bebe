package cn.obnotra.iov.app.share;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.KartorContactForAddMember;

import java.util.List;

/**
 * The contacts that can be chosen for a new chat: avatar, name and a check box that shows the
 * contact status ("1" already in, shown checked and disabled; "2" not chosen; "3" chosen). The
 * list may start with a ListHeaderItem, the row that opens the user's circles. The last row of
 * each section (positions in separators) has no divider.
 */
public class NewChatListAdapter extends ContactRowAdapter<KartorContactForAddMember> {

    static final String TEXT_CHOOSE_CIRCLE = "选择一个圈子";

    /** The first row of the list: choose an existing circle instead. */
    public static class ListHeaderItem extends KartorContactForAddMember {
    }

    private static final int TYPE_CONTACT = 0;
    private static final int TYPE_HEADER = 1;

    private final List<Integer> mSeparators;

    public NewChatListAdapter(Context context, List<KartorContactForAddMember> list, List<Integer> separators) {
        super(context, list);
        mSeparators = separators;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position) instanceof ListHeaderItem ? TYPE_HEADER : TYPE_CONTACT;
    }

    @Override
    public boolean isEnabled(int position) {
        final KartorContactForAddMember item = mList.get(position);
        return item instanceof ListHeaderItem || !"1".equals(item.contactStatus);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final KartorContactForAddMember item = mList.get(position);
        if (item instanceof ListHeaderItem) {
            final TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            header.setPadding(dp(12), dp(14), dp(12), dp(14));
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            header.setTextColor(Color.BLACK);
            header.setText(TEXT_CHOOSE_CIRCLE);
            return header;
        }
        LinearLayout row = row(convertView, true, item.avatarPath, item.getContactListDisplayName());
        showStatus(row, item);
        row.setBackgroundColor(mSeparators != null && mSeparators.contains(position) ? Color.WHITE : Color.TRANSPARENT);
        return row;
    }
}
