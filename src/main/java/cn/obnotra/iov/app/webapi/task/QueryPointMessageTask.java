/*
 * Asks, by GET, which popup messages are waiting for the user and gets back a plain list of tag
 * strings. Unlike most replies here, result is the list itself rather than an object that holds
 * one.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.PopupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to PopupAppServerUrl.QUERY_POINT_MESSAGE. The reply is parsed into ResJO.
 */
public class QueryPointMessageTask extends AppServerRequest<QueryPointMessageTask.QueryParams, Void, QueryPointMessageTask.ResJO> {

    public QueryPointMessageTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        // No other parameter narrows the query; user and session are all it carries.
        super(Request.Method.GET, PopupAppServerUrl.QUERY_POINT_MESSAGE, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Tags of the popup messages waiting for the user.
         */
        public ArrayList<String> result;
    }
}
