package cn.obnotra.iov.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The home tab bar: a row of MainTab children (tagged with their fragment names by the home
 * screen), of which one at a time is checked.
 */
public class MainTabBar extends LinearLayout {

    public MainTabBar(Context context) {
        this(context, null);
    }

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A tab got checked: the others are unchecked. */
    void onTabChecked(MainTab checked) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MainTab && child != checked) {
                ((MainTab) child).setChecked(false);
            }
        }
    }

    /** Position of the tab among the children, or -1. */
    public int getIndexOfChild(MainTab tab) {
        return indexOfChild(tab);
    }

    /** Position of the tab whose tag is the given fragment name, or -1. */
    public int getIndexOfChild(String tag) {
        for (int i = 0; i < getChildCount(); i++) {
            Object childTag = getChildAt(i).getTag();
            if (tag != null && tag.equals(childTag)) {
                return i;
            }
        }
        return -1;
    }

    /** Checks the tab whose tag is the given fragment name. */
    public void setCurrentTabBar(String tag) {
        int index = getIndexOfChild(tag);
        if (index >= 0 && getChildAt(index) instanceof MainTab) {
            ((MainTab) getChildAt(index)).setChecked(true);
        }
    }
}
