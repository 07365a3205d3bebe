/*
 * Sends uid, sid, cid and a start and end time, and gets back the car's track as a list of
 * webapi.entity TrackPoint objects. The nested TrackPoint class declares lat, lng, head and time,
 * but it is not the element type of result.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.car.track.data.Points;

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
 * GET of the points a car drove between two times.
 */
public class GetTrackPointsTask extends AppServerRequest<GetTrackPointsTask.QueryParams, Void, GetTrackPointsTask.ResJO> {

    public GetTrackPointsTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_TRACK_POINTS, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String cid;
        @QueryParam(key = "starttime")
        public long startTime;
        @QueryParam(key = "endtime")
        public long endTime;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * The package is written out in full because inside ResJO the simple name TrackPoint would
         * resolve to the nested class below, not to the entity class.
         */
        public ArrayList<cn.obnotra.iov.app.webapi.entity.TrackPoint> result;

        /**
         * A point of a track in this reply's point shape; the older track reply's points extend it.
         */
        public static class TrackPoint {
            /**
             * lat, lng and head are doubles and time is a long, so any unset value reads as 0.
             */
            public double lat;
            public double lng;
            public double head;
            public long time;
        }
    }
}
