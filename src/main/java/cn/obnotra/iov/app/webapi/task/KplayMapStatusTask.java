/*
 * Builds the GET that fetches the map status for one car, with user, session and car id in the
 * query. The callback receives a ResJO whose result lists the circles under the key locsign. Each
 * GroupInfo in that list holds only a gid.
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
 * GET to CarAppServerUrl.KPLAY_MAP_STATUS. The reply is parsed into ResJO.
 */
public class KplayMapStatusTask extends AppServerRequest<KplayMapStatusTask.QueryParams, Void, KplayMapStatusTask.ResJO> {

    public KplayMapStatusTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.KPLAY_MAP_STATUS, params, true, ResJO.class, callback);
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

        /**
         * This is a small holder for a single circle id in the locsign list; it has no other
         * fields.
         */
        public static class GroupInfo {
            public String gid;
        }

        public static class Result {
            public ArrayList<GroupInfo> locsign;
        }
    }
}
