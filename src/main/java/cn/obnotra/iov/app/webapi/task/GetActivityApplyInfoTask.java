/*
 * Issues a bodiless GET to the activity apply-info URL with the user, session and activity id in
 * the query. The reply's result holds one list of strings, items, which stays null when the reply
 * lacks it, as result itself does.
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
 * GET to DiscoveryServerUrl.GET_ACTIVITY_APPLY_INFO. The reply is parsed into ResJO.
 */
public class GetActivityApplyInfoTask extends AppServerRequest<GetActivityApplyInfoTask.QueryParams, Void, GetActivityApplyInfoTask.ResJO> {

    public GetActivityApplyInfoTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.GET_ACTIVITY_APPLY_INFO, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * Tagged actid, the same key the other activity tasks here use for this id.
         */
        @QueryParam(key = "actid")
        public long activityId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public ArrayList<String> items;
        }
    }
}
