/*
 * Builds the POST that checks a gesture password, which goes in the JSON body while the user and
 * session go in the query fields. The reply is parsed into ResJO, whose Result holds the count the
 * server returns under retrycount.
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
 * POST to UserAppServerUrl.VERIFY_GESTURE_PASS. The reply is parsed into ResJO.
 */
public class VerifyGesturePassTask extends AppServerRequest<VerifyGesturePassTask.QueryParams, VerifyGesturePassTask.BodyJO, VerifyGesturePassTask.ResJO> {

    public VerifyGesturePassTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        // The VERIFY_GESTURE_PASS address is read when the task is constructed.
        super(Request.Method.POST, UserAppServerUrl.VERIFY_GESTURE_PASS, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * Sent in the request body rather than as a query field.
         */
        public String password;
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
             * An int, so Gson leaves it at 0 when the reply has no retrycount.
             */
            public int retrycount;
        }
    }
}
