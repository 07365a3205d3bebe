/*
 * Sends a plate lookup to the car server. The caller fills QueryParams with uid, sid and plate.
 * The constructor hands these to AppServerRequest with the GET method and the
 * GET_CAR_MODEL_BY_PLATE endpoint, and the callback receives a ResJO whose single Result carries
 * the matched model fields.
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
 * GET to CarAppServerUrl.GET_CAR_MODEL_BY_PLATE. The reply is parsed into ResJO.
 */
public class GetCarModelByPlateTask extends AppServerRequest<GetCarModelByPlateTask.QueryParams, Void, GetCarModelByPlateTask.ResJO> {

    public GetCarModelByPlateTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_MODEL_BY_PLATE, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "plate")
        public String plate;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * A plain reference, so it holds null until the reply sets it; check it before reading
         * interval, kid, fuelType or is_find.
         */
        public Result result;

        public static class Result {
            public String interval;
            public String kid;
            public String fuelType;
            /**
             * An int primitive, so it can never be null and holds 0 when the reply leaves it
             * unset.
             */
            public int is_find;
        }
    }
}
