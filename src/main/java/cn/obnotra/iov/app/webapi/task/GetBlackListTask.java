/*
 * Fetches the caller's block list with a GET request that sends only uid and sid as query
 * parameters and no body, hence Void as the body type. The reply is parsed into ResJo, whose
 * result holds a count and a list of users, each with an id, nickname and image URL.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;

public class GetBlackListTask extends AppServerRequest<GetBlackListTask.QueryParams, Void, GetBlackListTask.ResJo> {

    public GetBlackListTask(QueryParams params, MyAppServerGetTaskCallback<QueryParams, ResJo> callback) {
        super(Request.Method.GET, UserAppServerUrl.GET_BLACK_LIST, params, true, ResJo.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJo extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * The count as reported by the server, held separately from the size of blackUsers.
             */
            public int blackSize;
            public List<ResultItem> blackUsers;
        }

        public static class ResultItem {
            public String userId;
            public String nickname;
            public String imgUrl;
        }
    }

}
