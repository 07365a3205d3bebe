/*
 * Shows images in a grid whose column count follows the image count. It measures itself to its
 * full content height, so an outer scroll view does the scrolling.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 图片九宫格：列数随图片数变化（1 张一列，2 或 4 张两列，其余三列），高度展开全部内容
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按图片数设置列数
     */
    public void setColumns(int count) {
        int columns;
        // Zero or one image gives one column; 2 or 4 give a 2×2 style layout; 3, 5 or more use
        // three columns.
        if (count <= 1) {
            columns = 1;
        } else if (count == 2 || count == 4) {
            columns = 2;
        } else {
            columns = 3;
        }
        setNumColumns(columns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so MAX_VALUE >> 2 is the largest size
        // that fits; with AT_MOST the grid reports the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
