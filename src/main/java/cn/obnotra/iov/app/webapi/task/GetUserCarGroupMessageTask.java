/*
 * Given a group id, fetches the cars tied to that group for the signed-in user. The reply's Result
 * holds a cars list, and each Cars entry carries license, cpic, cname and cid as strings.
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
 * GET to GroupAppServerUrl.FIND_USER_AUTHORITY. The reply is parsed into ResJO.
 */
public class GetUserCarGroupMessageTask extends AppServerRequest<GetUserCarGroupMessageTask.QueryParams, Void, GetUserCarGroupMessageTask.ResJO> {

    public GetUserCarGroupMessageTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, GroupAppServerUrl.FIND_USER_AUTHORITY, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * groupId goes out under the gid key.
         */
        @QueryParam(key = "gid")
        public String groupId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * This is null when the reply omits it. Each element is one car, even though the class
             * is named Cars.
             */
            public ArrayList<Cars> cars;

            public static class Cars {
                public String license;
                public String cpic;
                public String cname;
                public String cid;
            }
        }
    }
}
