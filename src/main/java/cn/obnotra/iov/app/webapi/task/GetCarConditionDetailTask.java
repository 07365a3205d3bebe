/*
 * Builds a GET for a car's OBD detail, keyed by user, session and car id. Result declares no
 * fields, so whatever the reply holds under result is dropped. Callers get only an empty
 * Serializable object, plus anything AppServerResJO itself declares.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to CarAppServerUrl.GET_CAR_DETAILS_OBD. The reply is parsed into ResJO.
 */
public class GetCarConditionDetailTask extends AppServerRequest<GetCarConditionDetailTask.QueryParams, Void, GetCarConditionDetailTask.ResJO> {

    public GetCarConditionDetailTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        // The URL is GET_CAR_DETAILS_OBD, which differs from GET_CAR_DETECTION used by
        // GetCarConditionTask.
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_DETAILS_OBD, params, true, ResJO.class, callback);
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        /**
         * Implementing Serializable lets it go into Serializable extras, but with no fields it
         * carries no data.
         */
        public static class Result implements java.io.Serializable {
        }
    }

    /**
     * These are the same three query keys as GetCarConditionTask.
     */
    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
    }
}
