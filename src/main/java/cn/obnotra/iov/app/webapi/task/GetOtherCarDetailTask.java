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
 * GET to CarAppServerUrl.GET_OTHER_CAR_HOME_DETAIL. The reply is parsed into ResJO.
 */
public class GetOtherCarDetailTask extends AppServerRequest<GetOtherCarDetailTask.QueryParams, Void, GetOtherCarDetailTask.ResJO> {

    public GetOtherCarDetailTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_OTHER_CAR_HOME_DETAIL, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "carid")
        public String carId;
        @QueryParam(key = "groupid")
        public String groupId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public int lat;
            public int lng;
            public String acc;
            public String accuracy;
            public String head;
            public String path;
            public String plate;
            public String owernick;
            public String model;
            public String hfuel;
            public String rights;
            public String dtype;
        }
    }
}
