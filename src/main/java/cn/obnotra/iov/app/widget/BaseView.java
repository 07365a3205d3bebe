/*
 * Records the first time the view has both a width and a height above zero, and reports it once to
 * a single listener, whether that listener is set before or after the size arrives.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自绘视图的基类：尺寸第一次确定（宽高都大于 0）时通知 onSizeCompleteListener。
 */
public class BaseView extends View {

    public interface onSizeCompleteListener {
        void complete();
    }

    private onSizeCompleteListener mOnSizeCompleteListener;
    private boolean mSizeComplete;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeCompleteListener(onSizeCompleteListener listener) {
        mOnSizeCompleteListener = listener;
        // A listener set after the size is known is called at once, so it does not miss the event.
        if (mSizeComplete && listener != null) {
            listener.complete();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The flag never resets, so later size changes call no one.
        if (!mSizeComplete && w > 0 && h > 0) {
            mSizeComplete = true;
            if (mOnSizeCompleteListener != null) {
                mOnSizeCompleteListener.complete();
            }
        }
    }
}
