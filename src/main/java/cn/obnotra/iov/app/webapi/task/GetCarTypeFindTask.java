/*
 * Looks up car types by VIN. QueryParams adds vincode to uid and sid. The callback receives a
 * ResJo (lower-case o, unlike the other tasks' ResJO) whose result is a list of CarInfo entries.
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
 * GET to CarAppServerUrl.GET_CAR_MODEL_BY_VIN. The reply is parsed into ResJo.
 */
public class GetCarTypeFindTask extends AppServerRequest<GetCarTypeFindTask.QueryParams, Void, GetCarTypeFindTask.ResJo> {

    public GetCarTypeFindTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJo> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_MODEL_BY_VIN, params, true, ResJo.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "vincode")
        public String vinCode;
    }

    public static class ResJo extends AppServerResJO {
        /**
         * This is a list, whereas GetCarModelByPlateTask returns one Result with overlapping
         * fields (interval, kid, fuelType). Callers of this lookup must handle null, zero, one or
         * many entries.
         */
        public ArrayList<CarInfo> result;

        public static class CarInfo {
            public String interval;
            public String fuelType;
            public String tna;
            public String path;
            public String kid;
        }
    }
}
