package cn.obnotra.iov.app.httpclient.task;

import com.android.volley.Request;

/**
 * Lets the caller cancel a request that was handed to the task manager.
 */
public class HttpTaskHandle {

    private final Request<?> mRequest;

    public HttpTaskHandle(Request<?> request) {
        mRequest = request;
    }

    /**
     * Cancels the request; no reply is delivered after this. A request already answered is not
     * affected.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mRequest == null || mRequest.isCanceled()) {
            return false;
        }
        mRequest.cancel();
        return true;
    }

    public boolean isCancelled() {
        return mRequest != null && mRequest.isCanceled();
    }
}
