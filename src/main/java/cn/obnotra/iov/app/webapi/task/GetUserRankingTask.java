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
 * GET to CarAppServerUrl.GET_USER_RANKING. The reply is parsed into ResJO.
 */
public class GetUserRankingTask extends AppServerRequest<GetUserRankingTask.QueryParams, Void, GetUserRankingTask.ResJO> {

    public GetUserRankingTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_USER_RANKING, params, true, ResJO.class, callback);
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

        public static class RankingResult {
            public int fuel;
            public int fuelfriend;
            public int fuelkartor;
            public String fuelfrienddiff;
            public String fuelkartordiff;
            public int mile;
            public int milefriend;
            public int milekartor;
            public String milefrienddiff;
            public String milekartordiff;
            public int duration;
            public int durationfriend;
            public int durationkartor;
            public String durationfrienddiff;
            public String durationkartordiff;
            public int kmph;
            public int kmphfriend;
            public int kmphkartor;
            public String kmphfrienddiff;
            public String kmphkartordiff;
            public int comfort;
            public int comfortfriend;
            public int comfortkartor;
            public String comfortdrive;
            public String comfortfrienddiff;
            public String comfortkartordiff;
            public String events;

            public static class Events {
                public String event;
                public String count;
            }
        }

        public static class Result {
            public String date;
            public String id;
            public String url;
        }
    }
}
