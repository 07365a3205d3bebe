/*
 * Keeps one lazily created instance per process, holding a context.
 */
package cn.obnotra.iov.app.data.content;

import android.content.Context;

/**
 * Process-wide holder of the red-point (unread mark) state, one per application.
 */
public final class PointMessages {

    private static PointMessages sInstance;

    private final Context mContext;

    private PointMessages(Context context) {
        // Holding the application context keeps the singleton from pinning an Activity; the given
        // context is the fallback.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their
     * context.
     */
    public static synchronized PointMessages getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PointMessages(context);
        }
        return sInstance;
    }
}
