/*
 * Sends the requests for the apps attached to a car: listing, recommendations, detail, adding,
 * removing, reordering, red-dot updates and update info. Each method stamps the user id and
 * session id read at call time into a fresh QueryParams, puts car and app ids into query params or
 * a body, and hands the task to the shared Volley request manager with caching always on. The
 * single instance comes from init and must exist before getInstance is called.
 */
package cn.obnotra.iov.app.webapi;

import java.util.ArrayList;
import android.content.Context;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.task.AddAppToCarsTask;
import cn.obnotra.iov.app.webapi.task.AddCarAppTask;
import cn.obnotra.iov.app.webapi.task.DeleteCarAppTask;
import cn.obnotra.iov.app.webapi.task.GetAllApplicationTask;
import cn.obnotra.iov.app.webapi.task.GetAppDetailTask;
import cn.obnotra.iov.app.webapi.task.GetCarAppDetailTask;
import cn.obnotra.iov.app.webapi.task.GetCarAppInfoTask;
import cn.obnotra.iov.app.webapi.task.GetRecommendAppTask;
import cn.obnotra.iov.app.webapi.task.UpdateAppListTask;
import cn.obnotra.iov.app.webapi.task.UpdateAppRedDotTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Single shared facade for these app-server calls. Each method fills the task's query params with
 * the current user and session (and the body where there is one) and sends the task; results
 * arrive only through the callback.
 */
public final class AppWebService extends WebService {

    /**
     * Written only by init and null until then, which is what makes getInstance throw.
     */
    private static AppWebService sInstance;

    /**
     * Every method of this class passes true for shouldCache, so callers cannot turn it off. Here
     * both ids are query params and the task has no body (Void).
     */
    public void getCarAppDetail(String carId, String appId, AppServerTaskCallback<GetCarAppDetailTask.QueryParams, Void, GetCarAppDetailTask.ResJO> callback) {
        GetCarAppDetailTask.QueryParams queryParams = new GetCarAppDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.appId = appId;
        GetCarAppDetailTask task = new GetCarAppDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Carries the same two ids as getCarAppDetail, but in the body rather than the query, which
     * holds only the user and session.
     */
    public void addCarApp(String carId, String appId, AppServerTaskCallback<AddCarAppTask.QueryParams, AddCarAppTask.BodyJO, AppServerResJO> callback) {
        AddCarAppTask.QueryParams queryParams = new AddCarAppTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        AddCarAppTask.BodyJO bodyJO = new AddCarAppTask.BodyJO();
        bodyJO.carId = carId;
        bodyJO.appId = appId;
        AddCarAppTask task = new AddCarAppTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * page and size are passed through with no range check, so page 0 or a negative size reaches
     * the server as is. cid, cityCode and provinceCode may each be null and are sent unchanged.
     */
    public void getAllAppList(String cid, int page, int size, String cityCode, String provinceCode, AppServerTaskCallback<GetAllApplicationTask.QueryParams, Void, GetAllApplicationTask.ResJO> callback) {
        GetAllApplicationTask.QueryParams queryParams = new GetAllApplicationTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cid = cid;
        queryParams.page = page;
        queryParams.size = size;
        queryParams.cityCode = cityCode;
        queryParams.provinceCode = provinceCode;
        GetAllApplicationTask task = new GetAllApplicationTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Looks an app up by appId alone; no car id is part of the query.
     */
    public void getAppDetail(String appId, AppServerTaskCallback<GetAppDetailTask.QueryParams, Void, GetAppDetailTask.ResJO> callback) {
        GetAppDetailTask.QueryParams queryParams = new GetAppDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.appId = appId;
        GetAppDetailTask task = new GetAppDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Only appId goes in the body; no list of cars is built here, so which cars receive the app is
     * left to the server.
     */
    public void addAppToCars(String appId, AppServerTaskCallback<AddAppToCarsTask.QueryParams, AddAppToCarsTask.BodyJO, AddAppToCarsTask.ResJO> callback) {
        AddAppToCarsTask.QueryParams queryParams = new AddAppToCarsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        AddAppToCarsTask.BodyJO bodyJO = new AddAppToCarsTask.BodyJO();
        bodyJO.appId = appId;
        AddAppToCarsTask task = new AddAppToCarsTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * The app id is stored under the query field app_id, while carId keeps its own name.
     */
    public void updateAppRedDot(String carId, String app_id, AppServerTaskCallback<UpdateAppRedDotTask.QueryParams, Void, UpdateAppRedDotTask.ResJO> callback) {
        UpdateAppRedDotTask.QueryParams queryParams = new UpdateAppRedDotTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.app_id = app_id;
        UpdateAppRedDotTask task = new UpdateAppRedDotTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * carId goes into the body field cid and the id list into appid. The ArrayList is stored by
     * reference, so the caller should not change it while the request is pending.
     */
    public void updateAppList(String carId, ArrayList<String> appIds, AppServerTaskCallback<UpdateAppListTask.QueryParams, UpdateAppListTask.BodyJO, AppServerResJO> callback) {
        UpdateAppListTask.QueryParams queryParams = new UpdateAppListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        UpdateAppListTask.BodyJO bodyJO = new UpdateAppListTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.appid = appIds;
        UpdateAppListTask task = new UpdateAppListTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Same location fields as getAllAppList, but tied to one car and without paging.
     */
    public void getRecommendAppList(String carId, String cityCode, String provinceCode, AppServerTaskCallback<GetRecommendAppTask.QueryParams, Void, GetRecommendAppTask.ResJO> callback) {
        GetRecommendAppTask.QueryParams queryParams = new GetRecommendAppTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.cityCode = cityCode;
        queryParams.provinceCode = provinceCode;
        GetRecommendAppTask task = new GetRecommendAppTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Like addCarApp, both ids go in the body.
     */
    public void deleteCarApp(String carId, String appId, AppServerTaskCallback<DeleteCarAppTask.QueryParams, DeleteCarAppTask.BodyJO, AppServerResJO> callback) {
        DeleteCarAppTask.QueryParams queryParams = new DeleteCarAppTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        DeleteCarAppTask.BodyJO bodyJO = new DeleteCarAppTask.BodyJO();
        bodyJO.carId = carId;
        bodyJO.appId = appId;
        DeleteCarAppTask task = new DeleteCarAppTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * The only method here that passes the task itself as the third execute argument as well as
     * the second; all the others pass null. The id array is placed in the body field appid by
     * reference.
     */
    public void getCarAppsUpdateInfo(String carId, String[] app_ids, AppServerTaskCallback<GetCarAppInfoTask.QueryParams, GetCarAppInfoTask.BodyJO, GetCarAppInfoTask.ResJO> callback) {
        GetCarAppInfoTask.QueryParams queryParams = new GetCarAppInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetCarAppInfoTask.BodyJO bodyJO = new GetCarAppInfoTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.appid = app_ids;
        GetCarAppInfoTask task = new GetCarAppInfoTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, task);
    }

    /**
     * Throws a RuntimeException rather than returning null when init has not run.
     */
    public static AppWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * Keeps the application context, not the one passed in; calling init again replaces the
     * instance.
     */
    public static void init(Context context) {
        sInstance = new AppWebService(context.getApplicationContext());
    }

    private AppWebService(Context context) {
        super(context);
    }
}
