/*
 * An equal level counts as met: on an API 26 device, 26 gives true and 27 gives false.
 */
package com.cst.android.os;

import android.os.Build;

/**
 * 系统版本判断
 */
public class OsUtils {

    /**
     * 当前系统版本不低于 sdkVersion
     */
    public static boolean isSdkVersionNoLessThan(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }
}
