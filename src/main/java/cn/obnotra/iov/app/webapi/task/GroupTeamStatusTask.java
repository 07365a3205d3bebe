/*
 * Builds the POST that asks for the sharing status of several circles at once: the circle ids go
 * in the body, and user and session go in the query. The reply's result holds a list of item
 * strings and one GroupStatusInfo per circle.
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
 * POST to CarAppServerUrl.GET_CAR_GROUP_SHARE. The reply is parsed into ResJO.
 */
public class GroupTeamStatusTask extends AppServerRequest<GroupTeamStatusTask.QueryParams, GroupTeamStatusTask.BodyJO, GroupTeamStatusTask.ResJO> {

    public GroupTeamStatusTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, CarAppServerUrl.GET_CAR_GROUP_SHARE, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * Plain circle id strings; the body holds nothing else.
         */
        public ArrayList<String> gidList;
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
            public ArrayList<String> items;
            /**
             * Each entry carries its own gid, so it can be matched to a requested id without
             * relying on the entries' order.
             */
            public ArrayList<GroupStatusInfo> gids;

            public static class GroupStatusInfo {
                /**
                 * start is a long, while num and end are ints; keep these widths in step with the
                 * numbers the server sends.
                 */
                public long start;
                public int num;
                public int end;
                public String gid;
            }
        }
    }
}
