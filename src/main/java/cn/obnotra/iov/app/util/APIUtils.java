/*
 * Two checks of the running Android release against a fixed API level; each is true on that level
 * and on any later one.
 */
package cn.obnotra.iov.app.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class APIUtils {

    public static boolean hasKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
