package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;

/**
 * Callback of UploadFileTask: onSuccess gets the address of the stored file; a server failure and
 * an error both end in onFailure.
 */
public abstract class UploadFileTaskCallback extends AppServerTaskCallback<UploadFileTask.QueryParams, Void, UploadFileTask.ResJO> {

    @Override
    public final void onSuccess(UploadFileTask.QueryParams queryParams, Void body, UploadFileTask.ResJO resJO) {
        onSuccess(resJO.result != null ? resJO.result.url : null);
    }

    @Override
    public final void onFailure(UploadFileTask.QueryParams queryParams, Void body, UploadFileTask.ResJO resJO) {
        onFailure();
    }

    @Override
    public void onError(Throwable error) {
        onFailure();
    }

    public void onSuccess(String url) {
    }

    public void onFailure() {
    }
}
