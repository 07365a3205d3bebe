/*
 * Requests an advertisement from CommonDataServerUrl.GET_MSG_AD for a fromtype, an adsubtype and a
 * car sent as cid. The parsed ResJO, whose result holds a gid and a url, goes to the callback
 * unchanged.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to CommonDataServerUrl.GET_MSG_AD. The reply is parsed into ResJO.
 */
public class GetMsgAdvertisingTask extends AppServerRequest<GetMsgAdvertisingTask.QueryParams, Void, GetMsgAdvertisingTask.ResJO> {

    public GetMsgAdvertisingTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.GET_MSG_AD, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * fromType and adSubtype are ints that stay 0 if the caller does not set them.
         */
        @QueryParam(key = "fromtype")
        public int fromType;
        @QueryParam(key = "adsubtype")
        public int adSubtype;
        @QueryParam(key = "cid")
        public String carId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Null unless the parsed reply sets it; read gid and url only after checking it.
         */
        public Result result;

        public static class Result {
            public String gid;
            public String url;
        }
    }
}
