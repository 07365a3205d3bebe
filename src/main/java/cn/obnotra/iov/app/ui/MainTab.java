/*
 * Builds a home tab in code: a vertical, clickable LinearLayout with a 24dp icon, a badge pinned
 * to the icon's top-end corner, and a label underneath. setChecked marks the tab and its icon and
 * label as selected, asks a MainTabBar parent to uncheck the sibling tabs, and then calls the
 * listener. toggle only ever checks, so it cannot uncheck the current tab. The plain red dot and
 * the count badge are one view; the dot is that view with empty text.
 */
package cn.obnotra.iov.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the home tab bar: an icon over a label, checkable (the bar keeps one tab checked),
 * with a red dot (showNotify) or an unread count badge (setCount). The icon is android:src (or
 * android:drawableTop) and the label android:text of the layout.
 */
public class MainTab extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MainTab button, boolean bChecked);
    }

    private final ImageView mIcon;
    private final TextView mText;
    private final TextView mBadge;
    /**
     * Starts false, so a new tab is unchecked and none of its views are selected.
     */
    private boolean mChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public MainTab(Context context) {
        this(context, null);
    }

    public MainTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        FrameLayout iconFrame = new FrameLayout(context);
        mIcon = new ImageView(context);
        // The icon and badge share a FrameLayout so the badge overlaps the icon's corner instead
        // of taking its own space in the column.
        iconFrame.addView(mIcon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        mBadge = new TextView(context);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        mBadge.setGravity(Gravity.CENTER);
        // With empty text the badge shrinks to this 8dp minimum and shows as a small oval dot;
        // with a number it grows around the text.
        mBadge.setMinWidth(dp(8));
        mBadge.setMinHeight(dp(8));
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mBadge.setBackground(dot);
        // Hidden until setCount with a positive count or showNotify makes it visible.
        mBadge.setVisibility(GONE);
        iconFrame.addView(mBadge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Without attrs the tab starts with no icon and no label; setText and setDrawable can fill
        // them later.
        if (attrs != null) {
            // attribute ids in ascending order, as obtainStyledAttributes requires
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.src, android.R.attr.text, android.R.attr.drawableTop});
            // Indexes 0 to 2 follow the order of the id array. android:src is read first, and
            // android:drawableTop is used only when src gives no drawable.
            Drawable icon = a.getDrawable(0);
            CharSequence text = a.getText(1);
            if (icon == null) {
                icon = a.getDrawable(2);
            }
            a.recycle();
            mText.setText(text);
            mIcon.setImageDrawable(icon);
        }
    }

    private int dp(int value) {
        // The result is truncated toward zero, so 24dp at density 1.33 is 31.92 px and becomes 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setDrawable(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // The early return means the bar and the listener only hear real changes. It also means
        // the bar's setChecked(false) on siblings that are already unchecked does nothing.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        setSelected(checked);
        mIcon.setSelected(checked);
        mText.setSelected(checked);
        // The bar is told before this tab's listener runs. By then the previously checked sibling
        // is unchecked and its listener has been called with false.
        if (checked && getParent() instanceof MainTabBar) {
            ((MainTabBar) getParent()).onTabChecked(this);
        }
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    /** Checks the tab; a checked tab stays checked (the bar unchecks it when another is checked). */
    public void toggle() {
        if (!mChecked) {
            setChecked(true);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /** Shows the unread count on the tab (nothing for 0 or less). */
    public void setCount(int count) {
        if (count > 0) {
            // Counts above 99 are capped in the text, so 150 shows "99+" and 7 shows "7".
            mBadge.setText(count > 99 ? "99+" : String.valueOf(count));
            mBadge.setVisibility(VISIBLE);
        } else {
            mBadge.setText("");
            mBadge.setVisibility(GONE);
        }
    }

    /** Shows the red dot without a number. */
    public void showNotify() {
        mBadge.setText("");
        mBadge.setVisibility(VISIBLE);
    }

    public void dismissNotify() {
        mBadge.setText("");
        mBadge.setVisibility(GONE);
    }
}
