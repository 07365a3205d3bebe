/*
 * Builds the call that sets a member's nickname inside a circle: the circle id and the new text go
 * in the body, and user and session go in the query. The reply type is the plain AppServerResJO,
 * so the callback gets no result payload beyond what that base reply holds.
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
 * POST to GroupAppServerUrl.EDIT_GROUP_MEMBER_NICKNAME. The reply is parsed into AppServerResJO.
 */
public class GroupMemberNameEditTask extends AppServerRequest<GroupMemberNameEditTask.QueryParams, GroupMemberNameEditTask.Body, AppServerResJO> {

    public GroupMemberNameEditTask(QueryParams params, Body body, AppServerTaskCallback<QueryParams, Body, AppServerResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.EDIT_GROUP_MEMBER_NICKNAME, params, true, body, AppServerResJO.class, callback);
    }

    public static class Body {
        /**
         * The annotation gives this field the JSON name gid in the body, while Java code uses the
         * clearer name groupId.
         */
        @SerializedName("gid")
        public String groupId;
        public String content;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
