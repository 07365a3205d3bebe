/*
 * Builds the POST that switches a setting for a circle, with the circle id and a type string in
 * the body and user and session in the query. ResJO extends AppServerResJO but adds no fields, so
 * the callback sees only what the base reply holds.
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
 * POST to UserAppServerUrl.OBJECT_SWITCH.
 */
public class ObjectSwitchTeamTask extends AppServerRequest<ObjectSwitchTeamTask.QueryParams, ObjectSwitchTeamTask.Body, ObjectSwitchTeamTask.ResJO> {

    public ObjectSwitchTeamTask(QueryParams params, Body body, AppServerTaskCallback<QueryParams, Body, ResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.OBJECT_SWITCH, params, true, body, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class Body {
        public String gid;
        /**
         * type is a free String; this class defines no allowed values.
         */
        public String type;
    }

    /**
     * This class is empty, yet it keeps a type of its own that the callback is declared with.
     */
    public static class ResJO extends AppServerResJO {
    }

}
