/*
 * Builds the request for parking places near a given position, sent with the user, session and
 * coordinates as query fields. The constructor hands the URL, these fields and the ResJO class to
 * AppServerRequest, which runs the call and later gives the parsed reply to the callback. The body
 * type is Void because this call carries no body.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.bean.BusinessCircle;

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
 * GET to UserAppServerUrl.GET_VICINITY_PARKING. The reply is parsed into ResJO.
 */
public class GetVicinityListTask extends AppServerRequest<GetVicinityListTask.QueryParams, Void, GetVicinityListTask.ResJO> {

    public GetVicinityListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.GET_VICINITY_PARKING, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * These coordinates are primitive doubles, so an unset field stays 0.0, not null, and
         * cannot be told apart from a real position at 0,0.
         */
        @QueryParam(key = "freshlat")
        public double freshLat;
        @QueryParam(key = "freshlng")
        public double freshLng;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<BusinessCircle> result;
    }
}
