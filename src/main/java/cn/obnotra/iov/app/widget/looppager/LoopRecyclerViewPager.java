/*
 * Wraps the caller's adapter in LoopAdapter. LoopAdapter reports a huge item count and maps each
 * position onto the real items. The view therefore starts on a middle position that shows real
 * item 0. Position requests are turned into the nearest loop position that shows the requested
 * real item. Every change in the real adapter becomes a full refresh. The view jumps back to the
 * middle when the real adapter goes from empty to non-empty.
 */
package cn.obnotra.iov.app.widget.looppager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 循环翻页：把设置的适配器包成一个条目数极大的适配器，位置 p 显示实际条目 p % 实际条目数，开始时停在中间，
 * 所以左右都能一直翻。getCurrentPosition 与页变化通知给的是循环后的位置，getActualCurrentPosition 是实际条目位置；
 * scrollToPosition / smoothScrollToPosition 的参数按实际条目位置取模后，滚到离当前最近的对应循环位置。
 */
public class LoopRecyclerViewPager extends RecyclerViewPager {

    public LoopRecyclerViewPager(Context context) {
        super(context);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The old wrapper stops observing its real adapter, so that adapter's later changes no
        // longer refresh this view.
        RecyclerView.Adapter old = getAdapter();
        if (old instanceof LoopAdapter) {
            ((LoopAdapter) old).release();
        }
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        // This jump happens on every call, even when the new adapter is empty, in which case it
        // does nothing.
        scrollToMiddle();
    }

    /** 实际条目数 */
    public int getActualItemCount() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof LoopAdapter) {
            return ((LoopAdapter) adapter).getActualItemCount();
        }
        // Fallback for an adapter that is not wrapped, where the count is already the real one.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getActualCurrentPosition() {
        int count = getActualItemCount();
        if (count == 0) {
            return 0;
        }
        return getCurrentPosition() % count;
    }

    private int getMiddlePosition() {
        int count = getActualItemCount();
        if (count == 0) {
            return 0;
        }
        int middle = LoopAdapter.LOOP_COUNT / 2;
        // The middle is rounded down to a multiple of the count, so it shows real item 0. With
        // LOOP_COUNT 1073741823, middle is 536870911; for 3 items this gives 536870910.
        return middle - middle % count;
    }

    private void scrollToMiddle() {
        if (getActualItemCount() > 0) {
            // super is used because the position is already a loop position and must not be
            // transformed again.
            super.scrollToPosition(getMiddlePosition());
        }
    }

    /** 把实际位置（或循环位置）换成离当前最近的、对应同一实际条目的循环位置 */
    private int transformPosition(int position) {
        int count = getActualItemCount();
        if (count == 0) {
            return 0;
        }
        // The double modulo keeps negative input in range: -1 with 3 items gives 2.
        int actual = ((position % count) + count) % count;
        int current = getCurrentPosition();
        // A current position below one full cycle, such as 0 before the first layout, is replaced
        // by the middle so the result is not near the start edge.
        if (current < count) {
            current = getMiddlePosition();
        }
        // Starts from the copy in the current cycle, then checks one cycle earlier and later. With
        // 3 items, current 536870912 and target 0: the base 536870910 is 2 away, one cycle back
        // (536870907) is 5 away and one cycle on (536870913) is 1 away, so the result is
        // 536870913.
        int base = current - current % count + actual;
        int best = base;
        if (Math.abs(base - count - current) < Math.abs(best - current)) {
            best = base - count;
        }
        if (Math.abs(base + count - current) < Math.abs(best - current)) {
            best = base + count;
        }
        return best;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(transformPosition(position));
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(transformPosition(position));
    }

    /**
     * 把实际适配器包成循环适配器；实际适配器的数据变化转成整体刷新，实际条目数由 0 变为非 0 时回到中间。
     */
    private class LoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Half of Integer.MAX_VALUE leaves room for positions plus offsets without int overflow.
         */
        static final int LOOP_COUNT = Integer.MAX_VALUE / 2;

        private final RecyclerView.Adapter<RecyclerView.ViewHolder> mActual;
        private int mLastActualCount;
        private final RecyclerView.AdapterDataObserver mObserver;

        LoopAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> actual) {
            mActual = actual;
            mLastActualCount = actual.getItemCount();
            // Set before the wrapper is attached, since RecyclerView will not change stable-id
            // mode once an observer is registered.
            setHasStableIds(actual.hasStableIds());
            // Every kind of change becomes one full refresh. One real item appears at many loop
            // positions, so range events cannot be mapped onto loop positions.
            mObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    onActualChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    onActualChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onActualChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onActualChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    onActualChanged();
                }
            };
            actual.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mActual.unregisterAdapterDataObserver(mObserver);
        }

        private void onActualChanged() {
            int count = mActual.getItemCount();
            // The count from the previous change is compared with the new one to spot the switch
            // from empty to non-empty.
            boolean wasEmpty = mLastActualCount == 0;
            mLastActualCount = count;
            notifyDataSetChanged();
            if (wasEmpty && count > 0) {
                // Without this, the item count jumps from 0 to LOOP_COUNT while the view stays at
                // position 0, at the start edge.
                scrollToMiddle();
            }
        }

        int getActualItemCount() {
            return mActual.getItemCount();
        }

        private int actualPosition(int position) {
            int count = mActual.getItemCount();
            // Guards the modulo against a zero count.
            return count == 0 ? 0 : position % count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return mActual.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            mActual.onBindViewHolder(holder, actualPosition(position));
        }

        @Override
        public int getItemViewType(int position) {
            return mActual.getItemViewType(actualPosition(position));
        }

        @Override
        public long getItemId(int position) {
            return mActual.getItemId(actualPosition(position));
        }

        @Override
        public int getItemCount() {
            // Zero when the real adapter is empty, so nothing is laid out.
            return mActual.getItemCount() > 0 ? LOOP_COUNT : 0;
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Lifecycle callbacks go to the real adapter, which receives the same holders it
            // created in onCreateViewHolder.
            mActual.onViewRecycled(holder);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            mActual.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            mActual.onViewDetachedFromWindow(holder);
        }
    }
}
