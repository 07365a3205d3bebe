/*
 * Sends a GET to UserAppServerUrl.ADD_INTEREST_LABEL with the user, session and label all as query
 * parameters. There is no body, so the body type is Void and the constructor takes no body
 * argument.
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
 * GET to UserAppServerUrl.ADD_INTEREST_LABEL.
 */
public class AddInterestLabelTask extends AppServerRequest<AddInterestLabelTask.QueryParams, Void, AddInterestLabelTask.ResJO> {

    public AddInterestLabelTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.ADD_INTEREST_LABEL, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * The label travels in the URL query under the key label, not in a body.
         */
        @QueryParam(key = "label")
        public String label;
    }

    /**
     * Adds no fields: the reply is read with the envelope's own fields only.
     */
    public static class ResJO extends AppServerResJO {
    }

}
