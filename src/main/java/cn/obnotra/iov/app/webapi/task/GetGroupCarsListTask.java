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
 * GET to GroupAppServerUrl.FIND_GROUP_CARS. The reply is parsed into ResJO.
 */
public class GetGroupCarsListTask extends AppServerRequest<GetGroupCarsListTask.QueryParams, Void, GetGroupCarsListTask.ResJO> {

    public GetGroupCarsListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, GroupAppServerUrl.FIND_GROUP_CARS, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "groupid")
        public String groupId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Items {
            public String isauth;
            public String cname;
            public String license;
            public String cbrandname;
            public String nickname;
            public String ctype;
            public String cid;
            public String uid;
        }

        public static class Result {
            public String items;
        }
    }
}
