/*
 * Sends a GET that needs only uid and sid, and reads back a list of coordinates inside
 * result.items, each a longitude and latitude pair. No body is sent, so the body type is Void.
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
 * GET to CarAppServerUrl.CARS_LOCATION. The reply is parsed into ResJO.
 */
public class CarsLocationTask extends AppServerRequest<CarsLocationTask.QueryParams, Void, CarsLocationTask.ResJO> {

    public CarsLocationTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.CARS_LOCATION, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        /**
         * One point; lng and lat stay 0.0 when the reply omits them.
         */
        public static class ResultItem {
            public double lng;
            public double lat;
        }

        public static class Result {
            /**
             * Null if the reply has no items member, so check it before iterating.
             */
            public ArrayList<ResultItem> items;
        }
    }
}
