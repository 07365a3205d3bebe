/*
 * Builds a GET that reports the user's final unread-message count and parses the reply into ResJO.
 * There is no body (Void), so everything travels in the annotated query fields.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to ChatAppServerUrl.UPDATE_UNREAD_MESSAGE_COUNT. The reply is parsed into ResJO.
 */
public class UpdateUnreadMessageCountTask extends AppServerRequest<UpdateUnreadMessageCountTask.QueryParams, Void, UpdateUnreadMessageCountTask.ResJO> {

    public UpdateUnreadMessageCountTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        // Passes no body argument, unlike the POST tasks. The address is read from
        // ChatAppServerUrl when the task is constructed.
        super(Request.Method.GET, ChatAppServerUrl.UPDATE_UNREAD_MESSAGE_COUNT, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "finalcount")
        public int finalCount;
    }

    /**
     * Adds no fields, so only the base reply fields are read.
     */
    public static class ResJO extends AppServerResJO {
    }
}
