/*
 * Posts a group id and a uid to the set-manager endpoint, with user and session in the query. The
 * reply is read as a plain AppServerResJO.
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
 * POST to GroupAppServerUrl.SET_GROUP_MANAGER. The reply is parsed into AppServerResJO.
 */
public class SetGroupManagerTask extends AppServerRequest<SetGroupManagerTask.QueryParams, SetGroupManagerTask.Body, AppServerResJO> {

    public SetGroupManagerTask(QueryParams params, Body body, AppServerTaskCallback<QueryParams, Body, AppServerResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.SET_GROUP_MANAGER, params, true, body, AppServerResJO.class, callback);
    }

    public static class Body {
        @SerializedName("gid")
        public String groupId;
        /**
         * This uid sits in the body and is separate from QueryParams.userId, which goes out under
         * the same key, uid, in the query. The two may hold different users.
         */
        public String uid;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
