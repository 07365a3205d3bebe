/*
 * Searches activities with a GET, so the city code and keywords go in the query along with user
 * and session, and there is no body. The reply's result lists the matches as ActivityEntity
 * objects.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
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
 * GET to DiscoveryServerUrl.SEARCH_ACTIVITY. The reply is parsed into ResJO.
 */
public class SearchActivityTask extends AppServerRequest<SearchActivityTask.QueryParams, Void, SearchActivityTask.ResJO> {

    public SearchActivityTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        // Uses the base constructor without a body, which matches the Void body type.
        super(Request.Method.GET, DiscoveryServerUrl.SEARCH_ACTIVITY, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * Sent under the key citycode, not under the Java name cityCode.
         */
        @QueryParam(key = "citycode")
        public String cityCode;
        @QueryParam(key = "keywords")
        public String keywords;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public ArrayList<ActivityEntity> items;
        }
    }
}
