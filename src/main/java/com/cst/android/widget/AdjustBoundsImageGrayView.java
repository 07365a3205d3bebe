/*
 * Every constructor chains to the three-argument one, so adjustViewBounds is on whether the view
 * is built in code or inflated from a layout.
 */
package com.cst.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片比例调整自身边界的 ImageView（adjustViewBounds）。灰色显示由调用方设置颜色滤镜
 * （ImageLoaderHelper.displayCarModel 的 gray 参数）。
 */
public class AdjustBoundsImageGrayView extends ImageView {

    public AdjustBoundsImageGrayView(Context context) {
        this(context, null);
    }

    public AdjustBoundsImageGrayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustBoundsImageGrayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdjustViewBounds(true);
    }
}
