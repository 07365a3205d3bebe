/*
 * Lazily creates one Handler on the main looper, shared by every caller, so code on any thread can
 * post work to run on the main thread.
 */
package cn.obnotra.iov.app.sys;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared handler of the main thread.
 */
public final class ThreadHelper {
    private static volatile Handler sMainHandler;

    private ThreadHelper() {
    }

    public static Handler getMainHandler() {
        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // handler exists.
        if (sMainHandler == null) {
            synchronized (ThreadHelper.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }
}
