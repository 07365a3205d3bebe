/*
 * Issues a bodiless GET with the user and session in the query and reads result as a list of
 * ResultItem, one entry per car. ResultItem sits beside ResJO rather than inside it, so it is
 * reached as GetAllCarStatusTask.ResultItem.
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
 * GET to CarAppServerUrl.GET_ALL_CAR_STATUS: the ignition and bind state of every car of the user
 * (a list; CARS_LOCATION answers the cars' positions under result.items, another shape).
 */
public class GetAllCarStatusTask extends AppServerRequest<GetAllCarStatusTask.QueryParams, Void, GetAllCarStatusTask.ResJO> {

    public GetAllCarStatusTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_ALL_CAR_STATUS, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<ResultItem> result;
    }

    public static class ResultItem {
        public String nickname;
        public String cid;
        /**
         * bind and acc are ints, so a key missing from a reply item reads as 0.
         */
        public int bind;
        public String plate;
        public int acc;
    }
}
