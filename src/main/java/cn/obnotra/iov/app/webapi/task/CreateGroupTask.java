/*
 * Creates a circle with a POST whose body gives its name, picture, album and first members. It
 * reads back the new circle's number, id, type and a tip. Album entries reuse the GroupPicture
 * type nested in GetGroupDetailTask, so a change to that class also changes what is sent here. The
 * task keeps no state past construction.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.bean.RequestMembers;
import java.util.ArrayList;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;
import java.util.Map;

/**
 * POST to GroupAppServerUrl.GROUP_CREATE. The reply is parsed into ResJO.
 */
public class CreateGroupTask extends AppServerRequest<CreateGroupTask.QueryParams, CreateGroupTask.Body, CreateGroupTask.ResJO> {

    public CreateGroupTask(QueryParams params, Body body, AppServerTaskCallback<QueryParams, Body, ResJO> callback) {
        // Body, not BodyJO, is the body type here; the callback type must name it the same way.
        super(Request.Method.POST, GroupAppServerUrl.GROUP_CREATE, params, true, body, ResJO.class, callback);
    }

    /**
     * The new circle: name, picture, album and the first members.
     */
    public static class Body {
        public String gname;
        public String gpic;
        public ArrayList<GetGroupDetailTask.GroupPicture> galbum;
        public ArrayList<RequestMembers> members;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Null when the reply has no result; check it before reading gid or gnumber.
         */
        public Result result;

        public static class Result {
            /**
             * All four result fields are strings, so gnumber is kept exactly as sent, with no
             * numeric parsing.
             */
            public String gnumber;
            public String gid;
            public String gtype;
            public String tip;
        }
    }
}
