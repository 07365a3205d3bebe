/*
 * Builds the POST that asks to join a circle. The circle id and an optional message go in the
 * body, and user and session go in the query. AppServerRequest gives the callback a ResJO whose
 * result holds an int flag and a tip string for the outcome.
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
 * POST to GroupAppServerUrl.JOIN_GROUP. The reply is parsed into ResJO.
 */
public class JoinGroupTask extends AppServerRequest<JoinGroupTask.QueryParams, JoinGroupTask.Body, JoinGroupTask.ResJO> {

    public JoinGroupTask(QueryParams params, Body body, AppServerTaskCallback<QueryParams, Body, ResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.JOIN_GROUP, params, true, body, ResJO.class, callback);
    }

    public static class Body {
        /**
         * This is the circle to join; it is sent as gid with no renaming.
         */
        public String gid;
        /**
         * The message to the circle's managers, when joining needs their approval.
         */
        public String msg;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * The outcome comes back as a plain int, so a flag missing from the reply reads as 0.
             */
            public int flag;
            public String tip;
        }
    }
}
