/*
 * Posts a type and an ext string to the grow-up points endpoint, with user and session in the
 * query. The reply is read as a plain AppServerResJO, because the task has no reply class of its
 * own.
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
 * POST to UserAppServerUrl.GROW_UP_SEND_POINTS.
 */
public class SendPointsGrowUpTask extends AppServerRequest<SendPointsGrowUpTask.QueryParams, SendPointsGrowUpTask.BodyJO, AppServerResJO> {

    public SendPointsGrowUpTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        // AppServerResJO.class is passed straight in, so the callback's reply carries only the
        // base fields.
        super(Request.Method.POST, UserAppServerUrl.GROW_UP_SEND_POINTS, params, true, body, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        /**
         * type is an int, so it holds 0 when the caller leaves it unset.
         */
        public int type;
        public String ext;
    }

}
