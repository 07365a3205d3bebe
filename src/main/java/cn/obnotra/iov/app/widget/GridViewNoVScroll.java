/*
 * A GridView that measures itself tall enough for all its cells, so that an enclosing ScrollView
 * does the scrolling instead of the grid.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不能竖直滚动的 GridView：放在 ScrollView 中时展开全部内容
 */
public class GridViewNoVScroll extends GridView {

    public GridViewNoVScroll(Context context) {
        super(context);
    }

    public GridViewNoVScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewNoVScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按内容全部展开，由外层滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 keeps the size inside the bits a MeasureSpec leaves for size, and
        // AT_MOST lets GridView size itself to its content up to that limit.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
