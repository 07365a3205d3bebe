/*
 * Turns a long press into a drag between grid cells. A touch down records the pressed cell and
 * posts mLongPressRunnable after the long-press timeout. Moving past the touch slop, lifting the
 * finger, or setCanDrag(false) cancels it before it fires. Once it fires, every move over another
 * cell calls onChange(from, to), and the grid intercepts the touches so its children do not
 * receive them. Lifting the finger, cancelling or calling stopDrag ends the drag and notifies the
 * end listener. onMeasure lets the grid take as much height as its rows need.
 */
package cn.obnotra.iov.app.applicationopen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * A grid whose items are moved by a long press and drag: a long press starts the drag on the
 * pressed item, each move over another item reports the move from the dragged position to that
 * one, and lifting the finger (or {@link #stopDrag()}) ends it. It shows all its rows, so it can
 * sit in a scroll view.
 */
public class DragGridView extends GridView {

    private OnChangeListener mOnChangeListener;
    private OnDragStartListener mOnDragStartListener;
    private OnDragEndListener mOnDragEndListener;
    /**
     * Checked when the long press fires, so turning it off after the touch down but before the
     * timeout still prevents a drag.
     */
    private boolean mCanDrag = true;
    private boolean mDragging;
    /**
     * The cell under the touch down, or INVALID_POSITION when the press landed outside any cell;
     * in that case the long press starts nothing.
     */
    private int mDownPosition = INVALID_POSITION;
    private int mDragPosition = INVALID_POSITION;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            // The drag begins at the pressed cell and keeps mDragPosition as the current cell from
            // here on.
            if (mCanDrag && mDownPosition != INVALID_POSITION) {
                mDragging = true;
                mDragPosition = mDownPosition;
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                if (mOnDragStartListener != null) {
                    mOnDragStartListener.onDragStart();
                }
            }
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mOnChangeListener = listener;
    }

    public void setOnDragStartListener(OnDragStartListener listener) {
        mOnDragStartListener = listener;
    }

    public void setOnDragEndListener(OnDragEndListener listener) {
        mOnDragEndListener = listener;
    }

    public void setCanDrag(boolean canDrag) {
        mCanDrag = canDrag;
        // Turning dragging off also drops a pending long press; a drag already running goes on
        // until stopDrag or the finger lifts.
        if (!canDrag) {
            removeCallbacks(mLongPressRunnable);
        }
    }

    /**
     * The position of the dragged item.
     */
    public int getPosition() {
        // stopDrag does not reset this, so after a drag it still returns the last cell the drag
        // reached.
        return mDragPosition;
    }

    public void stopDrag() {
        // Also cancels a pending long press, so no drag starts after this call; the end listener
        // is only called if a drag was running.
        removeCallbacks(mLongPressRunnable);
        if (mDragging) {
            mDragging = false;
            if (mOnDragEndListener != null) {
                mOnDragEndListener.onDragEnd();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold (its top two bits store the mode,
        // hence the shift) lets the grid measure all its rows, so a scroll view around it does the
        // scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, the grid takes every touch itself, so child views get no moves that
        // could fight the drag.
        if (mDragging) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                // A new touch down first removes any long press still pending, so only one is ever
                // waiting.
                removeCallbacks(mLongPressRunnable);
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Gaps between cells give INVALID_POSITION and are skipped; when dragging from
                    // cell 2 over cell 5, this reports onChange(2, 5) and the current cell becomes
                    // 5, so moving back over 4 reports onChange(5, 4).
                    if (position != INVALID_POSITION && position != mDragPosition) {
                        int from = mDragPosition;
                        mDragPosition = position;
                        if (mOnChangeListener != null) {
                            mOnChangeListener.onChange(from, position);
                        }
                    }
                    // Moves during a drag are consumed and not passed to the GridView.
                    return true;
                }
                // Moving farther than the touch slop on either axis before the timeout means a
                // scroll or swipe, so the long press is cancelled.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    removeCallbacks(mLongPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                // The lift or cancel that ends a drag is consumed, so the GridView does not also
                // treat it as an item click.
                if (mDragging) {
                    stopDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnChangeListener {
        void onChange(int from, int to);
    }

    public interface OnDragStartListener {
        void onDragStart();
    }

    public interface OnDragEndListener {
        void onDragEnd();
    }
}
