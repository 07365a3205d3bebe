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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.model.GroupChatItem;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

/**
 * The recent chats a share can be sent to: avatar and name, with the searched key highlighted.
 */
public class SelectSharePlatformListAdapt extends BaseAdapter {

    private static final int COLOR_KEY = 0xFF1E90FF;

    private final Context mContext;
    private final List<? extends GroupChatItem> mList;
    private String mSearchKey;

    public SelectSharePlatformListAdapt(Context context, List<? extends GroupChatItem> list) {
        mContext = context;
        mList = list;
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public GroupChatItem getItem(int position) {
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
        }
        final GroupChatItem item = mList.get(position);
        final ImageView avatar = (ImageView) row.getChildAt(0);
        final TextView name = (TextView) row.getChildAt(1);
        ImageLoaderHelper.displayAvatar(item.avatarPath, avatar);
        final String text = item.name == null ? "" : item.name;
        final SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(mSearchKey)) {
            final int start = text.toLowerCase().indexOf(mSearchKey.toLowerCase());
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(COLOR_KEY), start, start + mSearchKey.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        name.setText(span);
        return row;
    }
}
