package cn.obnotra.iov.app.webapi;

import android.content.Context;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.task.QueryPointMessageTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Single shared facade for these app-server calls. Each method fills the task's query params with
 * the current user and session (and the body where there is one) and sends the task; results
 * arrive only through the callback.
 */
public final class PopupWebService extends WebService {

    private static PopupWebService sInstance;

    public void queryPointMessage(boolean shouldCache, AppServerTaskCallback<QueryPointMessageTask.QueryParams, Void, QueryPointMessageTask.ResJO> callback) {
        QueryPointMessageTask.QueryParams queryParams = new QueryPointMessageTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QueryPointMessageTask task = new QueryPointMessageTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    public static PopupWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    public static void init(Context context) {
        sInstance = new PopupWebService(context.getApplicationContext());
    }

    private PopupWebService(Context context) {
        super(context);
    }
}
