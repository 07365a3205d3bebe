package cn.obnotra.iov.app.discovery.life.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import cn.obnotra.iov.app.util.ViewUtils;

/**
 * The photo grid of a topic (or of a quoted topic) inside a list: it is as tall as all its rows,
 * its column count follows the number of photos (1, 2 for two or four photos, else 3), and the
 * photos of a quoted topic sit closer together.
 */
public class TopicPhotoGridView extends GridView {

    /**
     * Photos of a topic, or of a topic quoted by another (shown smaller).
     */
    public enum TopicPhotoType {
        TOPIC, QUOTE_TOPIC
    }

    public TopicPhotoGridView(Context context) {
        super(context);
    }

    public TopicPhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicPhotoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColumns(int photoCount, TopicPhotoType type) {
        int columns;
        if (photoCount <= 1) {
            columns = 1;
        } else if (photoCount == 2 || photoCount == 4) {
            columns = 2;
        } else {
            columns = 3;
        }
        setNumColumns(columns);
        int spacing = ViewUtils.dip2px(getContext(), type == TopicPhotoType.QUOTE_TOPIC ? 4 : 6);
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
