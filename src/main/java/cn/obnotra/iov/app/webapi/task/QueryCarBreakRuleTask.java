/*
 * Fetches, by GET, one page of a car's break-rule records together with a description, config URLs
 * and flags, all into Result. Each BreakBody in lists is the same type that
 * QuoteBreakRuleTask.Data sends back, so records fetched here can be quoted without conversion.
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
 * GET to CarAppServerUrl.QUERY_BREAK_RULE. The reply is parsed into ResJO.
 */
public class QueryCarBreakRuleTask extends AppServerRequest<QueryCarBreakRuleTask.QueryParams, Void, QueryCarBreakRuleTask.ResJO> {

    public QueryCarBreakRuleTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.QUERY_BREAK_RULE, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        /**
         * An int page number that holds 0 when the caller leaves it unset.
         */
        @QueryParam(key = "page")
        public int page;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        /**
         * Result holds an ArrayList of BreakBody, so BreakBody must stay Serializable for Result
         * to serialize.
         */
        public static class Result implements java.io.Serializable {
            public String des;
            public String config_url;
            /**
             * isconfig is a String while fillwz is an int, so the two flags have to be tested in
             * different ways.
             */
            public String isconfig;
            public int fillwz;
            public ArrayList<BreakBody> lists;
            public String url;

            public static class BreakBody implements java.io.Serializable {
                public String id;
                /**
                 * Every record field, fen and money included, is a String, so any numeric use
                 * requires the caller to parse it.
                 */
                public String fen;
                public String money;
                public String act;
                public String date;
                public String handled;
                public String area;
            }
        }
    }
}
