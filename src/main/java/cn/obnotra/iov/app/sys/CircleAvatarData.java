/*
 * Keeps one lazily created instance per process that holds only the application context.
 */
package cn.obnotra.iov.app.sys;

import android.content.Context;

/**
 * Process-wide holder for the circle avatars; obtained through AppHelper.getCircleAvatarData().
 */
public final class CircleAvatarData {
    private static volatile CircleAvatarData sInstance;

    private final Context mContext;

    private CircleAvatarData(Context context) {
        mContext = context;
    }

    /**
     * Synchronized with a volatile field, so at most one instance is created.
     */
    public static synchronized CircleAvatarData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CircleAvatarData(context.getApplicationContext());
        }
        return sInstance;
    }
}
