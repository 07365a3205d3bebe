package cn.obnotra.iov.app.photogallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager of photos that leaves a horizontal move to the photo page when the page says it
 * handles moves in that direction (e.g. a zoomed photo that can still pan).
 */
public class PhotoViewPager extends ViewPager {

    /** Which moves the pages handle themselves. */
    public enum InterceptType {
        NONE,
        LEFT,
        RIGHT,
        BOTH
    }

    public interface OnInterceptTouchListener {
        /** Asked on each touch, with the position of the touch start. */
        InterceptType onTouchIntercept(float x, float y);
    }

    private OnInterceptTouchListener mListener;
    private float mLastMotionX;
    private float mActivatedX;
    private float mActivatedY;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastMotionX = ev.getX();
            mActivatedX = ev.getRawX();
            mActivatedY = ev.getRawY();
        }
        InterceptType type = mListener != null ? mListener.onTouchIntercept(mActivatedX, mActivatedY)
                : InterceptType.NONE;
        boolean ignoreScrollLeft = type == InterceptType.BOTH || type == InterceptType.LEFT;
        boolean ignoreScrollRight = type == InterceptType.BOTH || type == InterceptType.RIGHT;
        if (action == MotionEvent.ACTION_MOVE && (ignoreScrollLeft || ignoreScrollRight)) {
            float x = ev.getX();
            boolean leave = (ignoreScrollLeft && ignoreScrollRight)
                    || (ignoreScrollLeft && x > mLastMotionX)
                    || (ignoreScrollRight && x < mLastMotionX);
            mLastMotionX = x;
            if (leave) {
                return false;
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointer index out of range during a pinch
            return false;
        }
    }
}
