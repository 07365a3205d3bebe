/*
 * Keeps a separate header view lined up above the list's items and reports a header-relative
 * scroll offset. After addHeader, a global-layout listener waits until the header has a nonzero
 * height. It then adds an item decoration that reserves that height before the first row of items,
 * or after it when the layout is reversed. On each scroll, the offset is estimated from the first
 * visible item and the header is translated by it, so it moves with the list. Touches reach the
 * RecyclerView only while the registered OnRecycleTouchListener allows them. The layout manager
 * must be set before addHeader, since both the reversal flag and the decoration read it.
 */
package cn.obnotra.iov.app.home.map;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

public class MyHomeRecycleView extends RecyclerView{

    private int mCurrentScroll;
    private int mDownScroll;

    /**
     * Running sum of the dy values, updated only while a ScrollViewListener is set; its value from
     * before the current dy is passed as the old y.
     */
    int lastY = 0;
    int lastNumber = -1;

    private OnRecycleTouchListener mListener;

    public MyHomeRecycleView(Context context) {
        super(context);
    }

    public MyHomeRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHomeRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The header's layout params must be MarginLayoutParams, because its top margin is read
     * through a cast.
     */
    private View mHeadView;
    /**
     * Assigned to this flag before {@link #attachToRecycler()} is called!
     */
    private boolean mReversed;

    /**
     * Reads the reversal flag now, so a layout manager set later is not seen; each call registers
     * one more global-layout listener.
     */
    public void addHeader(View headView) {
        mReversed = isLayoutManagerReversed(this);
        this.mHeadView = headView;
        attachToRecycler();
    }

    public void setOnRecycleTouchListener(OnRecycleTouchListener listener) {
        mListener = listener;
    }

    public void attachToRecycler(){
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (mHeadView == null) {
                    return;
                }

                // The header's height counts its top margin, so a 120 px header with a 10 px
                // margin reserves 130 px.
                int topHeadMargin = ((MarginLayoutParams) mHeadView.getLayoutParams()).topMargin;
                int headHeight = mHeadView.getHeight() + topHeadMargin;
                // While the header still measures 0, the listener stays registered and retries on
                // every layout pass.
                if (headHeight > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mHeadView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mHeadView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Index 0 puts this decoration ahead of any already added.
                    addItemDecoration(new HeaderItemDecoration(getLayoutManager(), headHeight), 0);
                }
            }
        });

    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mHeadView != null && mHeadView.getHeight() > 0) {
            int topHeadMargin = ((MarginLayoutParams) mHeadView.getLayoutParams()).topMargin;
            int headHeight = mHeadView.getHeight() + topHeadMargin;
            // The default -headHeight makes the reported y and the translation both 0 when the
            // first visible item has no view. With a 130 px header and the list unscrolled, item
            // 0's top is 130, so realScrollY is -130, y is 0 and the translation is 0. After
            // scrolling 50 px the top is 80, y is 50 and the header moves to -50.
            final int realScrollY = getScollYDistance(-headHeight);
            if (scrollViewListener != null) {
                // dx is passed as both x and oldx, and oldy is lastY before this dy is added.
                scrollViewListener.onScrollChanged(this, dx, realScrollY + headHeight, dx, lastY);
                lastY += dy;
            }
            if (mHeadView != null) {
                mHeadView.setTranslationY(-realScrollY - headHeight);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // setOnRecycleTouchListener must have been called before any touch arrives, since
        // mListener is dereferenced directly. A false answer consumes the event without scrolling.
        boolean isOnTouch = mListener.getTouch();
        if(isOnTouch){
            return super.onTouchEvent(e);
        }else{
            return true;
        }

    }

    public interface OnRecycleTouchListener{
        public boolean getTouch();
    }

    private class HeaderItemDecoration extends ItemDecoration {

        private int mNumberOfChildren;
        private int mHeaderHeight;

        /**
         * Linear and grid managers are matched by exact class, so a subclass of either leaves the
         * count at 0 and no item gets the offset; staggered grids match by instanceof.
         */
        public HeaderItemDecoration(LayoutManager manager, int headerHeight) {

            if (manager.getClass() == LinearLayoutManager.class) {
                mNumberOfChildren = 1;
            } else if (manager.getClass() == GridLayoutManager.class) {
                mNumberOfChildren = ((GridLayoutManager) manager).getSpanCount();
            } else if (manager instanceof StaggeredGridLayoutManager) {
                mNumberOfChildren = ((StaggeredGridLayoutManager) manager).getSpanCount();
            }
            mHeaderHeight = headerHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the first row gets the header space: with a span count of 3, positions 0, 1 and
            // 2 are offset.
            int headerTotalHeight = parent.getChildLayoutPosition(view) < mNumberOfChildren ? mHeaderHeight : 0;
            if (mReversed) {
                outRect.bottom = headerTotalHeight;
            } else {
                outRect.top = headerTotalHeight;
            }
        }
    }

    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(MyHomeRecycleView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Needs a LinearLayoutManager (GridLayoutManager counts) or a StaggeredGridLayoutManager and
     * assumes every row is as tall as the first visible one. Example: position 3, height 100, top
     * -40 gives 340. Returns
     * defaultValue when that row has no view.
     */
    public int getScollYDistance(int defaultValue) {
        LayoutManager manager = getLayoutManager();
        int firstVisibleItemPosition;
        if (manager instanceof StaggeredGridLayoutManager) {
            // Uses the first visible position of the first span only.
            firstVisibleItemPosition = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null)[0];
        } else {
            LinearLayoutManager li = (LinearLayoutManager) manager;
            firstVisibleItemPosition = li.findFirstVisibleItemPosition();
        }
        View firstVisiableChildView = manager.findViewByPosition(firstVisibleItemPosition);
        if (firstVisiableChildView == null) {
            return defaultValue;
        }

        return firstVisibleItemPosition * firstVisiableChildView.getHeight() - firstVisiableChildView.getTop();
    }

    /**
     * Returns false when no layout manager is set or it is of another type; a GridLayoutManager
     * passes the first test because it extends LinearLayoutManager.
     */
    private boolean isLayoutManagerReversed(RecyclerView recycler) {
        LayoutManager manager = recycler.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getReverseLayout();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getReverseLayout();
        }
        return false;
    }
}
