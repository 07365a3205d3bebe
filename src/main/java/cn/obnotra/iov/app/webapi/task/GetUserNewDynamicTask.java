/*
 * Fetches new-dynamic data about the user named by otheruserid, sent along with the caller's own
 * uid and sid. The Result carries a group id, dynamic_txt, a list of picture strings and a newsnum
 * count.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import com.android.volley.Request;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to UserAppServerUrl.GET_NEW_DYNAMIC.
 */
public class GetUserNewDynamicTask extends AppServerRequest<GetUserNewDynamicTask.QueryParams, Void, GetUserNewDynamicTask.ResJO> {

    public GetUserNewDynamicTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.GET_NEW_DYNAMIC, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "otheruserid")
        public String otherUserId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String gid;
            public String dynamic_txt;
            /**
             * This list of strings is null if the reply has none. newsnum next to it is a String,
             * not a number.
             */
            public ArrayList<String> newspic;
            public String newsnum;
        }
    }

}
