package cn.obnotra.iov.app.applicationopen.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A drawer layout whose dragging by touch can be forbidden, e.g. while the drawer is closed or
 * while a view inside it takes the touches.
 */
public class DrawerLayout extends android.support.v4.widget.DrawerLayout {

    private boolean mForbidDrag;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setForbidDrag(boolean forbidDrag) {
        mForbidDrag = forbidDrag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mForbidDrag) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mForbidDrag) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
