/*
 * Posts a quote of a car report to DISCOVERY_QUOTE. Data names the car, a report type and a start
 * time as a long, and the reply gives a description and a URL.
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
 * POST to DiscoveryServerUrl.DISCOVERY_QUOTE. The reply is parsed into ResJO.
 */
public class QuoteCarReportTask extends AppServerRequest<QuoteCarReportTask.QueryParams, QuoteCarReportTask.BodyJO, QuoteCarReportTask.ResJO> {

    public QuoteCarReportTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, DiscoveryServerUrl.DISCOVERY_QUOTE, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * The car id is repeated in Data.cid, and the caller sets both.
         */
        public String cid;
        public Data data;
    }

    public static class Data {
        /**
         * A long that holds 0 when unset; this class neither sets nor converts it.
         */
        public long start;
        public String cid;
        /**
         * type is a String that the caller sets.
         */
        public String type;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String des;
            public String url;
        }
    }
}
