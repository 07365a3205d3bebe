package cn.obnotra.iov.app.applicationopen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that tells a dragging view inside it when a touch starts (dragging allowed),
 * when it scrolls (dragging not allowed) and when the touch ends, and that stops scrolling while
 * it is not in control.
 */
public class ControlScrollView extends ScrollView {

    private ScrollState mScrollState;
    private boolean mInControl = true;

    public ControlScrollView(Context context) {
        super(context);
    }

    public ControlScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollState(ScrollState scrollState) {
        mScrollState = scrollState;
    }

    /**
     * @param inControl false while a child handles the touches itself; the view then neither
     *                  intercepts nor scrolls
     */
    public void setInControl(boolean inControl) {
        mInControl = inControl;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mScrollState != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mScrollState.isCanDrag(true);
                    mScrollState.forbidden(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mScrollState.stopTouch();
                    mScrollState.forbidden(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mInControl) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mInControl) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollState != null && mInControl && t != oldt) {
            mScrollState.isCanDrag(false);
        }
    }

    public interface ScrollState {
        /**
         * The touch has ended.
         */
        void stopTouch();

        /**
         * Whether a child may start dragging now.
         */
        void isCanDrag(boolean drag);

        /**
         * Whether views around (the drawer) must leave the touches alone.
         */
        void forbidden(boolean isForbidden);
    }
}
