/*
 * Fetches by GET a ranking detail for a car and a rank type. The result holds two Friend entries,
 * kartor and friend, each with a uid, a rank and a nested Values holding value1, plus a long date.
 * Every result class implements Serializable, so a result can be written with Java serialization
 * as a whole.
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
 * GET to CarAppServerUrl.GET_RANKING_DETAIL. The reply is parsed into ResJO.
 */
public class GetRankingDetailTask extends AppServerRequest<GetRankingDetailTask.QueryParams, Void, GetRankingDetailTask.ResJO> {

    public GetRankingDetailTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_RANKING_DETAIL, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        @QueryParam(key = "ranktype")
        public String rankType;
    }

    public static class ResJO extends AppServerResJO {
        public RankingDetailResult result;

        public static class RankingDetailResult implements java.io.Serializable {
            public Friend kartor;
            public Friend friend;
            public long date;

            /**
             * Friend and Values must stay Serializable as well. A field of a non-serializable type
             * anywhere in this tree would make serializing a RankingDetailResult fail.
             */
            public static class Friend implements java.io.Serializable {
                public String uid;
                public int rank;
                public Values values;

                public static class Values implements java.io.Serializable {
                    /**
                     * value1 is the only value carried. As an int it is 0 when the reply does not
                     * set it.
                     */
                    public int value1;
                }
            }
        }
    }
}
