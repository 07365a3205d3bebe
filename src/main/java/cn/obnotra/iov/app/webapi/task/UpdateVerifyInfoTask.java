/*
 * Builds the POST to the UPDATE_USER_INFO address with a keyword and a type in its body, using the
 * user and session as query fields. The reply is read as a plain AppServerResJO.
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
 * POST to UserAppServerUrl.UPDATE_USER_INFO.
 */
public class UpdateVerifyInfoTask extends AppServerRequest<UpdateVerifyInfoTask.QueryParams, UpdateVerifyInfoTask.BodyJO, AppServerResJO> {

    public UpdateVerifyInfoTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        // The address is the value of the static field when the task is constructed.
        super(Request.Method.POST, UserAppServerUrl.UPDATE_USER_INFO, params, true, body, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        /**
         * Both body fields are strings that this class sends without checking them; any left null
         * stay null in the body.
         */
        public String keyword;
        public String type;
    }

}
