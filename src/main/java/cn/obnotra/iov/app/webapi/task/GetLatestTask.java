/*
 * Requests the latest entries using the caller's uid and sid, another user id sent as mid, and a
 * requestparam string. The parsed ResJO reaches the callback unchanged. Its Result bundles a user
 * profile (userinfo), the list of Dynamics entries and a param string.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to DiscoveryServerUrl.LATEST_NEWS. The reply is parsed into ResJO.
 */
public class GetLatestTask extends AppServerRequest<GetLatestTask.QueryParams, Void, GetLatestTask.ResJO> {

    public GetLatestTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.LATEST_NEWS, params, true, ResJO.class, callback);
    }

    /**
     * One entry of the news: a topic the user published or an activity.
     */
    public static class Dynamics {
        /**
         * Nothing here ensures which of subject and activity is set, so code that shows an entry
         * should test both for null.
         */
        public TopicResJo subject;
        public ActivityEntity activity;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * otherUserId goes under the key mid, separate from the caller's own uid.
         */
        @QueryParam(key = "mid")
        public String otherUserId;
        @QueryParam(key = "requestparam")
        public String requestParam;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public UserInfoCommonResJo userinfo;
            public List<Dynamics> dynamiclist;
            /**
             * Returned as a plain string; the task itself never reads it.
             */
            public String param;
        }
    }
}
