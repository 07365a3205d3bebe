// Stand-in for the lock pattern library's UI helper (com.haibison.android.lockpattern.util).
package com.haibison.android.lockpattern.util;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

public final class UI {

    private UI() {
    }

    /**
     * On a large or bigger screen, a window shown as a dialog is given a width of 60% of the
     * screen (so it does not stay narrow); other windows are left alone.
     */
    public static void adjustDialogSizeForLargeScreens(Window window) {
        if (!window.isFloating()) {
            return;
        }
        int screenSize = window.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return;
        }
        DisplayMetrics metrics = window.getContext().getResources().getDisplayMetrics();
        int width = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.6f);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
