/*
 * Sends the app-server calls for public accounts identified by a merchant id. They cover which
 * accounts relate to a car, following and unfollowing with optional authorization, confirming
 * orders, the followed list, account details, chat notification settings, message-server requests,
 * authorization details, service types, and recommendations by location. Every request method
 * except getPublicListFollowed takes the caller's shouldCache flag. That one fixes caching to true
 * and passes the task itself as execute's third argument. init must be called before getInstance.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.callback.GetPublicListFollowedTaskCallback;
import cn.obnotra.iov.app.webapi.task.AttentionPublicTask;
import cn.obnotra.iov.app.webapi.task.GetPublicEmpowerTask;
import cn.obnotra.iov.app.webapi.task.GetPublicInfoTask;
import cn.obnotra.iov.app.webapi.task.GetPublicListFollowedTask;
import cn.obnotra.iov.app.webapi.task.GetPublicRecommendListTask;
import cn.obnotra.iov.app.webapi.task.GetPublicServiceTypeTask;
import cn.obnotra.iov.app.webapi.task.ModifyPublicChatNotificationTask;
import cn.obnotra.iov.app.webapi.task.PublicBelongTask;
import cn.obnotra.iov.app.webapi.task.PublicServiceConfirmTask;
import cn.obnotra.iov.app.webapi.task.ReqMsgServerTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Single shared facade for these app-server calls. Each method fills the task's query params with
 * the current user and session (and the body where there is one) and sends the task; results
 * arrive only through the callback.
 */
public final class PublicWebService extends WebService {

    /**
     * Created only by init; getInstance throws while it is null.
     */
    private static PublicWebService sInstance;

