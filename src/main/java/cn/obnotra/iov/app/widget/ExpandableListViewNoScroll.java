/*
 * ExpandableListView that measures itself to its full content height so an outer scroll view can
 * scroll it.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 不能滚动的 ExpandableListView：放在 ScrollView 中时展开全部内容
 */
public class ExpandableListViewNoScroll extends ExpandableListView {

    public ExpandableListViewNoScroll(Context context) {
        super(context);
    }

    public ExpandableListViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListViewNoScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按内容全部展开，由外层滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 is the largest size that fits beside the mode bits; with AT_MOST the list
        // reports the height of all its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
