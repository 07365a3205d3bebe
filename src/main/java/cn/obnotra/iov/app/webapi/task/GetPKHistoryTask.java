/*
 * Posts a pkbatch value in the request body, with user and session in the query, to fetch a list
 * of challenge results. Each ResultItem pairs a defier's name and value with a champion's name and
 * value. Result also carries a url next to the list.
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
 * POST to CarAppServerUrl.GET_PK_HISTORY. The reply is parsed into ResJO.
 */
public class GetPKHistoryTask extends AppServerRequest<GetPKHistoryTask.QueryParams, GetPKHistoryTask.BodyJO, GetPKHistoryTask.ResJO> {

    public GetPKHistoryTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        // Unlike the GET tasks, this constructor takes a BodyJO and passes it just before the
        // response class. The callback's type carries BodyJO as its second parameter.
        super(Request.Method.POST, CarAppServerUrl.GET_PK_HISTORY, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        public String pkbatch;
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
            public ArrayList<ResultItem> pkhistory;
            public String url;

            public static class ResultItem {
                /**
                 * Values are kept as strings. Parse them before comparing, since as text "9" sorts
                 * after "10".
                 */
                public String defiervalue;
                public String defiername;
                public String championvalue;
                public String championname;
            }
        }
    }
}
