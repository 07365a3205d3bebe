package cn.obnotra.iov.httpclient.volley;

import android.content.Context;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.RequestQueue;
import com.android.volley.ext.ResponsePostProcessor;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one volley request queue of the app and sends app-server requests through it.
 */
public final class VolleyRequestManager {

    private static VolleyRequestManager sInstance;

    private final RequestQueue mRequestQueue;

    private VolleyRequestManager(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Created on first use with the application context from AppHelper.
     */
    public static synchronized VolleyRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new VolleyRequestManager(AppHelper.getInstance().getContext());
        }
        return sInstance;
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new VolleyRequestManager(context);
        }
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Queues the request. postProcessor, when not null, gets the parsed reply on the network
     * thread before it is delivered (tasks that store their result pass themselves).
     */
    public <Q, B, R> void execute(boolean shouldCache, AppServerRequest<Q, B, R> request,
                                  ResponsePostProcessor<Q, B, R> postProcessor) {
        request.setShouldCache(shouldCache);
        request.setResponsePostProcessor(postProcessor);
        mRequestQueue.add(request);
    }

    public void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }
}
