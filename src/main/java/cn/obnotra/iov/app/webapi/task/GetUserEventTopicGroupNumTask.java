/*
 * Sends only uid and sid, and gets back the user's counters as one Result of five string fields.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import com.android.volley.Request;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to UserAppServerUrl.GET_NUM_INFO.
 */
public class GetUserEventTopicGroupNumTask extends AppServerRequest<GetUserEventTopicGroupNumTask.QueryParams, Void, GetUserEventTopicGroupNumTask.ResJO> {

    public GetUserEventTopicGroupNumTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.GET_NUM_INFO, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * This is null when the reply has no result object.
         */
        public Result result;

        /**
         * How many topics, activities, circles, friends and public accounts the user has.
         */
        public static class Result {
            /**
             * Each count is a String, so it must be parsed before comparing or adding. A missing
             * count is null, not 0.
             */
            public String topicnum;
            public String activitynum;
            public String groupnum;
            public String friendnum;
            public String publicnum;
        }
    }

}