    /**
     * carId and the int type are query parameters, passed through unchanged with no body built.
     */
    public void getPublicBelong(boolean shouldCache, String carId, int type, AppServerTaskCallback<PublicBelongTask.QueryParams, Void, PublicBelongTask.ResJO> callback) {
        PublicBelongTask.QueryParams queryParams = new PublicBelongTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.type = type;
        PublicBelongTask task = new PublicBelongTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Follows (attention "1") or unfollows (attention "0") a public account.
     */
    public void attentionPublic(boolean shouldCache, String merchantid, String groupType, String attention, AppServerTaskCallback<AttentionPublicTask.QueryParams, AttentionPublicTask.BodyJO, AttentionPublicTask.ResJO> callback) {
        // The caller's groupType is stored in the body field spelled grouptype. This overload
        // leaves authorize unassigned; use the overload below when the request must carry
        // authorization.
        AttentionPublicTask.QueryParams queryParams = new AttentionPublicTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        AttentionPublicTask.BodyJO bodyJO = new AttentionPublicTask.BodyJO();
        bodyJO.merchantid = merchantid;
        bodyJO.grouptype = groupType;
        bodyJO.attention = attention;
        AttentionPublicTask task = new AttentionPublicTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Like attentionPublic, also granting (1) or not (0) the account the service authorization.
     */
    public void attentionPublic(boolean shouldCache, String merchantid, String groupType, String attention, int authorize, AppServerTaskCallback<AttentionPublicTask.QueryParams, AttentionPublicTask.BodyJO, AttentionPublicTask.ResJO> callback) {
        // Built like the shorter overload with one extra body field, so an edit to the shared
        // fields has to be made in both places.
        AttentionPublicTask.QueryParams queryParams = new AttentionPublicTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        AttentionPublicTask.BodyJO bodyJO = new AttentionPublicTask.BodyJO();
        bodyJO.merchantid = merchantid;
        bodyJO.grouptype = groupType;
        bodyJO.attention = attention;
        bodyJO.authorize = authorize;
        AttentionPublicTask task = new AttentionPublicTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Sends the order id and the int cnf in the body unchanged, and the callback receives a plain
     * AppServerResJO.
     */
    public void confirmPublicSerivce(boolean shouldCache, String orderid, int cnf, AppServerTaskCallback<PublicServiceConfirmTask.QueryParams, PublicServiceConfirmTask.BodyJO, AppServerResJO> callback) {
        PublicServiceConfirmTask.QueryParams queryParams = new PublicServiceConfirmTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        PublicServiceConfirmTask.BodyJO bodyJO = new PublicServiceConfirmTask.BodyJO();
        bodyJO.orderid = orderid;
        bodyJO.cnf = cnf;
        PublicServiceConfirmTask task = new PublicServiceConfirmTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes no cache argument and always requests with caching on. Like getGroupInfoAndMember, it
     * uses a dedicated callback type and gives the task to execute as its third argument too.
     */
    public void getPublicListFollowed(GetPublicListFollowedTaskCallback callback) {
        GetPublicListFollowedTask.QueryParams queryParams = new GetPublicListFollowedTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetPublicListFollowedTask task = new GetPublicListFollowedTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, task);
    }

    /**
     * The method name says detail, while the task is GetPublicInfoTask. merchantId goes into the
     * query params.
     */
    public void getPublicDetail(boolean shouldCache, String merchantId, AppServerTaskCallback<GetPublicInfoTask.QueryParams, Void, GetPublicInfoTask.ResJO> callback) {
        GetPublicInfoTask.QueryParams queryParams = new GetPublicInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.merchantId = merchantId;
        GetPublicInfoTask task = new GetPublicInfoTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Unlike getPublicDetail, merchantId and the int notification go in a body rather than the
     * query.
     */
    public void modifyPublicChatNotification(boolean shouldCache, String merchantId, int notification, AppServerTaskCallback<ModifyPublicChatNotificationTask.QueryParams, ModifyPublicChatNotificationTask.BodyJO, AppServerResJO> callback) {
        ModifyPublicChatNotificationTask.QueryParams queryParams = new ModifyPublicChatNotificationTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        ModifyPublicChatNotificationTask.BodyJO bodyJO = new ModifyPublicChatNotificationTask.BodyJO();
        bodyJO.merchantId = merchantId;
        bodyJO.notification = notification;
        ModifyPublicChatNotificationTask task = new ModifyPublicChatNotificationTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * All three caller values (tagid, merchantId and ftype) are query parameters, and no body
     * object is built.
     */
    public void reqMsgServer(boolean shouldCache, String tagid, String merchantId, int ftype, AppServerTaskCallback<ReqMsgServerTask.QueryParams, Void, ReqMsgServerTask.ResJO> callback) {
        ReqMsgServerTask.QueryParams queryParams = new ReqMsgServerTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.tagid = tagid;
        queryParams.merchantId = merchantId;
        queryParams.ftype = ftype;
        ReqMsgServerTask task = new ReqMsgServerTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Sends merchantid, serviceId and carId as query parameters. The lower-case merchantid
     * spelling matches this task's query field, while the other methods here use merchantId.
     */
    public void getPublicEmpower(boolean shouldCache, String merchantid, String serviceId, String carId, AppServerTaskCallback<GetPublicEmpowerTask.QueryParams, Void, GetPublicEmpowerTask.ResJO> callback) {
        GetPublicEmpowerTask.QueryParams queryParams = new GetPublicEmpowerTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.merchantid = merchantid;
        queryParams.serviceId = serviceId;
        queryParams.carId = carId;
        GetPublicEmpowerTask task = new GetPublicEmpowerTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * merchantId and groupType both go into the query params unchanged.
     */
    public void getPublicServiceType(boolean shouldCache, String merchantId, String groupType, AppServerTaskCallback<GetPublicServiceTypeTask.QueryParams, Void, GetPublicServiceTypeTask.ResJO> callback) {
        GetPublicServiceTypeTask.QueryParams queryParams = new GetPublicServiceTypeTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.merchantId = merchantId;
        queryParams.groupType = groupType;
        GetPublicServiceTypeTask task = new GetPublicServiceTypeTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * lat and lon are doubles copied into the query params as given, with no range check or
     * rounding. For example, 31.23 and 121.47 are sent as exactly those values.
     */
    public void getPublicRecommendList(boolean shouldCache, double lat, double lon, AppServerTaskCallback<GetPublicRecommendListTask.QueryParams, Void, GetPublicRecommendListTask.ResJO> callback) {
        GetPublicRecommendListTask.QueryParams queryParams = new GetPublicRecommendListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.lat = lat;
        queryParams.lon = lon;
        GetPublicRecommendListTask task = new GetPublicRecommendListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Throws instead of creating the service lazily, because only init has the Context needed to
     * build it.
     */
    public static PublicWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * Keeps a service built on the application context. A repeated call replaces the previous
     * instance.
     */
    public static void init(Context context) {
        sInstance = new PublicWebService(context.getApplicationContext());
    }

    /**
     * Private, so instances come only from init.
     */
    private PublicWebService(Context context) {
        super(context);
    }
}
