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
 * POST to GroupAppServerUrl.GROUP_CREATE. The reply is parsed into ResJO.
 */
public class CreateGroupTask extends AppServerRequest<CreateGroupTask.QueryParams, CreateGroupTask.Body, CreateGroupTask.ResJO> {

    public CreateGroupTask(QueryParams params, Body body, AppServerTaskCallback<QueryParams, Body, ResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.GROUP_CREATE, params, true, body, ResJO.class, callback);
    }

    public static class Body {
        public String activity;
        public GetGroupDetailTask.GroupInfo groupInfo;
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
            public String gid;
            public String gnumber;
            public String gtype;
            public String tip;
        }
    }
}
