/*
 * Posts a request that adds a user to the caller's block list. It has the same query and body
 * shapes as DeFriendCancelTask but targets the PULL_BLACK URL, and the reply is a plain
 * AppServerResJO handed to the callback.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

public class DeFriendTask extends AppServerRequest<DeFriendTask.QueryParams, DeFriendTask.BodyJO, AppServerResJO> {

    public DeFriendTask(QueryParams params, BodyJO body,
                        MyAppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.PULL_BLACK, params, true, body, AppServerResJO.class, callback);
    }


    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        /**
         * Id of the user being blocked, sent in the request body.
         */
        public String blackUserId;
    }
}
