/*
 * A ScrollView that reports every scroll-position change to one listener through its own
 * interface, since View's setOnScrollChangeListener exists only from API 23.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 报告滚动位置的 ScrollView（API 23 以下也可用）
 */
public class NonrollingScrollView extends ScrollView {

    public interface CustomOnScrollChangeListener {
        void onScrollChange(NonrollingScrollView view, int x, int y, int oldX, int oldY);
    }

    /**
     * One listener at a time; null stops the callbacks.
     */
    private CustomOnScrollChangeListener mListener;

    public NonrollingScrollView(Context context) {
        super(context);
    }

    public NonrollingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonrollingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomOnScrollChangeListener(CustomOnScrollChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the super call, and the arguments arrive as new x, new y, old x, old y in
        // that order.
        if (mListener != null) {
            mListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
