/*
 * Sends a GET that names a car by cid and a track by traceid, plus an ismergecollect value, with
 * uid and sid. There is no body, and the reply has no fields beyond those of AppServerResJO.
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
 * GET to CarAppServerUrl.COLLECT_TRACK. The reply is parsed into AppServerResJO.
 */
public class CollectTrackTask extends AppServerRequest<CollectTrackTask.QueryParams, Void, AppServerResJO> {

    public CollectTrackTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, AppServerResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.COLLECT_TRACK, params, true, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String cid;
        @QueryParam(key = "traceid")
        public String traceId;
        /**
         * An int rather than a boolean, so whatever number the caller sets is used; being
         * primitive, it holds 0 when unset.
         */
        @QueryParam(key = "ismergecollect")
        public int isMergeCollect;
    }
}
