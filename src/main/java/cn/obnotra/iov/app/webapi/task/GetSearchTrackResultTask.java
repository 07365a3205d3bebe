/*
 * Searches a car's driven tracks by an origin string between a start time and an end time, and
 * gets back the matching tracks with a total. QueryParams supplies uid, sid, cid and the search
 * terms. The reply's Result holds the tracks as TrackListData, the same type that GetTrackListTask
 * returns.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.car.track.data.TrackListData;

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
 * GET to CarAppServerUrl.SEARCH_TRACK. The reply is parsed into ResJO.
 */
public class GetSearchTrackResultTask extends AppServerRequest<GetSearchTrackResultTask.QueryParams, Void, GetSearchTrackResultTask.ResJO> {

    public GetSearchTrackResultTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.SEARCH_TRACK, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        @QueryParam(key = "originstring")
        public String originString;
        /**
         * startTime and endTime are primitive longs, so an unset bound holds 0 rather than null.
         */
        @QueryParam(key = "starttime")
        public long startTime;
        @QueryParam(key = "endtime")
        public long endTime;
        @QueryParam(key = "param")
        public String param;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * This is a boxed Integer, so it stays null when the reply leaves it out, and unboxing
             * it then throws NullPointerException.
             */
            public Integer total;
            public List<TrackListData> tracelist;
            /**
             * The reply carries its own param string next to the list, separate from the param
             * field sent in QueryParams.
             */
            public String param;
        }
    }
}
