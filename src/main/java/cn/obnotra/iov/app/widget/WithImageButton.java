/*
 * Builds a clickable vertical row holding a one-pixel grey divider above a centred text label. The
 * label's icon and text come from android:src and android:text in the layout XML. The setters
 * change the text, its colour and whether the divider shows.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带图标的按钮行：上方分隔线，图标（android:src）在文字（android:text）左侧
 */
public class WithImageButton extends LinearLayout {
    /**
     * TypedArray indices follow this array's order: index 0 is the icon and index 1 is the text,
     * matching the getDrawable(0) and getText(1) calls below.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private final View mTopDivider;
    private final TextView mButtonTv;

    public WithImageButton(Context context) {
        this(context, null);
    }

    public WithImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        setGravity(Gravity.CENTER);

        mTopDivider = new View(context);
        mTopDivider.setBackgroundColor(Color.LTGRAY);
        // The height here is in pixels, so the divider is exactly one pixel tall at any density.
        addView(mTopDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        mButtonTv = new TextView(context);
        mButtonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mButtonTv.setGravity(Gravity.CENTER);
        // 12 dp is converted to pixels, used as padding on every side, and halved for the gap
        // between icon and text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        mButtonTv.setPadding(padding, padding, padding, padding);
        mButtonTv.setCompoundDrawablePadding(padding / 2);
        addView(mButtonTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // attrs is null when the view is built in code; the label then stays empty until
        // setButtonText is called.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            mButtonTv.setText(a.getText(1));
            Drawable icon = a.getDrawable(0);
            if (icon != null) {
                mButtonTv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
            // The TypedArray goes back to the framework's pool here and must not be read after
            // this call.
            a.recycle();
        }
    }

    public void setButtonText(String text) {
        mButtonTv.setText(text);
    }

    public void setButtonTextColor(int color) {
        mButtonTv.setTextColor(color);
    }

    public void showTopDivider(boolean show) {
        // GONE rather than INVISIBLE, so the row also gives up the divider's pixel of height.
        mTopDivider.setVisibility(show ? VISIBLE : GONE);
    }
}
