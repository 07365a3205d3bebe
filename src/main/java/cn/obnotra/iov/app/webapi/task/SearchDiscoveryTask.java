package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.SearchType;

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
 * POST to DiscoveryServerUrl.LIFE_SEARCH. The reply is parsed into ResJO.
 */
public class SearchDiscoveryTask extends AppServerRequest<SearchDiscoveryTask.QueryParams, SearchDiscoveryTask.BodyJO, SearchDiscoveryTask.ResJO> {

    public SearchDiscoveryTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, DiscoveryServerUrl.LIFE_SEARCH, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        public String filter;
        public SearchType[] arrayType;
        public String arg3;
        public String arg4;
        public String arg5;
        public int currentPage;
        public int page_size;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public String result;
    }
}
