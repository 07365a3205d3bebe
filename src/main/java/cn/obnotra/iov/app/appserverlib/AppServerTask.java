package cn.obnotra.iov.app.appserverlib;

import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

import com.android.volley.Request;

/**
 * Base of the older chat/circle tasks: execute posts the body built from the params (the uid/sid
 * of the params go in the signed query) and reports through the callback.
 *
 * @param <P> the task params
 * @param <S> what a success delivers
 * @param <R> the reply
 */
public abstract class AppServerTask<P, S, R extends AppServerResJO> {

    private final boolean mIsCache;
    private final AppServerTaskCallback<S, R> mCallback;

    protected AppServerTask(boolean isCache, AppServerTaskCallback<S, R> callback) {
        mIsCache = isCache;
        mCallback = callback;
    }

    protected abstract String getUrl();

    protected abstract Object getBody(P params);

    protected abstract Class<R> getResClass();

    /**
     * What onSuccess delivers for an accepted reply.
     */
    protected abstract S getResult(R resJO);

    public AppServerTaskHandle execute(P params) {
        AppServerRequest<P, Object, R> request = new AppServerRequest<>(Request.Method.POST, getUrl(), params, true,
                getBody(params), getResClass(),
                new cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback<P, Object, R>() {
                    @Override
                    public void onSuccess(P queryParams, Object body, R resJO) {
                        if (mCallback != null) {
                            mCallback.onSuccess(getResult(resJO));
                        }
                    }

                    @Override
                    public void onFailure(P queryParams, Object body, R resJO) {
                        if (mCallback != null) {
                            mCallback.onFailure(resJO);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (mCallback != null) {
                            mCallback.onError(error);
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        return mCallback == null || mCallback.acceptResp();
                    }
                });
        VolleyRequestManager.getInstance().execute(mIsCache, request, null);
        return new AppServerTaskHandle(request);
    }
}
