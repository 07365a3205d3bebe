/*
 * Requests the car brand list with only user and session as query fields. The reply's result is a
 * bare array of brands rather than an object wrapping one, so ResJO holds the ArrayList directly.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the car brands.
 */
public class GetCarBrandListTask extends AppServerRequest<GetCarBrandListTask.QueryParams, Void, GetCarBrandListTask.ResJO> {

    public GetCarBrandListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        // This URL comes from CarAppServerUrl, while the app-detail task takes its URL from
        // ApplicationOpenServerUrl.
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_BRAND_LIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<Brand> result;

        /**
         * None of these fields is annotated, so id, name and path must match the reply's JSON keys
         * exactly.
         */
        public static class Brand {
            public String id;
            public String name;
            public String path;
        }
    }
}
