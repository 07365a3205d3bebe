/*
 * Holds the screen width, height and density in static fields once initScreen has read them from
 * an activity's default display, and converts dp to pixels. Until initScreen runs, the width and
 * height are 0 and the density is 1.
 */
package cn.obnotra.iov.app.albumpicker.albumutils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size and density, read once from an activity by initScreen.
 */
public final class ScreenUtils {
    private static int sScreenW;
    private static int sScreenH;
    private static float sDensity = 1f;

    private ScreenUtils() {
    }

    public static void initScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sScreenW = metrics.widthPixels;
        sScreenH = metrics.heightPixels;
        sDensity = metrics.density;
    }

    public static int getScreenW() {
        return sScreenW;
    }

    public static int getScreenH() {
        return sScreenH;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * sDensity + 0.5f);
    }
}
