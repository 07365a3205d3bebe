package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.UnsupportedEncodingException;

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

    /**
     * The body is already JSON text and goes out as it is.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        String body = getBodyObject();
        if (body == null) {
            return null;
        }
        try {
            return body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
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
        }
    }
}
