/*
 * Builds and sends the chat and sharing requests of the app server. Each request method creates
 * fresh query params and stamps them with the user id and session id from the base WebService. It
 * then puts the call's own values into the query or a body object, wraps both with the caller's
 * callback in a task, and hands that task to the shared VolleyRequestManager. The class keeps no
 * state apart from its singleton, which init must create before getInstance is called.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.task.ConfirmMessageReceivedTask;
import cn.obnotra.iov.app.webapi.task.GetNewMessagesTask;
import cn.obnotra.iov.app.webapi.task.SendMessageTask;
import cn.obnotra.iov.app.webapi.task.GetCarDynamicShareId;
import cn.obnotra.iov.app.webapi.task.GetRealTimeTraceShareToWeiXinUrlTask;
import cn.obnotra.iov.app.webapi.task.SetCircleMsgRemindTask;
import cn.obnotra.iov.app.webapi.task.UpdateUnreadMessageCountTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

import java.util.ArrayList;

/**
 * Single shared facade for these app-server calls. Each method fills the task's query params with
 * the current user and session (and the body where there is one) and sends the task; results
 * arrive only through the callback.
 */
public final class ChatWebService extends WebService {

    /**
     * Set by init and read by getInstance. Each later init call replaces it with a new instance.
     */
    private static ChatWebService sInstance;

    /**
     * The count travels as a query parameter and there is no body, so the callback's middle type
     * argument is Void. The three type arguments follow the task: query params type, body type,
     * result type. shouldCache goes unchanged to the request manager as its first argument.
     */
    public void updateUnreadMessageCount(boolean shouldCache, int finalCount, AppServerTaskCallback<UpdateUnreadMessageCountTask.QueryParams, Void, UpdateUnreadMessageCountTask.ResJO> callback) {
        UpdateUnreadMessageCountTask.QueryParams queryParams = new UpdateUnreadMessageCountTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.finalCount = finalCount;
        UpdateUnreadMessageCountTask task = new UpdateUnreadMessageCountTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * gid and remind go into a JSON body while user and session stay in the query. The result type
     * is the plain AppServerResJO, with nothing specific to this call.
     */
    public void setCircleMsgRemind(boolean shouldCache, String gid, int remind, AppServerTaskCallback<SetCircleMsgRemindTask.QueryParams, SetCircleMsgRemindTask.ReqBodyJO, AppServerResJO> callback) {
        SetCircleMsgRemindTask.QueryParams queryParams = new SetCircleMsgRemindTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        SetCircleMsgRemindTask.ReqBodyJO bodyJO = new SetCircleMsgRemindTask.ReqBodyJO();
        bodyJO.gid = gid;
        bodyJO.remind = remind;
        SetCircleMsgRemindTask task = new SetCircleMsgRemindTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The car id and the time range startTime to endTime go in the body exactly as passed, with no
     * check here that the end comes after the start.
     */
    public void getShareToWeiXinUrl(boolean shouldCache, String carId, long startTime, long endTime, AppServerTaskCallback<GetRealTimeTraceShareToWeiXinUrlTask.QueryParams, GetRealTimeTraceShareToWeiXinUrlTask.BodyJO, GetRealTimeTraceShareToWeiXinUrlTask.ResJO> callback) {
        GetRealTimeTraceShareToWeiXinUrlTask.QueryParams queryParams = new GetRealTimeTraceShareToWeiXinUrlTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetRealTimeTraceShareToWeiXinUrlTask.BodyJO bodyJO = new GetRealTimeTraceShareToWeiXinUrlTask.BodyJO();
        bodyJO.carId = carId;
        bodyJO.startTime = startTime;
        bodyJO.endTime = endTime;
        GetRealTimeTraceShareToWeiXinUrlTask task = new GetRealTimeTraceShareToWeiXinUrlTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes the same car id and time range as getShareToWeiXinUrl and fills a body of the same
     * shape, but sends it through GetCarDynamicShareId, so the two calls differ only in task and
     * result type.
     */
    public void getCarDynamicShareId(boolean shouldCache, String carId, long startTime, long endTime, AppServerTaskCallback<GetCarDynamicShareId.QueryParams, GetCarDynamicShareId.BodyJO, GetCarDynamicShareId.ResJO> callback) {
        GetCarDynamicShareId.QueryParams queryParams = new GetCarDynamicShareId.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetCarDynamicShareId.BodyJO bodyJO = new GetCarDynamicShareId.BodyJO();
        bodyJO.carId = carId;
        bodyJO.startTime = startTime;
        bodyJO.endTime = endTime;
        GetCarDynamicShareId task = new GetCarDynamicShareId(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The camel-case arguments are renamed into the body's lower-case keys: localId to localid,
     * msgType to msgtype and msgBody to msgbody. Caching is fixed off and not left to the caller,
     * unlike the calls above that take shouldCache.
     */
    public void sendMessage(String localId, String gid, String gtype, String msgType, String msgBody, AppServerTaskCallback<SendMessageTask.QueryParams, SendMessageTask.BodyJO, SendMessageTask.ResJO> callback) {
        SendMessageTask.QueryParams queryParams = new SendMessageTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        SendMessageTask.BodyJO bodyJO = new SendMessageTask.BodyJO();
        bodyJO.localid = localId;
        bodyJO.gid = gid;
        bodyJO.gtype = gtype;
        bodyJO.msgtype = msgType;
        bodyJO.msgbody = msgBody;
        VolleyRequestManager.getInstance().execute(false, new SendMessageTask(queryParams, bodyJO, callback), null);
    }

    /**
     * Takes nothing but the callback. The request has no body and is always sent with caching off.
     */
    public void getNewMessages(AppServerTaskCallback<GetNewMessagesTask.QueryParams, Void, GetNewMessagesTask.ResJO> callback) {
        GetNewMessagesTask.QueryParams queryParams = new GetNewMessagesTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        VolleyRequestManager.getInstance().execute(false, new GetNewMessagesTask(queryParams, callback), null);
    }

    /**
     * The body refers to the caller's list itself, because no copy is made here. Caching is fixed
     * off.
     */
    public void confirmMessageReceived(ArrayList<String> msgIds, AppServerTaskCallback<ConfirmMessageReceivedTask.QueryParams, ConfirmMessageReceivedTask.BodyJO, AppServerResJO> callback) {
        ConfirmMessageReceivedTask.QueryParams queryParams = new ConfirmMessageReceivedTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        ConfirmMessageReceivedTask.BodyJO bodyJO = new ConfirmMessageReceivedTask.BodyJO();
        bodyJO.msgids = msgIds;
        VolleyRequestManager.getInstance().execute(false, new ConfirmMessageReceivedTask(queryParams, bodyJO, callback), null);
    }

    /**
     * Throws a RuntimeException, whose message says init must be called first, whenever init has
     * not yet run. Any code path that can reach this before init will crash.
     */
    public static ChatWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * Keeps only the application context, so the singleton does not hold on to an Activity passed
     * in. Each call builds a new instance and drops the old one.
     */
    public static void init(Context context) {
        sInstance = new ChatWebService(context.getApplicationContext());
    }

    /**
     * Private so that instances come only from init.
     */
    private ChatWebService(Context context) {
        super(context);
    }
}
