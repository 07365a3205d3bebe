/*
 * Fetches the hot cities from the common data server for the session's uid and sid. Each entry
 * holds a name and a code, both kept as strings.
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
 * GET to CommonDataServerUrl.HOT_CITY. The reply is parsed into ResJO.
 */
public class GetHotCityTask extends AppServerRequest<GetHotCityTask.QueryParams, Void, GetHotCityTask.ResJO> {

    public GetHotCityTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.HOT_CITY, params, true, ResJO.class, callback);
    }

    public static class HotCity {
        public String name;
        public String code;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * The list is result itself, with no Result wrapper around it.
         */
        public ArrayList<HotCity> result;
    }
}
