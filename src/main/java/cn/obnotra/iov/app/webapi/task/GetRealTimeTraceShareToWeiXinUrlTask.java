/*
 * Asks the server, by POST, for a share link for a car's trace over a time range. The body holds
 * the car id and the two times, and the query holds user and session. The reply's result returns
 * an id and a url. A caller builds both QueryParams and BodyJO before calling the constructor.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to CarAppServerUrl.TEAM_SHARE. The reply is parsed into ResJO.
 */
public class GetRealTimeTraceShareToWeiXinUrlTask extends AppServerRequest<GetRealTimeTraceShareToWeiXinUrlTask.QueryParams, GetRealTimeTraceShareToWeiXinUrlTask.BodyJO, GetRealTimeTraceShareToWeiXinUrlTask.ResJO> {

    public GetRealTimeTraceShareToWeiXinUrlTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, CarAppServerUrl.TEAM_SHARE, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * Gson writes this field under the key cid, while startTime and endTime keep their
         * camel-case names. Removing the annotation would change the key sent to carId.
         */
        @SerializedName("cid")
        public String carId;
        /**
         * Both times are primitive longs, so a time left unassigned is sent as 0.
         */
        public long startTime;
        public long endTime;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String id;
            public String url;
        }
    }
}
