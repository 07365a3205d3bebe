/*
 * Issues a bodiless GET to the common-data init URL with only the user and session in the query.
 * The reply's result holds one Secretary with gid, id and name strings. result and secretary each
 * stay null when the reply lacks them, so reading secretary.name needs both to be present.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to CommonDataServerUrl.GET_APP_INIT_DATA. The reply is parsed into ResJO.
 */
public class GetAppInitDataTask extends AppServerRequest<GetAppInitDataTask.QueryParams, Void, GetAppInitDataTask.ResJO> {

    public GetAppInitDataTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.GET_APP_INIT_DATA, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Secretary {
            public String gid;
            public String id;
            public String name;
        }

        public static class Result {
            /**
             * Filled only from a secretary object nested in result; Gson leaves it null otherwise.
             */
            public Secretary secretary;
        }
    }
}
