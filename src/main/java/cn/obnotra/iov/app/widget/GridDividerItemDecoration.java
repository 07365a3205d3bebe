/*
 * Reserves divider space in getItemOffsets and draws lines around each visible child in onDraw,
 * both using the same thickness. The column is taken as position % spanCount, one span per item,
 * and spacing is split so every column keeps the same content width.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分割线：格子之间画横线和竖线，drawEdge 为 true 时四周外框也画。
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final boolean mDrawEdge;

    public GridDividerItemDecoration(Context context, int drawableId, boolean drawEdge) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mDrawEdge = drawEdge;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Layout managers other than grids count as a single column.
        return 1;
    }

    private int dividerWidth() {
        // getIntrinsicWidth is -1 for drawables with no size, such as a plain colour, so the line
        // is kept at least 1 px.
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicWidth(), 1);
    }

    private int dividerHeight() {
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int w = dividerWidth();
        int h = dividerHeight();
        if (mDrawEdge) {
            // With 3 spans and w 3, left/right are 3/1, 2/2 and 1/3: every gap between cells is 3,
            // and so are the outer edges.
            outRect.left = w - column * w / spanCount;
            outRect.right = (column + 1) * w / spanCount;
            // Only the first row gets top space; every row gets bottom space, so the outer frame
            // closes at both ends.
            outRect.top = position < spanCount ? h : 0;
            outRect.bottom = h;
        } else {
            // With 3 spans and w 3, left/right are 0/2, 1/1 and 2/0: inner gaps of 3 and no outer
            // margin.
            outRect.left = column * w / spanCount;
            outRect.right = w - (column + 1) * w / spanCount;
            // Top space only from the second row on, as the line between rows.
            outRect.top = position >= spanCount ? h : 0;
            outRect.bottom = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int w = dividerWidth();
        int h = dividerHeight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line ends are stretched by one thickness so horizontal and vertical lines
            // overlap at the corners.
            int left = child.getLeft() - params.leftMargin - w;
            int right = child.getRight() + params.rightMargin + w;
            int top = child.getTop() - params.topMargin - h;
            int bottom = child.getBottom() + params.bottomMargin + h;
            // 下边线
            mDivider.setBounds(left, child.getBottom() + params.bottomMargin, right, child.getBottom() + params.bottomMargin + h);
            mDivider.draw(c);
            // 右边线
            mDivider.setBounds(child.getRight() + params.rightMargin, top, child.getRight() + params.rightMargin + w, bottom);
            mDivider.draw(c);
            // The top and left lines are only needed for the outer frame; inner ones are already
            // drawn as neighbours' bottom and right lines.
            if (mDrawEdge) {
                // 上边线和左边线（外框）
                mDivider.setBounds(left, child.getTop() - params.topMargin - h, right, child.getTop() - params.topMargin);
                mDivider.draw(c);
                mDivider.setBounds(child.getLeft() - params.leftMargin - w, top, child.getLeft() - params.leftMargin, bottom);
                mDivider.draw(c);
            }
        }
    }
}
