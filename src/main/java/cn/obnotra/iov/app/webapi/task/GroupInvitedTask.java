/*
 * Builds the call that invites users into a circle. The circle id and the invited users go in the
 * JSON body, and user, session and width go in the query. AppServerRequest sends the POST and
 * gives the callback a ResJO whose result holds a single tip string.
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
 * POST to GroupAppServerUrl.INVITED_GROUP. The reply is parsed into ResJO.
 */
public class GroupInvitedTask extends AppServerRequest<GroupInvitedTask.QueryParams, GroupInvitedTask.Body, GroupInvitedTask.ResJO> {

    public GroupInvitedTask(QueryParams params, Body body, AppServerTaskCallback<QueryParams, Body, ResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.INVITED_GROUP, params, true, body, ResJO.class, callback);
    }

    public static class Body {
        public String gid;
        /**
         * There is one Invited entry for each user, and each entry holds only that user's uid.
         */
        public ArrayList<GroupInvitedTask.Body.Invited> inviteds;

        public static class Invited {
            public String uid;
        }
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * Unlike most fields here, width is sent as a String, so callers must turn a number into
         * text first.
         */
        @QueryParam(key = "width")
        public String width;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String tip;
        }
    }
}
