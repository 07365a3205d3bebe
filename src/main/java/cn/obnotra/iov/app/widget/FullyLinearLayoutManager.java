/*
 * Vertical linear layout manager that never scrolls and auto-measures to the height of all its
 * items.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖直列表，高度随全部条目撑开、自身不滚动（嵌在外层滚动视图里时显示全部条目）。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling is left to the outer scroll view.
        return false;
    }
}
