/*
 * Fetches by GET the current state of a car picked by cid and gid: latitude, longitude, accuracy,
 * heading and the acc flag. isAccStart turns the acc string into a boolean for callers. No other
 * processing is done on the reply.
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
 * GET to CarAppServerUrl.GET_OTHER_CAR_STATUS. The reply is parsed into ResJO.
 */
public class GetOtherCarStatusTask extends AppServerRequest<GetOtherCarStatusTask.QueryParams, Void, GetOtherCarStatusTask.ResJO> {

    public GetOtherCarStatusTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_OTHER_CAR_STATUS, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        @QueryParam(key = "gid")
        public String groupId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * lat and lng are primitive doubles, so a value the reply does not set stays 0.0.
             * Callers cannot tell that apart from a real zero coordinate by these fields alone.
             */
            public double lat;
            public double accuracy;
            public String acc;
            public double lng;
            public float head;
            /**
             * acc 1: the engine is on.
             */
            public boolean isAccStart() {
                // A null acc or any string other than "1" yields false. The literal-first equals
                // makes a null check unneeded.
                return "1".equals(acc);
            }
        }
    }
}
