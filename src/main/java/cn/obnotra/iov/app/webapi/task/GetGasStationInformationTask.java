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
 * GET to CarAppServerUrl.QUERY_GASSTATION. The reply is parsed into ResJO.
 */
public class GetGasStationInformationTask extends AppServerRequest<GetGasStationInformationTask.QueryParams, Void, GetGasStationInformationTask.ResJO> {

    public GetGasStationInformationTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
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
        @QueryParam(key = "range_distance")
        public int range_distance;
    }

    public static class ResJO extends AppServerResJO {
    }
}
