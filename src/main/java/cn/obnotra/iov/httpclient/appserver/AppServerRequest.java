package cn.obnotra.iov.httpclient.appserver;

import android.os.Handler;
import android.os.Looper;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerUtils;
import cn.obnotra.iov.app.httpclient.appserver.util.QueryParamBuilder;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * One app-server request sent through volley. The URL is the given address followed by the query
 * string read from the params' @QueryParam fields (signed with a checksum when needChecksum is
 * set); the body, when there is one, is sent as JSON; the reply is parsed with Gson into the
 * reply class. On the main thread the callback then gets onSuccess when the server accepted the
 * request (an AppServerResJO reply with code 0, or any reply of another type), onFailure with the
 * server's own failure code, or onError when no usable reply came.
 *
 * @param <Q> query params
 * @param <B> body (Void when there is none)
 * @param <R> reply
 */
public class AppServerRequest<Q, B, R> extends EnhancedRequest<Q, B, R> {

    private static final String TAG = "AppServerRequest";
    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=" + PROTOCOL_CHARSET;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Q mQueryParams;
    private final B mBody;
    private final boolean mNeedChecksum;
    private final Class<R> mResClass;
    private final AppServerTaskCallback<Q, B, R> mCallback;
    private ResponsePostProcessor<Q, B, R> mPostProcessor;
    private String mFullUrl;

    /**
     * A request without body.
     */
    public AppServerRequest(int method, String url, Q params, boolean needChecksum, Class<R> resClass,
                            AppServerTaskCallback<Q, B, R> callback) {
        this(method, url, params, needChecksum, null, resClass, callback);
    }

    public AppServerRequest(int method, String url, Q params, boolean needChecksum, B body, Class<R> resClass,
                            AppServerTaskCallback<Q, B, R> callback) {
        super(method, url, null);
        mQueryParams = params;
        mBody = body;
        mNeedChecksum = needChecksum;
        mResClass = resClass;
        mCallback = callback;
    }

    public Q getQueryParams() {
        return mQueryParams;
    }

    public B getBodyObject() {
        return mBody;
    }

    public AppServerTaskCallback<Q, B, R> getCallback() {
        return mCallback;
    }

    /**
     * Runs on the network thread after parsing and before the reply is delivered, e.g. to store
     * the result locally.
     */
    public void setResponsePostProcessor(ResponsePostProcessor<Q, B, R> postProcessor) {
        mPostProcessor = postProcessor;
    }

    /**
     * The query map sent with the request.
     */
    protected Map<String, String> buildQueryParams() {
        Map<String, String> map = AppServerUtils.readQueryParams(mQueryParams);
        if (mNeedChecksum) {
            // A signed query also carries the time it was made, like the hand-built ones
            // (token data, timestamp, params, checksum).
            if (!map.containsKey(QueryParamBuilder.KEY_TIMESTAMP)) {
                map.put(QueryParamBuilder.KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
            }
            map = AppServerUtils.processQueryParamsWithChecksum(map);
        }
        return map;
    }

    @Override
    public String getUrl() {
        if (mFullUrl == null) {
            mFullUrl = AppServerUtils.appendQueryString(super.getUrl(), buildQueryParams());
        }
        return mFullUrl;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mBody == null) {
            return null;
        }
        try {
            return MyJsonUtils.beanToJson(mBody).getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<R> parseNetworkResponse(NetworkResponse response) {
        R result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            result = MyJsonUtils.jsonToBean(json, mResClass);
            if (result == null) {
                return Response.error(new ParseError(new IllegalStateException("empty reply")));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
        if (mPostProcessor != null && isAccepted(result)) {
            try {
                result = mPostProcessor.process(this, result);
            } catch (Throwable t) {
                Log.e(TAG, "post process failed: " + super.getUrl(), t);
                if (mPostProcessor.throwProcessError()) {
                    return Response.error(new ParseError(t));
                }
            }
        }
        return Response.success(result, shouldCache() ? HttpHeaderParser.parseCacheHeaders(response) : null);
    }

    private static boolean isAccepted(Object result) {
        return !(result instanceof AppServerResJO) || ((AppServerResJO) result).isSuccess();
    }

    @Override
    protected void deliverResponse(R response) {
        if (mCallback == null || !mCallback.acceptResp()) {
            return;
        }
        if (isAccepted(response)) {
            mCallback.onSuccess(mQueryParams, mBody, response);
        } else {
            mCallback.onFailure(mQueryParams, mBody, response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mCallback == null || !mCallback.acceptResp()) {
            return;
        }
        mCallback.onError(error);
    }

    @Override
    public void cancel() {
        boolean wasCanceled = isCanceled();
        super.cancel();
        if (!wasCanceled && mCallback != null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback.acceptResp()) {
                        mCallback.onCancelled();
                    }
                }
            });
        }
    }
}
