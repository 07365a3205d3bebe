/*
 * Fetches one car's tracks for a date, one page at a time, filtered by a type. The reply's result
 * is the list itself, not wrapped in an object. Its items are TrackListData, the type
 * GetSearchTrackResultTask also uses.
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
 * GET to CarAppServerUrl.GET_CAR_TRACK_LIST. The reply is parsed into ResJO.
 */
public class GetTrackListTask extends AppServerRequest<GetTrackListTask.QueryParams, Void, GetTrackListTask.ResJO> {

    public GetTrackListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_TRACK_LIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        /**
         * date, page, size and type are primitives, so each holds 0 when left unset. What 0 means
         * for each is decided by the server.
         */
        @QueryParam(key = "date")
        public long date;
        @QueryParam(key = "page")
        public int page;
        @QueryParam(key = "size")
        public int size;
        @QueryParam(key = "type")
        public int type;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<TrackListData> result;
    }
}
