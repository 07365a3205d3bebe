/*
 * Posts a discovery report. uid and sid go in QueryParams, the Body fields travel as the request
 * body, and the reply is read as a bare AppServerResJO, since no result field is declared for it.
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
 * POST to DiscoveryServerUrl.DISCOVERY_REPORT. The reply is parsed into AppServerResJO.
 */
public class GetDiscoveryInformTask extends AppServerRequest<GetDiscoveryInformTask.QueryParams, GetDiscoveryInformTask.Body, AppServerResJO> {

    public GetDiscoveryInformTask(QueryParams params, Body body, AppServerTaskCallback<QueryParams, Body, AppServerResJO> callback) {
        // This super call carries the body argument before AppServerResJO.class. The GET tasks use
        // the shorter constructor without a body.
        super(Request.Method.POST, DiscoveryServerUrl.DISCOVERY_REPORT, params, true, body, AppServerResJO.class, callback);
    }

    public static class Body {
        public String discoveryId;
        public String informType;
        /**
         * informId is an int, so leaving it unset gives 0 rather than null. The other three Body
         * fields are Strings that stay null when unset.
         */
        public int informId;
        public String informString;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
