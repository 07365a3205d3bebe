/*
 * Requests drive action statistics for one car (cid) between starttime and endtime from
 * CarAppServerUrl.GET_MERGE_TRACK_EVENT. The parsed ResJO, whose result is a
 * DriveActionStatisticsData, goes to the callback without further processing.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.car.track.data.DriveActionStatisticsData;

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
 * GET to CarAppServerUrl.GET_MERGE_TRACK_EVENT. The reply is parsed into ResJO.
 */
public class GetMergeTrackDriveActionTask extends AppServerRequest<GetMergeTrackDriveActionTask.QueryParams, Void, GetMergeTrackDriveActionTask.ResJO> {

    public GetMergeTrackDriveActionTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_MERGE_TRACK_EVENT, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String cid;
        /**
         * startTime and endTime are longs with no unit fixed here; a caller that leaves them unset
         * gets 0.
         */
        @QueryParam(key = "starttime")
        public long startTime;
        @QueryParam(key = "endtime")
        public long endTime;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Null unless the parsed reply sets it; check before use.
         */
        public DriveActionStatisticsData result;
    }
}
