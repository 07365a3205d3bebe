/*
 * Turns a RecyclerView into a pager that always settles with one item centred. A drag records its
 * start page. When the drag ends, either fling chooses a page count from the velocity, or the idle
 * state chooses a neighbour page by the trigger offset. Both then call smoothScrollToPosition with
 * a scroller that centres the target. Page changes are reported from onLayout, from the runnable
 * posted by scrollToPosition, and from the idle state that follows a settle. mCurrentPage holds
 * the last reported page, so each new page is reported once.
 */
package cn.obnotra.iov.app.widget.looppager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 按页翻动的 RecyclerView：每次停在一个条目居中的位置。
 * 拖动超过条目宽（高）的 triggerOffset 比例就翻到相邻一页，否则回到原页；
 * 快速滑动按速度乘 flingFactor 估算翻过的页数。
 * 停在新的一页时通知 OnPageChangedListener：布局（包括 scrollToPosition 之后的布局）得出的页变化第一个参数为 true，
 * 滑动停下得出的页变化为 false。
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(boolean isOnGlobalLayout, int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> mListeners = new ArrayList<>();
    /**
     * Fraction of an item's width (or height) a drag must pass to move to the next page.
     */
    private float mTriggerOffset = 0.25f;
    /**
     * Multiplier applied to fling velocity before dividing by the page size.
     */
    private float mFlingFactor = 0.15f;
    /** 最近一次通知出去的页 */
    private int mCurrentPage = NO_POSITION;
    /** 开始拖动时所在的页 */
    private int mPageOnDragStart = NO_POSITION;
    /**
     * True from the first drag state of a gesture until fling or the idle handler settles it.
     */
    private boolean mDragging;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTriggerOffset(float triggerOffset) {
        mTriggerOffset = triggerOffset;
    }

    public void setFlingFactor(float flingFactor) {
        mFlingFactor = flingFactor;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        mListeners.remove(listener);
    }

    private boolean isHorizontal() {
        LayoutManager lm = getLayoutManager();
        // Without a layout manager, the view counts as vertical.
        return lm != null && lm.canScrollHorizontally();
    }

    /** 条目中心到本视图中心的距离（条目在中心之后为正） */
    private int offsetFromCenter(View child) {
        if (isHorizontal()) {
            // With a width of 1000 and no padding, the centre is 500. A child spanning 400..800
            // has centre 600, so its offset is +100.
            int parentCenter = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            return (child.getLeft() + child.getRight()) / 2 - parentCenter;
        }
        int parentCenter = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        return (child.getTop() + child.getBottom()) / 2 - parentCenter;
    }

    private View findCenterChild() {
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(offsetFromCenter(child));
            // The strict comparison keeps the earlier child when two children are equally close.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    /**
     * 当前页：离中心最近的条目的位置；还没有条目时为最近一次通知的页。
     */
    public int getCurrentPosition() {
        View center = findCenterChild();
        if (center != null) {
            int position = getChildAdapterPosition(center);
            if (position != NO_POSITION) {
                return position;
            }
        }
        // Before anything is laid out, this falls back to the last reported page, or 0 if none has
        // been reported.
        return mCurrentPage == NO_POSITION ? 0 : mCurrentPage;
    }

    private int clampPosition(int position) {
        Adapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return 0;
        }
        // Keeps smooth-scroll targets inside the adapter, so flinging past either end stops on the
        // first or last item.
        return Math.max(0, Math.min(count - 1, position));
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager lm = getLayoutManager();
        if (lm == null || getAdapter() == null || getAdapter().getItemCount() == 0) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the distance from the view's centre to the box's centre, so the target
                // ends centred rather than aligned to an edge.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(clampPosition(position));
        lm.startSmoothScroll(scroller);
    }

    @Override
    public void scrollToPosition(final int position) {
        LayoutManager lm = getLayoutManager();
        // Puts the item at the start edge first; the posted runnable then moves it to the centre.
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            super.scrollToPosition(position);
        }
        // 布局完成后把该条目挪到中间
        post(new Runnable() {
            @Override
            public void run() {
                // The holder is null if the position was not laid out, for example with no
                // adapter; then only the notification runs.
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    int offset = offsetFromCenter(holder.itemView);
                    if (offset != 0) {
                        if (isHorizontal()) {
                            scrollBy(offset, 0);
                        } else {
                            scrollBy(0, offset);
                        }
                    }
                }
                // Reported as a layout change even when nothing moved; notifyPageIfChanged stays
                // silent if the page is the same.
                notifyPageIfChanged(true);
            }
        });
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (getChildCount() == 0) {
            // With no children there is no page to snap to, so RecyclerView's normal fling is
            // used.
            return super.fling(velocityX, velocityY);
        }
        int velocity = isHorizontal() ? velocityX : velocityY;
        if (Math.abs(velocity) < getMinFlingVelocity()) {
            // Returning false leaves the gesture unconsumed. The drag then goes idle, and the
            // trigger-offset snap in onScrollStateChanged picks the page.
            return false;
        }
        View center = findCenterChild();
        int pageSize = center == null ? 0 : (isHorizontal() ? center.getWidth() : center.getHeight());
        // Counting from the page where the drag began keeps a fling from skipping an extra page
        // once the drag has already moved the centre.
        int start = mPageOnDragStart != NO_POSITION ? mPageOnDragStart : getCurrentPosition();
        int pages = 0;
        if (velocity != 0) {
            // Each fling moves at least one page. With factor 0.15 and pages 1000 wide, 4000 px/s
            // gives 0, raised to 1 page; 20000 px/s gives 3 pages.
            int estimate = pageSize > 0 ? (int) (Math.abs(velocity) * mFlingFactor / pageSize) : 1;
            pages = (velocity > 0 ? 1 : -1) * Math.max(1, estimate);
        }
        // Cleared so that the idle state after this smooth scroll reports the page instead of
        // snapping again.
        mDragging = false;
        smoothScrollToPosition(start + pages);
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            if (!mDragging) {
                // The start page is recorded only on the first drag state of a gesture. A new
                // touch during a settle records afresh, because fling or the idle handler has
                // cleared mDragging.
                mPageOnDragStart = getCurrentPosition();
            }
            mDragging = true;
        } else if (state == SCROLL_STATE_IDLE) {
            if (mDragging) {
                // 拖动后松手、没有快速滑动：按 triggerOffset 决定翻页还是回到原页
                mDragging = false;
                int target = mPageOnDragStart;
                ViewHolder holder = findViewHolderForAdapterPosition(mPageOnDragStart);
                if (holder != null) {
                    View view = holder.itemView;
                    int size = isHorizontal() ? view.getWidth() : view.getHeight();
                    int offset = offsetFromCenter(view);
                    // A negative offset means the start page moved toward the start, that is,
                    // dragged left or up. With width 1000 and trigger 0.25, an offset of -300 goes
                    // to the next page, while -200 returns to the start page.
                    if (offset < -size * mTriggerOffset) {
                        target = mPageOnDragStart + 1;
                    } else if (offset > size * mTriggerOffset) {
                        target = mPageOnDragStart - 1;
                    }
                } else {
                    // If the start page has scrolled out of view, the page nearest the centre is
                    // used.
                    target = getCurrentPosition();
                }
                smoothScrollToPosition(target);
                // No notification yet; it comes when the smooth scroll ends in idle with mDragging
                // already false.
                return;
            }
            mPageOnDragStart = NO_POSITION;
            notifyPageIfChanged(false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layouts during a drag or settle are skipped, so only resting positions are reported.
        if (getScrollState() == SCROLL_STATE_IDLE && getChildCount() > 0) {
            notifyPageIfChanged(true);
        }
    }

    private void notifyPageIfChanged(boolean fromLayout) {
        if (getChildCount() == 0) {
            return;
        }
        int position = getCurrentPosition();
        if (position != mCurrentPage) {
            // The first notification has NO_POSITION as its old page.
            int old = mCurrentPage;
            mCurrentPage = position;
            // Iterates over a copy, so listeners may add or remove listeners during the callback.
            for (OnPageChangedListener listener : new ArrayList<>(mListeners)) {
                listener.onPageChanged(fromLayout, old, position);
            }
        }
    }
}
