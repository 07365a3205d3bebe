/*
 * Setting row built in code: title, red dot, hint and arrow, in that order from left to right. The
 * title and hint can come from android:text and android:hint in XML; the setters change text,
 * colour and visibility later.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 整行的设置按钮：左侧标题（android:text），右侧提示文字（android:hint）、红点和箭头
 */
public class FullHorizontalButton extends LinearLayout {
    /**
     * Indexes 0 and 1 in the constructor follow the order of this array.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};

    private final TextView mTitleTv;
    private final TextView mHintTv;
    private final ImageView mTipsDot;
    private final TextView mArrow;

    public FullHorizontalButton(Context context) {
        this(context, null);
    }

    public FullHorizontalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Clickable so the whole row takes clicks and shows its pressed state.
        setClickable(true);
        int padding = dp(15);
        setPadding(padding, 0, padding, 0);

        mTitleTv = new TextView(context);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleTv.setTextColor(Color.BLACK);
        addView(mTitleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTipsDot = new ImageView(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mTipsDot.setImageDrawable(dot);
        // The dot is hidden until setTipsDotVisibility shows it.
        mTipsDot.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams(dp(8), dp(8));
        dotParams.leftMargin = dp(6);
        addView(mTipsDot, dotParams);

        mHintTv = new TextView(context);
        mHintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintTv.setTextColor(Color.GRAY);
        mHintTv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mHintTv.setSingleLine(true);
        // A zero width with weight 1 lets the hint take all leftover space and sit, end-aligned,
        // against the arrow.
        LayoutParams hintParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        hintParams.leftMargin = dp(10);
        addView(mHintTv, hintParams);

        mArrow = new TextView(context);
        mArrow.setText(">");
        mArrow.setTextColor(Color.GRAY);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = dp(6);
        addView(mArrow, arrowParams);

        // When built from code, attrs is null and both texts stay empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            mTitleTv.setText(a.getText(0));
            mHintTv.setText(a.getText(1));
            a.recycle();
        }
    }

    private int dp(float value) {
        // The cast truncates: 15 dp at density 1.5 gives 22.5, which becomes 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setTitleText(String text) {
        mTitleTv.setText(text);
    }

    public void setTitleTextColor(int color) {
        mTitleTv.setTextColor(color);
    }

    public void setHintText(String text) {
        mHintTv.setText(text);
    }

    public String getHintText() {
        return mHintTv.getText().toString();
    }

    public void setHintTextColor(int color) {
        mHintTv.setTextColor(color);
    }

    /**
     * 红点的可见性（View.VISIBLE / GONE）
     */
    public void setTipsDotVisibility(int visibility) {
        mTipsDot.setVisibility(visibility);
    }

    /**
     * 箭头的可见性（View.VISIBLE / GONE）
     */
    public void setArrowVisibility(int visibility) {
        mArrow.setVisibility(visibility);
    }
}
