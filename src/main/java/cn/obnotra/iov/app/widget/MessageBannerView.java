/*
 * A horizontal bar with a fixed background and padding that holds one single-line TextView. The
 * TextView scrolls long text as a marquee, and setContent only swaps that text.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 聊天页顶部的提示横幅（如重要车辆消息）：一行文字，过长时滚动显示。
 */
public class MessageBannerView extends LinearLayout {

    private final TextView mContentTv;

    public MessageBannerView(Context context) {
        this(context, null);
    }

    public MessageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFF7E0);
        // 10dp converted by hand through density; the vertical padding is half of that.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        mContentTv = new TextView(context);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentTv.setTextColor(0xFFFF8A00);
        mContentTv.setSingleLine(true);
        mContentTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat forever.
        mContentTv.setMarqueeRepeatLimit(-1);
        // A marquee runs only while its TextView is selected, so selection is set here and again
        // after each text change.
        mContentTv.setSelected(true);
        addView(mContentTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setContent(String content) {
        mContentTv.setText(content);
        mContentTv.setSelected(true);
    }
}
