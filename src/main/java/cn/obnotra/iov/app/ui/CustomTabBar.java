/*
 * One tab of a CustomTabGroup: a centred label and a small red dot for news. The label text comes
 * from android:text in the layout. A click checks the tab. Checking it sets the selected state on
 * the tab and its label and reports the tab to a CustomTabGroup parent. Unchecking reports
 * nothing.
 */
package cn.obnotra.iov.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of a CustomTabGroup: a label (android:text) with a red dot for news; a click checks it.
 */
public class CustomTabBar extends LinearLayout {

    /**
     * The label.
     */
    private final TextView mText;
    /**
     * The red dot; it is shown only by showNotify.
     */
    private final TextView mDot;
    private boolean mChecked;

    public CustomTabBar(Context context) {
        this(context, null);
    }

    public CustomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mDot = new TextView(context);
        // A 6 dp dot, for example 12 px at density 2, at the top of the row next to the label.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mDot.setBackground(dot);
        mDot.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams(size, size);
        dotParams.gravity = Gravity.TOP;
        addView(mDot, dotParams);
        if (attrs != null) {
            // Reads only android:text from the layout attributes.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            mText.setText(a.getText(0));
            a.recycle();
        }
    }

    @Override
    public boolean performClick() {
        // Checked before super runs, so a click listener already sees the tab as checked.
        setChecked(true);
        return super.performClick();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Setting the same state again does nothing, so the parent is told only once per real
        // change.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // The selected state lets state-list colours and drawables on the tab and its label switch
        // with it.
        setSelected(checked);
        mText.setSelected(checked);
        // Only checking is reported, and only when the direct parent is a CustomTabGroup.
        if (checked && getParent() instanceof CustomTabGroup) {
            ((CustomTabGroup) getParent()).onChildChecked(this);
        }
    }

    public boolean isShowNotify() {
        return mDot.getVisibility() == VISIBLE;
    }

    public void showNotify() {
        mDot.setVisibility(VISIBLE);
    }

    public void dismissNotify() {
        mDot.setVisibility(GONE);
    }
}
