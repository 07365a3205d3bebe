/*
 * Requests the circles tied to one car, keyed by user, session and car id. The reply's result is
 * an object that holds a list of group items, each with a name, avatar and gid, and one int
 * totalright. Callers get both from the single ResJO after the GET completes.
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
 * GET to CarAppServerUrl.GET_CAR_CIRCLE_LIST. The reply is parsed into ResJO.
 */
public class GetCarCircleListTask extends AppServerRequest<GetCarCircleListTask.QueryParams, Void, GetCarCircleListTask.ResJO> {

    public GetCarCircleListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_CIRCLE_LIST, params, true, ResJO.class, callback);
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
        public Result result;

        public static class Result {
            /**
             * Stays null, not empty, when the reply omits the key, so iterate only after a null
             * check.
             */
            public List<ResultItem> groups;
            /**
             * A primitive int, so a missing key reads as 0 and cannot be told apart from a real 0.
             */
            public int totalright;

            public static class ResultItem {
                public String name;
                public String avatar;
                public String gid;
            }
        }
    }
}
