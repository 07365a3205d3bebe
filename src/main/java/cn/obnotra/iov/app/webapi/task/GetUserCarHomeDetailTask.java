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
 * GET to CarAppServerUrl.GET_CAR_HOME_DETAIL. The reply is parsed into ResJO.
 */
public class GetUserCarHomeDetailTask extends AppServerRequest<GetUserCarHomeDetailTask.QueryParams, Void, GetUserCarHomeDetailTask.ResJO> {

    public GetUserCarHomeDetailTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_HOME_DETAIL, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "carid")
        public String carId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String delay;
            public int lat;
            public int lng;
            public String acc;
            public String accuracy;
            public String head;
            public String gid;
            public String plate;
            public String path;
            public String status;
            public String dtype;
            public String fuel;
            public String maintain_mile;
            public String violation;
            public String hfuel;
        }
    }
}
