package cn.obnotra.iov.app.share;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.KartorContactForAddMember;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

/**
 * The contacts that can be chosen for a new chat: avatar, name and a check box that shows the
 * contact status ("1" already in, shown checked and disabled; "2" not chosen; "3" chosen). The
 * list may start with a ListHeaderItem, the row that opens the user's circles. The last row of
 * each section (positions in separators) has no divider.
 */
public class NewChatListAdapter extends BaseAdapter {

    static final String TEXT_CHOOSE_CIRCLE = "选择一个圈子";

    /** The first row of the list: choose an existing circle instead. */
    public static class ListHeaderItem extends KartorContactForAddMember {
    }

    private static final int TYPE_CONTACT = 0;
    private static final int TYPE_HEADER = 1;

    private final Context mContext;
    private final List<KartorContactForAddMember> mList;
    private final List<Integer> mSeparators;

    public NewChatListAdapter(Context context, List<KartorContactForAddMember> list, List<Integer> separators) {
        mContext = context;
        mList = list;
        mSeparators = separators;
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

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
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
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(8), dp(12), dp(8));
            final ImageView avatar = new ImageView(mContext);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(avatar, new LinearLayout.LayoutParams(dp(40), dp(40)));
            final TextView name = new TextView(mContext);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setTextColor(Color.BLACK);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setPadding(dp(10), 0, 0, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            final CheckBox checkBox = new CheckBox(mContext);
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            row.addView(checkBox);
        }
        ImageLoaderHelper.displayAvatar(item.avatarPath, (ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(item.getContactListDisplayName());
        final CheckBox checkBox = (CheckBox) row.getChildAt(2);
        checkBox.setChecked("1".equals(item.contactStatus) || "3".equals(item.contactStatus));
        checkBox.setEnabled(!"1".equals(item.contactStatus));
        row.setBackgroundColor(mSeparators != null && mSeparators.contains(position) ? Color.WHITE : Color.TRANSPARENT);
        return row;
    }
}
