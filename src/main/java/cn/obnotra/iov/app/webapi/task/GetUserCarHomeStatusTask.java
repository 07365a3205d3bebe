/*
 * Fetches one car's live status: position as lat and lng, heading, accuracy, delay, an acc flag
 * and a bind flag. isCarBind and isAccStart turn the raw bind int and acc string into booleans.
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
 * GET to CarAppServerUrl.GET_CAR_STATUS. The reply is parsed into ResJO.
 */
public class GetUserCarHomeStatusTask extends AppServerRequest<GetUserCarHomeStatusTask.QueryParams, Void, GetUserCarHomeStatusTask.ResJO> {

    public GetUserCarHomeStatusTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_STATUS, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String des;
            public String gid;
            public String acc;
            public int bind;

            /**
             * bind 1: a device is bound to the car.
             */
            public boolean isCarBind() {
                // Any value other than 1, including the default 0, gives false.
                return bind == 1;
            }
            public double accuracy;
            /**
             * head is a float, while lat, lng and accuracy are doubles.
             */
            public float head;
            public int delay;
            public double lng;
            public String url;
            public double lat;
            /**
             * acc 1: the engine is on.
             */
            public boolean isAccStart() {
                // The literal is on the left of the text comparison, so a null acc gives false
                // instead of throwing. Values like "01" or " 1" also give false.
                return "1".equals(acc);
            }
        }
    }
}
