package cn.ixdania.admobgensdk.toutiao.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The container of a toutiao banner; with a size given, it keeps the banner's width to height
 * ratio across the width it is laid out at.
 */
public class BannerContainerView extends RelativeLayout {

    private final int ratioWidth;
    private final int ratioHeight;

    public BannerContainerView(Context context) {
        this(context, 0, 0);
    }

    public BannerContainerView(Context context, int ratioWidth, int ratioHeight) {
        super(context);
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth > 0 && ratioHeight > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = width * ratioHeight / ratioWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
