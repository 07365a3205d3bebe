package cn.obnotra.iov.app.webapi.task;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

/**
 * GET of a static JSON file of the app view host (without app-server envelope). As post-processor the task stores it
 * locally (save), where the screens read it; the app refreshes it at start.
 */
public abstract class StoredDataTask<Q, R> extends AppServerRequest<Q, Void, R> implements ResponsePostProcessor<Q, Void, R> {

    private final Context mContext;

    protected StoredDataTask(Context context, String url, Q params, Class<R> resClass,
                             AppServerTaskCallback<Q, Void, R> callback) {
        super(Request.Method.GET, url, params, false, resClass, callback);
        mContext = context.getApplicationContext();
    }

    /** Stores the file's content where the screens read it. */
    protected abstract void save(Context context, R response);

    @Override
    public R process(EnhancedRequest<Q, Void, R> request, R response) throws Throwable {
        save(mContext, response);
        return response;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }
}
