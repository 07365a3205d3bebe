/*
 * Sends uid, sid and taskid as query values and the caller's Map<String, String> as the request
 * body. The reply is parsed as a bare AppServerResJO, so no result field specific to this call is
 * read. No ResJO subclass is declared.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.Map;

/**
 * POST to CommonDataServerUrl.GET_MISSION_REWARD: claims the reward of a gather-honey task, with
 * the task's parameters as the body.
 */
public class GetMissionRewardTask extends AppServerRequest<GetMissionRewardTask.QueryParams, Map<String, String>, AppServerResJO> {

    public GetMissionRewardTask(QueryParams params, Map<String, String> body, AppServerTaskCallback<QueryParams, Map<String, String>, AppServerResJO> callback) {
        // This super constructor takes the body between the boolean and the response class, unlike
        // the GET tasks, which pass no body.
        super(Request.Method.POST, CommonDataServerUrl.GET_MISSION_REWARD, params, true, body, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * An int, so an unset taskId stays 0 rather than being absent.
         */
        @QueryParam(key = "taskid")
        public int taskId;
    }
}
