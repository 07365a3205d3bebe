/*
 * Asks, by GET, whether the car model given by modelid is a match and returns the answer as the
 * int match. The reply class here is spelled ResJo, not ResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to CarAppServerUrl.QUERY_MODEL_SUIT. The reply is parsed into ResJo.
 */
public class QueryIsSuitTask extends AppServerRequest<QueryIsSuitTask.QueryParams, Void, QueryIsSuitTask.ResJo> {

    public QueryIsSuitTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJo> callback) {
        super(Request.Method.GET, CarAppServerUrl.QUERY_MODEL_SUIT, params, true, ResJo.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * The model id is the only parameter besides user and session.
         */
        @QueryParam(key = "modelid")
        public String modelId;
    }

    public static class ResJo extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * An int answer that starts at 0 like any Java int field, so 0 also shows up when the
             * field is absent.
             */
            public int match;
        }
    }
}
