package cn.obnotra.iov.app.share;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
 * The contacts found by a search of the new chat: as in the contact list, with the searched key
 * highlighted in the name.
 */
public class NewChatSearchAdapter extends BaseAdapter {

    private static final int COLOR_KEY = 0xFF1E90FF;

    private final Context mContext;
    private final List<KartorContactForAddMember> mList;
    private String mKey;

    public NewChatSearchAdapter(Context context, List<KartorContactForAddMember> list) {
        mContext = context;
        mList = list;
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

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
        final KartorContactForAddMember item = mList.get(position);
        ImageLoaderHelper.displayAvatar(item.avatarPath, (ImageView) row.getChildAt(0));
        final String text = item.getContactListDisplayName();
        final SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(mKey)) {
            final int start = text.toLowerCase().indexOf(mKey.toLowerCase());
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(COLOR_KEY), start, start + mKey.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        ((TextView) row.getChildAt(1)).setText(span);
        final CheckBox checkBox = (CheckBox) row.getChildAt(2);
        checkBox.setChecked("1".equals(item.contactStatus) || "3".equals(item.contactStatus));
        checkBox.setEnabled(!"1".equals(item.contactStatus));
        return row;
    }
}
