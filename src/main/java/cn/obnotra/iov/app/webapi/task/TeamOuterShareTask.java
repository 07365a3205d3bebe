/*
 * Posts a car id and a duration to the user server's TEAM_OUTER_SHARE address, with user and
 * session as query keys, and reads back a result whose only field is url.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import com.android.volley.Request;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to UserAppServerUrl.TEAM_OUTER_SHARE.
 */
public class TeamOuterShareTask extends AppServerRequest<TeamOuterShareTask.QueryParams, TeamOuterShareTask.BodyJO, TeamOuterShareTask.ResJO> {

    public TeamOuterShareTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.TEAM_OUTER_SHARE, params, true, body, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        public String cid;
        /**
         * duration is a long and goes into the JSON as a number; this code gives it no unit and no
         * range check.
         */
        public long duration;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Null when the reply has no result key, so result.url needs a check first.
         */
        public Result result;

        public static class Result {
            public String url;
        }
    }

}
