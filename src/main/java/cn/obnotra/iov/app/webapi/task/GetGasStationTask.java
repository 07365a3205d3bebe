package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the gas stations the server knows around a point. When the server has none of its own
 * for the area it says so (custom 0) and the app searches the map instead.
 */
public class GetGasStationTask extends AppServerRequest<GetGasStationTask.QueryParams, Void, GetGasStationTask.ResJO> {

    public GetGasStationTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.QUERY_GASSTATION, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "lng")
        public double lng;
        @QueryParam(key = "lat")
        public double lat;
        @QueryParam(key = "distance")
        public int distance;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * 1: the stations below come from the server's own data; 0: it has none for the area.
             */
            public int custom;
            public ArrayList<CustomGasPoi> list;

            public static class CustomGasPoi {
                public String name;
                public String address;
                public double lat;
                public double lng;
            }
        }
    }
}
