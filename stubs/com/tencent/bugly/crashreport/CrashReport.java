/*
 * Stand-in for Tencent Bugly's CrashReport (a remote crash reporting service): nothing is sent
 * anywhere; caught exceptions are written to the log.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    private static String sUserId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void postCatchedException(Throwable thr) {
        Log.w(TAG, "caught exception (user " + sUserId + ")", thr);
    }
}
