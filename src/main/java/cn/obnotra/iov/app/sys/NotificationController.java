/*
 * Lazily created singleton, bound to the application context, that clears the app's status bar
 * notifications through the system NotificationManager.
 */
package cn.obnotra.iov.app.sys;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Process-wide access to the app's status bar notifications.
 */
public final class NotificationController {
    private static volatile NotificationController sInstance;

    private final Context mContext;

    private NotificationController(Context context) {
        mContext = context;
    }

    public static synchronized NotificationController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationController(context.getApplicationContext());
        }
        return sInstance;
    }

    public void cancelAllNotifications() {
        // The service can be null, in which case nothing is cancelled; otherwise cancelAll removes
        // every notification this app has posted.
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
