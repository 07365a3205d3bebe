/*
 * Fetches a shared journey by GET from JOURNEY_POINTS_V45. It reads the points from the key points
 * as TrackPoint objects, alongside the drive data and TrackInfo statistics.
 * QueryMergeTrackPointsTask calls the same URL with the same parameters but reads pointlist as
 * Points, so any change to the reply shape must be matched in both tasks.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.car.track.data.DriveActionStatisticsData;
import cn.obnotra.iov.app.car.track.data.Points;
import cn.obnotra.iov.app.car.track.data.TrackInfo;
import cn.obnotra.iov.app.webapi.entity.TrackPoint;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to DiscoveryServerUrl.JOURNEY_POINTS_V45. The reply is parsed into ResJO.
 */
public class QueryTrackPointsTask extends AppServerRequest<QueryTrackPointsTask.QueryParams, Void, QueryTrackPointsTask.ResJO> {

    public QueryTrackPointsTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.JOURNEY_POINTS_V45, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "shareid")
        public String shareId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public DriveActionStatisticsData drive;
            public TrackInfo statistics;
            /**
             * Reads the key points, so a reply that carries only pointlist leaves this null.
             */
            public List<TrackPoint> points;
        }
    }
}
