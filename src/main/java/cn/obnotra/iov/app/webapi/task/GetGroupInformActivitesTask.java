/*
 * Sends a POST with uid and sid in the query and a Body object as the request body. Only the
 * common AppServerResJO envelope comes back, with no result type of its own. The body carries mid,
 * informType, informString and informId.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to GroupAppServerUrl.FIND_GROUP_ACTIVITIES. The reply is parsed into AppServerResJO.
 */
public class GetGroupInformActivitesTask extends AppServerRequest<GetGroupInformActivitesTask.QueryParams, GetGroupInformActivitesTask.Body, AppServerResJO> {

    public GetGroupInformActivitesTask(QueryParams params, Body body, AppServerTaskCallback<QueryParams, Body, AppServerResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.FIND_GROUP_ACTIVITIES, params, true, body, AppServerResJO.class, callback);
    }

    /**
     * Passed as the body argument, so none of its fields carry QueryParam. informId is a primitive
     * int and stays 0 when not set.
     */
    public static class Body {
        public String mid;
        public String informType;
        public String informString;
        public int informId;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
