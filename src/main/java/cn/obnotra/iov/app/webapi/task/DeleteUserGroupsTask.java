/*
 * Issues a bodiless GET to the group exit URL with the user, session and group id all in the
 * query, and reads the reply into plain AppServerResJO. The group-member delete posts its ids in a
 * JSON body; this task sends the group id as a query value instead.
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
 * GET to GroupAppServerUrl.EXIT_USER_GROUP. The reply is parsed into AppServerResJO.
 */
public class DeleteUserGroupsTask extends AppServerRequest<DeleteUserGroupsTask.QueryParams, Void, AppServerResJO> {

    public DeleteUserGroupsTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, AppServerResJO> callback) {
        super(Request.Method.GET, GroupAppServerUrl.EXIT_USER_GROUP, params, true, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * Tagged gid, the same key that the group-member delete body gets through SerializedName.
         */
        @QueryParam(key = "gid")
        public String gid;
    }
}
