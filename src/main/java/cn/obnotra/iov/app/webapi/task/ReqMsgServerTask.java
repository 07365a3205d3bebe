/*
 * Queries the public server endpoint with a GET, so every input goes in the query: user, session,
 * tagid, merchantid and ftype. The constructor uses the base form without a body, and the reply is
 * a ResJO that adds nothing to AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.PublicAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to PublicAppServerUrl.REQ_MSG_SERVER. The reply is parsed into ResJO.
 */
public class ReqMsgServerTask extends AppServerRequest<ReqMsgServerTask.QueryParams, Void, ReqMsgServerTask.ResJO> {

    public ReqMsgServerTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, PublicAppServerUrl.REQ_MSG_SERVER, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "tagid")
        public String tagid;
        @QueryParam(key = "merchantid")
        public String merchantId;
        /**
         * ftype is an int, so it holds 0 when not set, while the String fields hold null.
         */
        @QueryParam(key = "ftype")
        public int ftype;
    }

    public static class ResJO extends AppServerResJO {
    }
}
