/*
 * Issues a bodiless GET to the discovery tip URL with only the user and session in the query. Its
 * reply class wraps a result holding two counts, actnum and subnum. Gson leaves result null when
 * the reply has no result object, and reading a count through a null result throws
 * NullPointerException.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to DiscoveryServerUrl.FIND_TIP. The reply is parsed into ResJO.
 */
public class FindTipTask extends AppServerRequest<FindTipTask.QueryParams, Void, FindTipTask.ResJO> {

    public FindTipTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.FIND_TIP, params, true, ResJO.class, callback);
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
             * Both counts are ints, so a key missing from the reply reads as 0.
             */
            public int actnum;
            public int subnum;
        }
    }
}
