/*
 * Reads, by GET, an int status about the gesture password for the user and session in QueryParams.
 * User and session are the only parameters it sends.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to UserAppServerUrl.QUERY_GESTURE_PASS. The reply is parsed into ResJO.
 */
public class QueryGesturePassTask extends AppServerRequest<QueryGesturePassTask.QueryParams, Void, QueryGesturePassTask.ResJO> {

    public QueryGesturePassTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.QUERY_GESTURE_PASS, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * Java starts this int at 0, so a reply that omits it and a reply that sends 0 look
             * the same to the caller.
             */
            public int status;
        }
    }
}
