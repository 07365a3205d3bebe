// Stand-in for the rounded image view (com.makeramen.rounded; no served version has this package):
// an ImageView whose picture is clipped to rounded corners, or to an oval.
package com.makeramen.rounded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mCornerRadius;
    private boolean mOval;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Layout attributes "corner_radius" (a dimension) and "is_oval" (a boolean), in any
            // namespace.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Only these two attributes are read; border width and colour attributes, which
                // the library draws as a border, are ignored here.
                String name = attrs.getAttributeName(i);
                if ("corner_radius".equals(name)) {
                    mCornerRadius = parseDimension(context, attrs.getAttributeValue(i));
                } else if ("is_oval".equals(name)) {
                    mOval = Boolean.parseBoolean(attrs.getAttributeValue(i));
                }
            }
        }
    }

    /** Reads "5.0dip", "5dp", "5px" or "5sp" as pixels; anything else gives 0. */
    private static float parseDimension(Context context, String value) {
        // A resource reference comes through as an id string, matches no suffix and gives 0 here,
        // where the library resolves it from its styled attributes.
        if (value == null) {
            return 0;
        }
        String[] suffixes = {"dip", "dp", "px", "sp"};
        int[] units = {TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_PX, TypedValue.COMPLEX_UNIT_SP};
        for (int i = 0; i < suffixes.length; i++) {
            if (value.endsWith(suffixes[i])) {
                try {
                    float number = Float.parseFloat(value.substring(0, value.length() - suffixes[i].length()));
                    return TypedValue.applyDimension(units[i], number, context.getResources().getDisplayMetrics());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    public void setOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    public boolean isOval() {
        return mOval;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mOval && mCornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mClipPath.reset();
        if (mOval) {
            mClipPath.addOval(mRect, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
