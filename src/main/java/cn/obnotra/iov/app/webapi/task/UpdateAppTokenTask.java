/*
 * Posts to CommonDataServerUrl.UPDATE_APP_TOKEN with user and session as query keys. The body
 * groups the token, an OS code and a PushInfo, and the reply is the plain AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.push.model.PushInfo;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST of this install's app token and push channel tokens, so the server can push to it.
 */
public class UpdateAppTokenTask extends AppServerRequest<UpdateAppTokenTask.QueryParams, UpdateAppTokenTask.BodyJO, AppServerResJO> {

    public UpdateAppTokenTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, CommonDataServerUrl.UPDATE_APP_TOKEN, params, true, body, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        public String token;
        /**
         * Left unset, this int is sent as 0, which is neither of the two listed codes.
         */
        public int os; // 1=ios ,2=android
        /**
         * PushInfo is sent as a nested JSON object under the key push.
         */
        public PushInfo push;
    }
}
