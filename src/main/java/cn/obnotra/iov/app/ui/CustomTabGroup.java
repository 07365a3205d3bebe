/*
 * Keeps a row of CustomTabBar children to one checked tab and reports it by position.
 * onChildChecked unchecks every other CustomTabBar child, stores the checked tab's child position
 * and passes that position to the listener. The notify dots are handled separately: the tab is
 * looked up by view id, so those calls reach any CustomTabBar found under the group.
 */
package cn.obnotra.iov.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of CustomTabBar children of which one at a time is checked; the listener gets the
 * position of the checked tab. The news dots are addressed by the tab's view id.
 */
public class CustomTabGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomTabGroup group, int checkedId);
    }

    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Child position of the last tab passed to onChildChecked. It is -1 until then, and also -1 if
     * that tab is not a direct child, since indexOfChild returns -1 for those.
     */
    private int mCheckedId = -1;

    public CustomTabGroup(Context context) {
        this(context, null);
    }

    public CustomTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Children that are not CustomTabBar are left alone. The listener runs on every call, even
     * when the same tab is reported twice in a row.
     */
    void onChildChecked(CustomTabBar checked) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CustomTabBar && child != checked) {
                ((CustomTabBar) child).setChecked(false);
            }
        }
        mCheckedId = indexOfChild(checked);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /** Position of the checked tab, or -1. */
    public int getCheckedId() {
        return mCheckedId;
    }

    /**
     * findViewById also matches the group itself and deeper descendants. A match that is not a
     * CustomTabBar counts as no tab, so showNotify and dismissNotify then do nothing and
     * isShowNotify answers false.
     */
    private CustomTabBar findTab(int viewId) {
        View view = findViewById(viewId);
        return view instanceof CustomTabBar ? (CustomTabBar) view : null;
    }

    public boolean isShowNotify(int viewId) {
        CustomTabBar tab = findTab(viewId);
        return tab != null && tab.isShowNotify();
    }

    public void showNotify(int viewId) {
        CustomTabBar tab = findTab(viewId);
        if (tab != null) {
            tab.showNotify();
        }
    }

    public void dismissNotify(int viewId) {
        CustomTabBar tab = findTab(viewId);
        if (tab != null) {
            tab.dismissNotify();
        }
    }
}
