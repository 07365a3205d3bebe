package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to CommonDataServerUrl.UPDATE_CUSTOMIZED_DATA. The reply is parsed into ResJO.
 */
public class PostCustomizedTask extends AppServerRequest<PostCustomizedTask.QueryParams, String, PostCustomizedTask.ResJO> {

    public PostCustomizedTask(QueryParams params, String body, AppServerTaskCallback<QueryParams, String, ResJO> callback) {
        super(Request.Method.POST, CommonDataServerUrl.UPDATE_CUSTOMIZED_DATA, params, true, body, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "requestbody")
        public String requestBody;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
        }
    }
}
