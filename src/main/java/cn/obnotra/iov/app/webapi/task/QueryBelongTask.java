/*
 * Posts a car id in the body and receives, under QueryBelongResJo, an isForce flag, an
 * organization, an auth URL and an int result. The user and session go in the query while the car
 * id goes in the body.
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
 * POST to CarAppServerUrl.QUERY_CAR_BELONG. The reply is parsed into QueryBelongResJo.
 */
public class QueryBelongTask extends AppServerRequest<QueryBelongTask.QueryParams, QueryBelongTask.BodyJO, QueryBelongTask.QueryBelongResJo> {

    public QueryBelongTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, QueryBelongResJo> callback) {
        super(Request.Method.POST, CarAppServerUrl.QUERY_CAR_BELONG, params, true, body, QueryBelongResJo.class, callback);
    }

    public static class BodyJO {
        /**
         * The only body field; this is the car id being asked about.
         */
        public String cid;
    }

    public static class QueryBelongResJo extends AppServerResJO {
        public Result result;

        /**
         * Serializable, so the whole Result can go through Java serialization; all of its fields
         * are ints or Strings.
         */
        public static class Result implements java.io.Serializable {
            public int isForce;
            public String organization;
            public String authUrl;
            /**
             * This int has the same name as the field that holds it, so it is read as
             * res.result.result.
             */
            public int result;
        }
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
