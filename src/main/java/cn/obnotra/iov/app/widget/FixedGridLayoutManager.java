/*
 * Grid layout manager that never scrolls vertically and auto-measures to the height of all its
 * cells.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 固定网格：自身不滚动，高度随全部格子撑开（放在外层滚动视图里用）。
 */
public class FixedGridLayoutManager extends GridLayoutManager {

    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling is left to the outer scroll view.
        return false;
    }
}
