package cn.obnotra.iov.app.appserverlib;

import com.android.volley.Request;

/**
 * Lets the caller cancel a running task; nothing is delivered after cancel.
 */
public class AppServerTaskHandle {

    private final Request<?> mRequest;

    public AppServerTaskHandle(Request<?> request) {
        mRequest = request;
    }

    public void cancel() {
        mRequest.cancel();
    }

    public boolean isCancelled() {
        return mRequest.isCanceled();
    }
}
