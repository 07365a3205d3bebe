/*
 * Wraps android.util.Log behind one static switch. Every method checks sEnabled before writing,
 * and init sets that switch. Output is on from the start, so calls made before init are logged.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;

/**
 * 日志：init 时决定是否输出，输出到 android.util.Log
 */
public class Log {
    private static boolean sEnabled = true;

    public static void init(Context context, boolean enabled) {
        sEnabled = enabled;
    }

    private static void log(int priority, String tag, String msg) {
        if (sEnabled) {
            // String.valueOf turns a null message into the text null, so a null message prints
            // instead of failing.
            android.util.Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        log(android.util.Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(android.util.Log.DEBUG, tag, msg);
    }

    /**
     * The Throwable overloads call Log.d and Log.e directly, so the stack trace is included in the
     * output.
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (sEnabled) {
            android.util.Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        log(android.util.Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(android.util.Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sEnabled) {
            android.util.Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
