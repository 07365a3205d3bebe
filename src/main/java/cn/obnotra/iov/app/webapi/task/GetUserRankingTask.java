/*
 * Fetches one car's driving ranking for the signed-in user. RankingResult covers five metrics:
 * mile, kmph, duration, fuel and comfort. For each it holds the car's own int, a friend int, a
 * kartor int, and frienddiff and kartordiff strings. events lists counted events.
 */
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
        @QueryParam(key = "cid")
        public String carId;
    }

    public static class ResJO extends AppServerResJO {
        public RankingResult result;

        /**
         * This is Serializable so the whole result can go through Java serialization. That works
         * only because Events is Serializable too, since each element of the events list gets
         * written out.
         */
        public static class RankingResult implements java.io.Serializable {
            public long date;
            public String comfortfrienddiff;
            public int mile;
            public int kmph;
            public int kmphfriend;
            public String comfortkartordiff;
            public String kmphfrienddiff;
            public String milekartordiff;
            public int durationfriend;
            public String fuelkartordiff;
            public int comfort;
            public int milefriend;
            public String milefrienddiff;
            public String durationfrienddiff;
            public String kmphkartordiff;
            public int comfortfriend;
            public int fuel;
            public ArrayList<Events> events;
            public int fuelfriend;
            public int duration;
            public int milekartor;
            public int fuelkartor;
            public String durationkartordiff;
            /**
             * comfortdrive is a string with no int counterpart and falls outside the per-metric
             * pattern.
             */
            public String comfortdrive;
            public int comfortkartor;
            public String fuelfrienddiff;
            public int durationkartor;
            public int kmphkartor;

            public static class Events implements java.io.Serializable {
                /**
                 * count is a String while event is an int, so compare or sum counts only after
                 * parsing them.
                 */
                public String count;
                public int event;
            }
        }
    }
}
