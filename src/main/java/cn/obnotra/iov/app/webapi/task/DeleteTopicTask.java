/*
 * Issues a GET to the topic delete URL with no body; the user, session and topic ids travel only
 * as query values. The reply is read into the plain AppServerResJO, so the callback sees only its
 * base fields. Void as the body type matches the constructor that takes no body.
 */
package cn.obnotra.iov.app.webapi.task;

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
 * GET to DiscoveryServerUrl.TOPICS_DELETE. The reply is parsed into AppServerResJO.
 */
public class DeleteTopicTask extends AppServerRequest<DeleteTopicTask.QueryParams, Void, AppServerResJO> {

    public DeleteTopicTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, AppServerResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.TOPICS_DELETE, params, true, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * The field is named topicId, but it is tagged subid, and that is the key the query
         * carries.
         */
        @QueryParam(key = "subid")
        public String topicId;
    }
}
