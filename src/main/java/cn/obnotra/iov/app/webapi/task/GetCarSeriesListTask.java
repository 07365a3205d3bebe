/*
 * Lists the series under one brand. QueryParams adds brandid to uid and sid, and the constructor
 * fixes GET and GET_CAR_SERIES_LIST. The callback reads ResJO.result as a list of Series, each an
 * id and a name.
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
 * GET of the series of a car brand.
 */
public class GetCarSeriesListTask extends AppServerRequest<GetCarSeriesListTask.QueryParams, Void, GetCarSeriesListTask.ResJO> {

    public GetCarSeriesListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_SERIES_LIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "brandid")
        public String brandId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * This is declared as ArrayList rather than List, so code that assigns it must supply an
         * ArrayList. It is null until set.
         */
        public ArrayList<Series> result;

        /**
         * Series defines no equals, so equality falls back to object identity. Two entries with
         * the same id are therefore distinct in the list.
         */
        public static class Series {
            public String id;
            public String name;
        }
    }
}
