/*
 * Builds a GET request for one car app's detail. The four query fields identify the user, session,
 * car and app, and the reply's result object wraps a single CarAppInfo. The constructor forwards
 * everything to AppServerRequest, so a caller fills QueryParams and supplies a callback typed on
 * the same three parameters as the task.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;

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
 * GET to ApplicationOpenServerUrl.GET_CAR_APP_DETAIL. The reply is parsed into ResJO.
 */
public class GetCarAppDetailTask extends AppServerRequest<GetCarAppDetailTask.QueryParams, Void, GetCarAppDetailTask.ResJO> {

    public GetCarAppDetailTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        // Void is the body type, so the super overload without a body argument is used.
        super(Request.Method.GET, ApplicationOpenServerUrl.GET_CAR_APP_DETAIL, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        /**
         * The wire name comes from the annotation's key, not the Java field name, so renaming
         * userId keeps uid on the wire.
         */
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        @QueryParam(key = "appid")
        public String appId;
    }

    /**
     * The result is an object wrapping info, not the CarAppInfo itself, so callers read
     * result.info.
     */
    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public CarAppInfo info;
        }
    }
}
