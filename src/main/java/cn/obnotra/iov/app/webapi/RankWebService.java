/*
 * Exposes five ranking and PK requests through one process-wide instance that init must create
 * first; getInstance throws until then. Three of the calls (rank share, PK history, PK share) put
 * their arguments in a BodyJO, while the other two send everything as query params and have no
 * body. Each call builds a new task and hands it to VolleyRequestManager's shared instance with
 * the caller's shouldCache flag. Apart from the singleton, nothing is kept between calls.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.task.GetPKHistoryTask;
import cn.obnotra.iov.app.webapi.task.GetRankingDetailTask;
import cn.obnotra.iov.app.webapi.task.GetUserRankingTask;
import cn.obnotra.iov.app.webapi.task.PkResultTask;
import cn.obnotra.iov.app.webapi.task.UserRankShareTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Single shared facade for these app-server calls. Each method fills the task's query params with
 * the current user and session (and the body where there is one) and sends the task; results
 * arrive only through the callback.
 */
public final class RankWebService extends WebService {

    /**
     * Only init sets this. It stays null until the first init call, and every later init call
     * replaces it with a new instance.
     */
    private static RankWebService sInstance;

    /**
     * carId, rankTime and rankType travel in the body rather than the query params, so the query
     * carries only the user and session ids.
     */
    public void getRankShareData(boolean shouldCache, String carId, long rankTime, String rankType, AppServerTaskCallback<UserRankShareTask.QueryParams, UserRankShareTask.BodyJO, UserRankShareTask.ResJO> callback) {
        UserRankShareTask.QueryParams queryParams = new UserRankShareTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        UserRankShareTask.BodyJO bodyJO = new UserRankShareTask.BodyJO();
        bodyJO.carId = carId;
        bodyJO.rankTime = rankTime;
        bodyJO.rankType = rankType;
        UserRankShareTask task = new UserRankShareTask(queryParams, bodyJO, callback);
        // shouldCache is passed on unchanged, and the third argument is null here and in every
        // other method of this class.
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Unlike getRankShareData, carId and rankType go into the query params and the task has no
     * body, which is why the callback's body type is Void.
     */
    public void getRankDetail(boolean shouldCache, String carId, String rankType, AppServerTaskCallback<GetRankingDetailTask.QueryParams, Void, GetRankingDetailTask.ResJO> callback) {
        GetRankingDetailTask.QueryParams queryParams = new GetRankingDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.rankType = rankType;
        GetRankingDetailTask task = new GetRankingDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * pkbatch is the only body field, and it is passed on without any check, null included.
     */
    public void getPKHistoryData(boolean shouldCache, String pkbatch, AppServerTaskCallback<GetPKHistoryTask.QueryParams, GetPKHistoryTask.BodyJO, GetPKHistoryTask.ResJO> callback) {
        GetPKHistoryTask.QueryParams queryParams = new GetPKHistoryTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetPKHistoryTask.BodyJO bodyJO = new GetPKHistoryTask.BodyJO();
        bodyJO.pkbatch = pkbatch;
        GetPKHistoryTask task = new GetPKHistoryTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    public void getPKShareData(boolean shouldCache, String pkid, AppServerTaskCallback<PkResultTask.QueryParams, PkResultTask.BodyJO, PkResultTask.ResJO> callback) {
        PkResultTask.QueryParams queryParams = new PkResultTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        PkResultTask.BodyJO bodyJO = new PkResultTask.BodyJO();
        bodyJO.pkid = pkid;
        PkResultTask task = new PkResultTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * A query-only request: getUserRank(true, "c1", cb) sends userId, sessionId and carId "c1"
     * with no body.
     */
    public void getUserRank(boolean shouldCache, String carId, AppServerTaskCallback<GetUserRankingTask.QueryParams, Void, GetUserRankingTask.ResJO> callback) {
        GetUserRankingTask.QueryParams queryParams = new GetUserRankingTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        GetUserRankingTask task = new GetUserRankingTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Throws a RuntimeException rather than creating the instance lazily, because building one
     * needs a Context that only init receives.
     */
    public static RankWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held by the singleton.
        sInstance = new RankWebService(context.getApplicationContext());
    }

    /**
     * Private, so init is the only way to create an instance.
     */
    private RankWebService(Context context) {
        super(context);
    }
}
