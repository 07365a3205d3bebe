/*
 * Lazily created singleton that reports whether an active network is connected and keeps a weak
 * reference to the activity last passed to setTopActivity. It always works from the application
 * context, never the caller's context.
 */
package cn.obnotra.iov.app.sys;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

/**
 * Process-wide view of the network state, and of the activity on top (set by each BaseActivity on
 * resume).
 */
public final class NetworkManager {
    /**
     * Written only inside the synchronized getInstance; volatile so other threads see the finished
     * instance.
     */
    private static volatile NetworkManager sInstance;

    private final Context mContext;
    private WeakReference<Activity> mTopActivity;

    private NetworkManager(Context context) {
        mContext = context;
    }

    public static synchronized NetworkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public boolean isNetworkConnected() {
        // Returns false when the connectivity service is unavailable or there is no active
        // network; otherwise it returns the active network's connected flag.
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setTopActivity(Activity activity) {
        // A weak reference does not keep the activity from being garbage collected after it is
        // destroyed.
        mTopActivity = new WeakReference<>(activity);
    }
}
