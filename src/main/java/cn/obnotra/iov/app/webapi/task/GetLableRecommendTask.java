/*
 * Requests label recommendations from DiscoveryServerUrl.LABLE_RECOMMEND with the user's uid and
 * sid. The callback gets ResJO, whose result is a list of Items, each holding a labname and a
 * quote. Nothing is post-processed or stored locally here.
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
 * GET to DiscoveryServerUrl.LABLE_RECOMMEND. The reply is parsed into ResJO.
 */
public class GetLableRecommendTask extends AppServerRequest<GetLableRecommendTask.QueryParams, Void, GetLableRecommendTask.ResJO> {

    public GetLableRecommendTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.LABLE_RECOMMEND, params, true, ResJO.class, callback);
    }

    /**
     * Plain holder with two String fields; either can stay null when the reply does not set it.
     */
    public static class Items {
        public String quote;
        public String labname;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * A field with no initializer, so it stays null unless the parsed reply sets it; check
         * before iterating.
         */
        public ArrayList<Items> result;
    }
}
