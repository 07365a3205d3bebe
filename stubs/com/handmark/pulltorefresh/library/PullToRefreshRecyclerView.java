// Stand-in for the pull-to-refresh RecyclerView form (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRefreshableView().setLayoutManager(layoutManager);
    }

    public void scrollToPosition(int position) {
        getRefreshableView().scrollToPosition(position);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        getRefreshableView().addOnScrollListener(listener);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        getRefreshableView().addItemDecoration(decoration);
    }

    @Override
    public boolean isReadyForPullStart() {
        RecyclerView view = getRefreshableView();
        return !view.canScrollVertically(-1);
    }

    @Override
    public boolean isReadyForPullEnd() {
        RecyclerView view = getRefreshableView();
        return !view.canScrollVertically(1);
    }
}
