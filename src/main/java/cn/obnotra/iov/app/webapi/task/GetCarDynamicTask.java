/*
 * Hits the same URL as GetCarJourneyTask but sends no shareid. It maps trace and current to
 * webapi.entity.TrackPoint, while GetCarJourneyTask maps them to
 * GetTrackPointsTask.ResJO.TrackPoint. The two results are therefore different types and cannot be
 * swapped without conversion.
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
public class GetCarDynamicTask extends AppServerRequest<GetCarDynamicTask.QueryParams, Void, GetCarDynamicTask.ResJO> {

    public GetCarDynamicTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_JOURNEY_BY_STARTTIME, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * Named cid here, where other tasks use carId; the query key is the same.
         */
        @QueryParam(key = "cid")
        public String cid;
        @QueryParam(key = "starttime")
        public long startTime;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * Null rather than empty when the reply omits it.
             */
            public ArrayList<cn.obnotra.iov.app.webapi.entity.TrackPoint> trace;
            public String gprs;
            public String mile;
            public String invalidduration;
            public String nogprsduration;
            public cn.obnotra.iov.app.webapi.entity.TrackPoint current;
            /**
             * The numeric types here are mixed: duration and ignition are longs and accuracy is a
             * double. mile, speed, acc and the other fields are strings, which the caller must
             * parse before doing arithmetic.
             */
            public long duration;
            public String acc;
            /**
             * accuracy and ignition appear only here; GetCarJourneyTask's Result has rpm, outline
             * and remaintime instead.
             */
            public double accuracy;
            public String speed;
            public long ignition;
            public String gpsvalid;
            public String hfuel;
        }
    }
}
