/*
 * Fetches by GET data for a merchant id, service id and car, on behalf of a user and session. The
 * reply is split into a personal section and a car section. Their entries are kept as Gson
 * JsonArray values for the caller to read. The car section also names its plate and cid.
 */
package cn.obnotra.iov.app.webapi.task;

import com.google.gson.JsonArray;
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
 * GET to PublicAppServerUrl.GET_PUBLIC_EMPOWER. The reply is parsed into ResJO.
 */
public class GetPublicEmpowerTask extends AppServerRequest<GetPublicEmpowerTask.QueryParams, Void, GetPublicEmpowerTask.ResJO> {

    public GetPublicEmpowerTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, PublicAppServerUrl.GET_PUBLIC_EMPOWER, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "merchantid")
        public String merchantid;
        @QueryParam(key = "serviceid")
        public String serviceId;
        @QueryParam(key = "cid")
        public String carId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * JsonArray leaves the entries untyped, so their shape is decided by the code that
             * reads them, not by a class here.
             */
            public JsonArray personal;
            public Car car;

            public static class Car {
                public String plate;
                public String cid;
                /**
                 * Like personal, the car's items stay raw JSON. Adding typed fields would need a
                 * class change here and in every reader.
                 */
                public JsonArray items;
            }
        }
    }
}
