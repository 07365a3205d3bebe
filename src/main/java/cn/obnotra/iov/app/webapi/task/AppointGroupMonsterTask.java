/*
 * Posts a group id and a user id to GroupAppServerUrl.CHANGE_GROUP_OWNER and reads the reply into
 * an envelope subclass with no extra fields. The body's uid field and the userId query parameter,
 * also sent as uid, are separate values: one goes in the JSON body, the other in the URL query.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to GroupAppServerUrl.CHANGE_GROUP_OWNER. The reply is parsed into ResJO.
 */
public class AppointGroupMonsterTask extends AppServerRequest<AppointGroupMonsterTask.QueryParams, AppointGroupMonsterTask.Body, AppointGroupMonsterTask.ResJO> {

    public AppointGroupMonsterTask(QueryParams params, Body body, AppServerTaskCallback<QueryParams, Body, ResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.CHANGE_GROUP_OWNER, params, true, body, ResJO.class, callback);
    }

    public static class Body {
        /**
         * Gson's SerializedName writes groupId under the JSON name gid; uid keeps its field name.
         */
        @SerializedName("gid")
        public String groupId;
        public String uid;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    /**
     * Adds no fields: the reply type names this task but reads only the envelope.
     */
    public static class ResJO extends AppServerResJO {
    }
}
