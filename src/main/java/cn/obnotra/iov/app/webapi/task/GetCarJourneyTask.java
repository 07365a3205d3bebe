/*
 * Hits the same URL as GetCarDynamicTask, with an extra shareid query field. Its result maps trace
 * and current to GetTrackPointsTask.ResJO.TrackPoint from the appserver package. Results of the
 * two tasks are separate types even though they share an endpoint, and they overlap in most field
 * names.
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
 * GET to CarAppServerUrl.GET_CAR_JOURNEY_BY_STARTTIME. The reply is parsed into ResJO.
 */
public class GetCarJourneyTask extends AppServerRequest<GetCarJourneyTask.QueryParams, Void, GetCarJourneyTask.ResJO> {

    public GetCarJourneyTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_JOURNEY_BY_STARTTIME, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        /**
         * A primitive long, so it is never null; an unset value is 0.
         */
        @QueryParam(key = "starttime")
        public long startTime;
        /**
         * A String, unlike startTime, so it can be left null.
         */
        @QueryParam(key = "shareid")
        public String shareId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String invalidduration;
            public String gprs;
            public String gpsvalid;
            public String nogprsduration;
            /**
             * remaintime, rpm and outline appear only here and not in GetCarDynamicTask's Result.
             */
            public int remaintime;
            public String hfuel;
            /**
             * Only duration is a long and remaintime an int; every other scalar here is a string
             * that needs parsing before arithmetic.
             */
            public long duration;
            public String acc;
            public String rpm;
            public String speed;
            public String outline;
            /**
             * Fully qualified because this TrackPoint is nested in GetTrackPointsTask in another
             * package, not the webapi.entity class.
             */
            public cn.obnotra.iov.app.appserver.task.GetTrackPointsTask.ResJO.TrackPoint current;
            public ArrayList<cn.obnotra.iov.app.appserver.task.GetTrackPointsTask.ResJO.TrackPoint> trace;
            public String mile;
        }
    }
}
