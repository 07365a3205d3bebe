/*
 * A RecyclerView whose height is fixed by item count rather than by its contents: one 70dp row, or
 * two rows plus a 10dp gap when more than five items are set. Its width follows the parent's
 * measure spec.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.obnotra.iov.app.util.ImageUtils;

public final class CustomHomeAppRecyclerView extends RecyclerView {
    private Context mContext;

    public CustomHomeAppRecyclerView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomHomeAppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomHomeAppRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    private int mItemSize;

    /**
     * Only stores the count; the height changes at the next measure pass.
     */
    public void setRecyclerViewHeight(int itemSize) {
        mItemSize = itemSize;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The height from the spec is discarded. For example, 6 items give 10 + 2 × 70 = 150dp,
        // while 5 or fewer give 70dp.
        height = getPixel(70);
        if (mItemSize > 5) {
            height = getPixel(10) + height * 2;
        }

        // Both sizes are passed as EXACTLY so RecyclerView's own measuring keeps them.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);

    }

    private int getPixel(int value) {
        return ImageUtils.dip2px(mContext, value);
    }

}
