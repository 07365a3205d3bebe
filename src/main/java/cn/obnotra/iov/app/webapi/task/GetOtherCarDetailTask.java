/*
 * Fetches, by GET, the details of a car picked by cid within group gid, as seen by the user in
 * uid. Result keeps the raw reply fields and adds three derived views. getDisplayName picks the
 * name to show, isBind reads the int bind flag, and Rights.isGPSOn reads the gps permission
 * string.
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
 * GET to CarAppServerUrl.GET_OTHER_CAR_HOME_DETAIL. The reply is parsed into ResJO.
 */
public class GetOtherCarDetailTask extends AppServerRequest<GetOtherCarDetailTask.QueryParams, Void, GetOtherCarDetailTask.ResJO> {

    public GetOtherCarDetailTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_OTHER_CAR_HOME_DETAIL, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        @QueryParam(key = "gid")
        public String groupId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String dtype;
            public String path;
            public String model;
            public String owernick;
            public String plate;
            public String nickname;
            public int bind;
            public Rights rights;
            public String hfuel;
            /**
             * The car's nickname, else its plate.
             */
            public String getDisplayName() {
                // A null or empty nickname falls back to plate: nickname "" with plate "P1" gives
                // "P1". If both are missing, the result is still null.
                return nickname != null && nickname.length() > 0 ? nickname : plate;
            }
            /**
             * bind 1: a device is bound to the car.
             */
            public boolean isBind() {
                // Any value other than 1, including 0, counts as not bound.
                return bind == 1;
            }
            /**
             * What the owner lets this user see of the car; each switch is "1" (on) or "0".
             */
            public static class Rights {
                public String gps;

                public boolean isGPSOn() {
                    // Comparing from the literal keeps a null gps false instead of throwing. Only
                    // the exact string "1" counts as on, so "true" or " 1" read as off.
                    return "1".equals(gps);
                }
            }
        }
    }
}
