/*
 * Looks up, by GET for one car, the public account the car belongs to and returns that account's
 * fields in Result. Result is declared beside ResJO rather than inside it, so callers refer to it
 * as PublicBelongTask.Result.
 */
package cn.obnotra.iov.app.webapi.task;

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
 * GET to PublicAppServerUrl.PUBLIC_BELONG. The reply is parsed into ResJO.
 */
public class PublicBelongTask extends AppServerRequest<PublicBelongTask.QueryParams, Void, PublicBelongTask.ResJO> {

    public PublicBelongTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, PublicAppServerUrl.PUBLIC_BELONG, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        /**
         * Because type is an int, it holds 0 when the caller leaves it unset, while the String
         * keys stay null.
         */
        @QueryParam(key = "type")
        public int type;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;
    }

    /**
     * The public account a car belongs to.
     */
    public static class Result {
        /**
         * publicexist and attention are ints and start at 0 like any Java int field, so a missing
         * value and an explicit 0 look the same to the caller.
         */
        public int publicexist;
        public String publicNo;
        public String merchantid;
        public String publicname;
        public int attention;
        public String gid;
    }
}
