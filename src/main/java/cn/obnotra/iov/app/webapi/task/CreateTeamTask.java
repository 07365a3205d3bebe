/*
 * Sends a POST naming a circle by gid and a car by cid, and reads back the id and type of the
 * circle that holds the team. The class is also its own ResponsePostProcessor: the parsed ResJO
 * passes through process before delivery, which returns it unchanged. throwProcessError answers
 * false. This is the same shape as ContactSynchronizationTask, but with a reply type of its own.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to UserAppServerUrl.CREATE_TEAM.
 */
public class CreateTeamTask extends AppServerRequest<CreateTeamTask.QueryParams, CreateTeamTask.BodyJO, CreateTeamTask.ResJO> implements ResponsePostProcessor<CreateTeamTask.QueryParams, CreateTeamTask.BodyJO, CreateTeamTask.ResJO> {

    public CreateTeamTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        // ResJO.class makes the parent read the reply into this class's ResJO, which is also the
        // type process receives and returns.
        super(Request.Method.POST, UserAppServerUrl.CREATE_TEAM, params, true, body, ResJO.class, callback);
    }

    /**
     * Runs on the network thread before the reply is delivered.
     */
    @Override
    public ResJO process(EnhancedRequest<CreateTeamTask.QueryParams, CreateTeamTask.BodyJO, CreateTeamTask.ResJO> request, ResJO response) throws Throwable {
        // Returns the received object itself, so result holds whatever the parser filled in.
        return response;
    }

    @Override
    public boolean throwProcessError() {
        // Constant false, regardless of the request or the reply.
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        /**
         * Both ids are strings and both are sent as given; a null one is passed on unchanged.
         */
        public String gid;
        public String cid;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Null when the reply has no result, so check it before reading gid.
         */
        public Result result;

        /**
         * The circle that holds the new team.
         */
        public static class Result {
            public String gid;
            public String gtype;
        }
    }

}
