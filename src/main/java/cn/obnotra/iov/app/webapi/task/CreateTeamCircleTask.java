/*
 * Sends a POST listing team members, each a TeamCreateRequest, and reads back the id and type of
 * the circle made for them. Unlike CreateTeamTask, which names an existing circle by gid, this
 * body carries only the members. The callback receives ResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.bean.TeamCreateRequest;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * POST to UserAppServerUrl.CREATE_TEAM_CIRCLE: starts a team in a new circle made of the given
 * members. The reply names the new circle.
 */
public class CreateTeamCircleTask extends AppServerRequest<CreateTeamCircleTask.QueryParams, CreateTeamCircleTask.BodyJO, CreateTeamCircleTask.ResJO> {

    public CreateTeamCircleTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.CREATE_TEAM_CIRCLE, params, true, body, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        /**
         * Each entry is a TeamCreateRequest bean, sent in list order.
         */
        public ArrayList<TeamCreateRequest> members;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Null when the reply has no result; read gid and gtype only after checking it.
         */
        public Result result;

        /**
         * The new circle that holds the team.
         */
        public static class Result {
            public String gid;
            public String gtype;
        }
    }
}
