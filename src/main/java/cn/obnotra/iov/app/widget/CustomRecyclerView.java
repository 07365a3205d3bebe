/*
 * Sizes the album grid's height from the item count, assuming 4 square cells per row whose side is
 * a quarter of the width.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 相册网格：每行 4 张正方形图片，高度按图片数设置
 */
public class CustomRecyclerView extends RecyclerView {
    private static final int COLUMN_COUNT = 4;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按 itemCount 张图片的行数设置高度
     */
    public void setRecyclerViewHeight(int itemCount) {
        // Before the first layout getWidth() is 0, so the display width stands in.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Ceiling division: 5 items give (5 + 3) / 4 = 2 rows, and 0 items give 0.
        int rows = (itemCount + COLUMN_COUNT - 1) / COLUMN_COUNT;
        ViewGroup.LayoutParams params = getLayoutParams();
        // With no layout params, such as before being added to a parent, the call does nothing.
        if (params != null) {
            // On a 1080 px width each cell is 270 px, so 2 rows give 540.
            params.height = rows * (width / COLUMN_COUNT);
            setLayoutParams(params);
        }
    }
}
