/*
 * Forwards each size change from onSizeChanged to one optional listener set with
 * setOnResizeListener, after the parent class has handled it.
 */
package cn.obnotra.iov.app.discovery.topic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout that reports its size changes (the soft keyboard showing or hiding resizes it).
 */
public class ResizeLayout extends LinearLayout {

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener mListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout the old width and height are 0, so a listener can tell the first
        // size apart from a later change.
        if (mListener != null) {
            mListener.onResize(w, h, oldw, oldh);
        }
    }
}
