/*
 * A plain ScrollView subclass: the three standard view constructors pass straight to ScrollView,
 * and no behavior is changed.
 */
package cn.obnotra.iov.app.widget.pullOnDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 放在 GroupPullHeadLayout 中的滚动视图
 */
public class GroupScrollView extends ScrollView {

    public GroupScrollView(Context context) {
        super(context);
    }

    public GroupScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
