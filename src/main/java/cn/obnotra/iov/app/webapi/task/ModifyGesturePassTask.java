/*
 * Builds the POST that changes the gesture password. The new password is the only body field, and
 * user and session go in the query. The reply is the plain AppServerResJO, so the callback gets no
 * result payload.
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
 * POST to UserAppServerUrl.MODIFY_GESTURE_PASS. The reply is parsed into AppServerResJO.
 */
public class ModifyGesturePassTask extends AppServerRequest<ModifyGesturePassTask.QueryParams, ModifyGesturePassTask.BodyJO, AppServerResJO> {

    public ModifyGesturePassTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.MODIFY_GESTURE_PASS, params, true, body, AppServerResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * The password is a String in the JSON body; nothing in this class checks or converts it.
         */
        public String password;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
