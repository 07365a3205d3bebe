/*
 * Posts an app id to ApplicationOpenServerUrl.ADD_APP_TO_CARS for the user and session given as
 * query parameters, and reads back a list of AppUrlData in result.app_urls. The query object goes
 * in params, the body object in body, and the callback is typed with the same three types as the
 * request.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.applicationopen.model.AppUrlData;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.ApplicationOpenServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to ApplicationOpenServerUrl.ADD_APP_TO_CARS. The reply is parsed into ResJO.
 */
public class AddAppToCarsTask extends AppServerRequest<AddAppToCarsTask.QueryParams, AddAppToCarsTask.BodyJO, AddAppToCarsTask.ResJO> {

    public AddAppToCarsTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, ApplicationOpenServerUrl.ADD_APP_TO_CARS, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * Only the app is named here; unlike AddCarAppTask, the body carries no car id.
         */
        public String appId;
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
            public ArrayList<AppUrlData> app_urls;
        }
    }
}
