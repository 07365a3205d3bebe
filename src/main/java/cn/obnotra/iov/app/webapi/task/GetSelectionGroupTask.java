/*
 * Fetches two lists of groups for the signed-in user, a hot list and a recommended list, sending
 * only uid and sid. The reply's Result keeps the two lists in separate fields, and each is parsed
 * into its own nested class.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to GroupAppServerUrl.SELECTED_GROUP. The reply is parsed into ResJO.
 */
public class GetSelectionGroupTask extends AppServerRequest<GetSelectionGroupTask.QueryParams, Void, GetSelectionGroupTask.ResJO> {

    public GetSelectionGroupTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, GroupAppServerUrl.SELECTED_GROUP, params, true, ResJO.class, callback);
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
             * Either list is null when the reply omits it, so check for null before iterating.
             */
            public ArrayList<Hot> hot;
            public ArrayList<Recommend> recommend;

            /**
             * Hot and Recommend declare the same seven fields in a different order. Because they
             * are separate classes, an item of one can't be passed where the other is expected
             * without copying it.
             */
            public static class Hot {
                public String gnumber;
                public String gpic;
                public String gid;
                public String gdes;
                /**
                 * total and members are ints, so a missing value reads as 0.
                 */
                public int total;
                public int members;
                public String gname;
            }

            public static class Recommend {
                public String gname;
                public String gdes;
                public int members;
                public String gid;
                public String gnumber;
                public String gpic;
                public int total;
            }
        }
    }
}
