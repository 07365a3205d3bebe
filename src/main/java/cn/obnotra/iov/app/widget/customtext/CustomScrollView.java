/*
 * Lets a multi-line EditText inside this ScrollView scroll its own content. setEditext names the
 * field. While a touch lands inside that field's on-screen area and the field can still scroll up
 * or down, this view declines to intercept the gesture. Otherwise the normal ScrollView
 * interception applies.
 */
package cn.obnotra.iov.app.widget.customtext;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * 包着多行输入框的 ScrollView：手指落在输入框上且输入框自身还能滚动时，把滑动留给输入框。
 */
public class CustomScrollView extends ScrollView {

    private EditText mEditext;
    /**
     * Reused for every touch event and filled with the field's visible area in screen coordinates.
     */
    private final Rect mRect = new Rect();

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditext(EditText editext) {
        mEditext = editext;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mEditext != null && mEditext.getVisibility() == VISIBLE) {
            mEditext.getGlobalVisibleRect(mRect);
            // The rectangle is global, so it is compared with the raw screen coordinates of the
            // touch rather than the view-local ones.
            if (mRect.contains((int) ev.getRawX(), (int) ev.getRawY())
                    && (mEditext.canScrollVertically(1) || mEditext.canScrollVertically(-1))) {
                // Not intercepting leaves the whole gesture to the children, so the EditText
                // handles the drag itself.
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
