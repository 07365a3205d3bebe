/*
 * Adapter for a drop-down of plain TextView rows built from strings. Each string is cut at the
 * first occurrence of a separator read from resources into a key and a place, shown as the key,
 * two spaces, then the place. The first occurrence of the typed text inside the key is coloured.
 * setData replaces the typed text and rows together; setImageDowm and setImageUp keep at most one
 * row view shaded as pressed.
 */
package cn.obnotra.iov.app.navi;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down of search suggestions and history. Each row is "key&lt;separator&gt;place", the
 * separator being the string nav_record_key_address_commas; the part of the key that matches the
 * typed text is highlighted, and the pressed row is marked.
 */
public class KeyAdapter extends BaseAdapter {

    private static final int COLOR_HIGHLIGHT = 0xFF1E90FF;
    private static final int COLOR_PRESSED = 0x22000000;

    /** A row: the key searched for and the place (city, district) it is in. */
    public static class KeyItem {
        private final String text;
        private final String separator;

        KeyItem(String text, String separator) {
            // A null row is stored as an empty string, so getKey and getCity never see null.
            this.text = text == null ? "" : text;
            this.separator = separator;
        }

        public String getKey() {
            // The key is the text before the first separator; with no separator, or an empty one,
            // the whole text is the key.
            final int index = TextUtils.isEmpty(separator) ? -1 : text.indexOf(separator);
            return index < 0 ? text : text.substring(0, index);
        }

        public String getCity() {
            final int index = TextUtils.isEmpty(separator) ? -1 : text.indexOf(separator);
            // Without a separator the place is empty, so getView then shows the key alone.
            return index < 0 ? "" : text.substring(index + separator.length());
        }

        /** The row text split like String.split. */
        public String[] split(String regex) {
            // Works on the whole row text, separator included, unlike getKey and getCity.
            return text.split(regex);
        }

        @Override
        public String toString() {
            return text;
        }
    }

    private final Context mContext;
    private final String mSeparator;
    private final List<KeyItem> mItems = new ArrayList<>();
    private String mKey;
    private View mPressedView;

    public KeyAdapter(Context context) {
        mContext = context;
        mSeparator = context.getString(R.string.nav_record_key_address_commas);
    }

    public void setData(String key, List<String> rows) {
        mKey = key;
        mItems.clear();
        if (rows != null) {
            for (String row : rows) {
                mItems.add(new KeyItem(row, mSeparator));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public KeyItem getItem(int position) {
        // An out-of-range position yields null instead of throwing; getView indexes the list
        // directly.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Marks the row view as pressed. */
    public void setImageDowm(View child, int position) {
        // Clearing the previous row first keeps at most one row shaded.
        setImageUp();
        if (child != null) {
            child.setBackgroundColor(COLOR_PRESSED);
            mPressedView = child;
        }
    }

    /** Clears the pressed mark. */
    public void setImageUp() {
        if (mPressedView != null) {
            mPressedView.setBackgroundColor(Color.TRANSPARENT);
            mPressedView = null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only TextView convertViews are reused; new ones get 12 dp padding, 15 sp text and a
        // single ellipsized line.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // A recycled view may still carry the pressed shade, so every bind resets the background.
        textView.setBackgroundColor(Color.TRANSPARENT);
        final KeyItem item = mItems.get(position);
        final String key = item.getKey();
        final String city = item.getCity();
        final SpannableString text = new SpannableString(TextUtils.isEmpty(city) ? key : key + "  " + city);
        if (!TextUtils.isEmpty(mKey)) {
            // Only the first case-sensitive match inside the key is coloured. Its offsets also
            // hold in the combined text because the key comes first; with key "Park Road" and
            // typed "Road" the span covers 5 to 9.
            final int start = key.indexOf(mKey);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(COLOR_HIGHLIGHT), start, start + mKey.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        return textView;
    }
}
