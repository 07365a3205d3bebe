/*
 * Requests the KPlay list, the user's KPlay favourites, and changes to those favourites. Each of
 * the three request methods lets the caller choose caching. init must run before getInstance,
 * which otherwise throws.
 */
package cn.obnotra.iov.app.webapi;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.task.GetKPlayFavoriteListTask;
import cn.obnotra.iov.app.webapi.task.GetKPlayListTask;
import cn.obnotra.iov.app.webapi.task.SetKPlayFavoriteTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;
import java.util.ArrayList;
import android.content.Context;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;

/**
 * Single shared facade for these app-server calls. Each method fills the task's query params with
 * the current user and session (and the body where there is one) and sends the task; results
 * arrive only through the callback.
 */
public final class KPlayWebService extends WebService {

    private static KPlayWebService sInstance;

    public void getKPlayList(boolean shouldCache, AppServerTaskCallback<GetKPlayListTask.QueryParams, Void, GetKPlayListTask.ResJO> callback) {
        GetKPlayListTask.QueryParams queryParams = new GetKPlayListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetKPlayListTask task = new GetKPlayListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    public void getKPlayFavoriteList(boolean shouldCache, AppServerTaskCallback<GetKPlayFavoriteListTask.QueryParams, Void, GetKPlayFavoriteListTask.ResJO> callback) {
        GetKPlayFavoriteListTask.QueryParams queryParams = new GetKPlayFavoriteListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetKPlayFavoriteListTask task = new GetKPlayFavoriteListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Adds the audio ids to the favourites (add) or removes them.
     */
    public void setKPlayFavorite(boolean shouldCache, boolean add, ArrayList<String> adids, AppServerTaskCallback<SetKPlayFavoriteTask.QueryParams, SetKPlayFavoriteTask.BodyJO, AppServerResJO> callback) {
        SetKPlayFavoriteTask.QueryParams queryParams = new SetKPlayFavoriteTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        SetKPlayFavoriteTask.BodyJO bodyJO = new SetKPlayFavoriteTask.BodyJO();
        // Maps the flag to the numeric type sent in the body: add=true gives 1 and add=false gives
        // 2, and no other value can come from this line.
        bodyJO.type = add ? 1 : 2;
        // The adids list goes into the body as given, so several ids change in one request, and an
        // empty list is not filtered out here.
        bodyJO.adids = adids;
        SetKPlayFavoriteTask task = new SetKPlayFavoriteTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }


    /**
     * Throws rather than building the service lazily, since only init receives the Context needed
     * to construct it.
     */
    public static KPlayWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    public static void init(Context context) {
        // Wraps the application context, not the passed one. Calling init again replaces the
        // stored instance.
        sInstance = new KPlayWebService(context.getApplicationContext());
    }

    private KPlayWebService(Context context) {
        super(context);
    }
}
