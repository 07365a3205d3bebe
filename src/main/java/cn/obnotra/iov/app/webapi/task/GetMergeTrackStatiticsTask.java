/*
 * Requests statistics for one track, named by traceid, from
 * CarAppServerUrl.GET_MERGE_TRACK_STATISTICS. The query also carries starttimeedit and
 * endtimeedit. The parsed ResJO, whose result is a TrackInfo, reaches the callback without further
 * processing.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.car.track.data.TrackInfo;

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
 * GET to CarAppServerUrl.GET_MERGE_TRACK_STATISTICS. The reply is parsed into ResJO.
 */
public class GetMergeTrackStatiticsTask extends AppServerRequest<GetMergeTrackStatiticsTask.QueryParams, Void, GetMergeTrackStatiticsTask.ResJO> {

    public GetMergeTrackStatiticsTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_MERGE_TRACK_STATISTICS, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * Unlike the other track requests here, this one sends no cid; the track is named by
         * traceId alone.
         */
        @QueryParam(key = "traceid")
        public String traceId;
        /**
         * startTimeEdit and endTimeEdit are longs that stay 0 when the caller leaves them unset.
         */
        @QueryParam(key = "starttimeedit")
        public long startTimeEdit;
        @QueryParam(key = "endtimeedit")
        public long endTimeEdit;
    }

    public static class ResJO extends AppServerResJO {
        public TrackInfo result;
    }
}
