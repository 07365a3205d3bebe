/*
 * Issues a bodiless GET to the activity tags URL with only the user and session in the query. The
 * reply's result wraps a list of ResultItem, each pairing a tag name with an int tag id. The
 * result, the list and each name stay null when the reply lacks them.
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
 * GET to DiscoveryServerUrl.GET_ACTIVITY_TAGS. The reply is parsed into ResJO.
 */
public class GetActivityTags extends AppServerRequest<GetActivityTags.QueryParams, Void, GetActivityTags.ResJO> {

    public GetActivityTags(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.GET_ACTIVITY_TAGS, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class ResultItem {
            public String tagname;
            /**
             * An int, so a missing tag id reads as 0.
             */
            public int tagid;
        }

        public static class Result {
            public ArrayList<ResultItem> items;
        }
    }
}
