/*
 * Thin static wrappers that send tagged log lines to BuglyLog at debug, verbose, info or error
 * level, and hand throwables to AppHelper's Bugly push-exception reporter.
 */
package cn.obnotra.iov.app.push;

import cn.obnotra.iov.app.sys.AppHelper;

import com.tencent.bugly.crashreport.BuglyLog;

public class BugLogUtil {
    public static void report(Throwable e) {
        AppHelper.getInstance()
                .reportBuglyPushException(e);
    }

    public static void d(String tag, String msg) {
        BuglyLog.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        BuglyLog.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        BuglyLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }
}
