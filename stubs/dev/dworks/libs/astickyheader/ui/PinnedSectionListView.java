// Stand-in for the pinned-section list of the sticky-header library (dev.dworks.libs.astickyheader.ui).
// A ListView that draws the header row of the section at the top over the list while scrolling.
package dev.dworks.libs.astickyheader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

    /** An adapter that tells which of its view types are section headers to pin. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View mPinnedView;
    private int mPinnedPosition = -1;
    private int mPinnedOffset;
    private OnScrollListener mDelegateScrollListener;

    private final OnScrollListener mScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mDelegateScrollListener != null) {
                mDelegateScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mDelegateScrollListener != null) {
                mDelegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        super.setOnScrollListener(mScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(mScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(mScrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mDelegateScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mPinnedView = null;
        mPinnedPosition = -1;
        super.setAdapter(adapter);
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || visibleItemCount == 0 || adapter.getCount() == 0) {
            mPinnedView = null;
            return;
        }
        int section = -1;
        for (int i = Math.min(firstVisibleItem, adapter.getCount() - 1); i >= 0; i--) {
            if (isPinned(adapter, i)) {
                section = i;
                break;
            }
        }
        if (section < 0) {
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }
        if (section != mPinnedPosition || mPinnedView == null) {
            View view = adapter.getView(section, null, this);
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mPinnedView = view;
            mPinnedPosition = section;
        }
        // The next header pushes the pinned one up as it reaches it.
        mPinnedOffset = 0;
        for (int i = 1; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;
            if (position < adapter.getCount() && isPinned(adapter, position)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < mPinnedView.getHeight()) {
                    mPinnedOffset = next.getTop() - mPinnedView.getHeight();
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedOffset);
            mPinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
