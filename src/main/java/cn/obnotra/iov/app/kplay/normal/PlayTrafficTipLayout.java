/*
 * Holds one orange TextView placed over the activity's content, pinned to the bottom of the
 * content FrameLayout and hidden until setTrafficTip shows it. onCreate must run first, after the
 * content view exists. If the content is not a FrameLayout, no bar is added and setTrafficTip does
 * nothing.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The bar over a K-play screen that tells audio is playing over mobile data.
 */
public class PlayTrafficTipLayout {

    static final String TIP_TEXT = "正在使用移动网络播放，将消耗流量";

    /**
     * Stays null until onCreate adds the bar.
     */
    private TextView mTipView;

    /** Adds the (hidden) bar to the top of the screen. */
    public void onCreate(Activity activity) {
        final View content = activity.findViewById(android.R.id.content);
        // Without a FrameLayout to overlay, the method returns early and mTipView stays null.
        if (!(content instanceof FrameLayout)) {
            return;
        }
        mTipView = new TextView(activity);
        mTipView.setText(TIP_TEXT);
        mTipView.setTextColor(Color.WHITE);
        // Alpha CC, about 80% opaque, so the content behind shows faintly through the bar.
        mTipView.setBackgroundColor(0xCCFF8C00);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                activity.getResources().getDisplayMetrics());
        mTipView.setPadding(padding, padding, padding, padding);
        // Starts hidden; only setTrafficTip(true) makes it visible.
        mTipView.setVisibility(View.GONE);
        ((FrameLayout) content).addView(mTipView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setTrafficTip(boolean show) {
        if (mTipView != null) {
            mTipView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
