/*
 * Posts an activity id in the body to DiscoveryServerUrl.CANCEL_COLLECT_ACTIVITY, with user and
 * session in the query, and reads the plain envelope. Unlike CancelApplyActivityTask and
 * CancelZanActivityTask, which pass actid as a GET query parameter, this task sends it in a POST
 * body.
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
 * POST to DiscoveryServerUrl.CANCEL_COLLECT_ACTIVITY. The reply is parsed into AppServerResJO.
 */
public class CancelCollectActivityTask extends AppServerRequest<CancelCollectActivityTask.QueryParams, CancelCollectActivityTask.BodyJO, AppServerResJO> {

    public CancelCollectActivityTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, DiscoveryServerUrl.CANCEL_COLLECT_ACTIVITY, params, true, body, AppServerResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * A long, the same type as actid in ApplyActivityTask.
         */
        public long actid;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
