/*
 * Posts a group id and a user id to the group server's CHANGE_GROUP_OWNER address, with the
 * caller's user and session as query keys; the reply is the plain AppServerResJO.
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
 * POST to GroupAppServerUrl.CHANGE_GROUP_OWNER. The reply is parsed into AppServerResJO.
 */
public class TransferGroupTask extends AppServerRequest<TransferGroupTask.QueryParams, TransferGroupTask.BodyJO, AppServerResJO> {

    public TransferGroupTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.CHANGE_GROUP_OWNER, params, true, body, AppServerResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * Gson writes groupId as gid.
         */
        @SerializedName("gid")
        public String groupId;
        /**
         * The body uid and the query uid are separate values under the same key name; setting one
         * does not fill the other.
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
