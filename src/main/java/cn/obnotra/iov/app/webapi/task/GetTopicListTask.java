package cn.obnotra.iov.app.webapi.task;

import java.util.HashMap;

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
 * GET to DiscoveryServerUrl.TOPICS_LIST. The reply is parsed into ResJO.
 */
public class GetTopicListTask extends AppServerRequest<GetTopicListTask.QueryParams, Void, GetTopicListTask.ResJO> {

    public GetTopicListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.TOPICS_LIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "isnetproxy")
        public boolean isNetProxy;
        @QueryParam(key = "condition")
        public HashMap condition;
        @QueryParam(key = "requestparams")
        public String requestParams;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public ArrayList<String> subjectlists;
            public String param;
        }
    }
}
