/*
 * Issues a bodiless GET to the all-application URL for a car id, with paging and city and province
 * codes as well as the user and session. Unlike most tasks here, result is itself a list of
 * ResultItem rather than an object that holds one. Each item wraps a CarAppInfo under info.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.ApplicationOpenServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to ApplicationOpenServerUrl.GET_ALL_APPLICATION. The reply is parsed into ResJO.
 */
public class GetAllApplicationTask extends AppServerRequest<GetAllApplicationTask.QueryParams, Void, GetAllApplicationTask.ResJO> {

    public GetAllApplicationTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, ApplicationOpenServerUrl.GET_ALL_APPLICATION, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String cid;
        /**
         * page and size are ints, so each holds 0 if never set; cityCode and provinceCode are
         * Strings and hold null instead.
         */
        @QueryParam(key = "page")
        public int page;
        @QueryParam(key = "size")
        public int size;
        @QueryParam(key = "citycode")
        public String cityCode;
        @QueryParam(key = "provincecode")
        public String provinceCode;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Gson expects the reply's result to be a JSON array here, and leaves this null when the
         * reply has none.
         */
        public ArrayList<ResultItem> result;

        public static class ResultItem {
            public CarAppInfo info;
        }
    }
}
