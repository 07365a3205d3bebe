/*
 * Builds a GET for one event of a car, by car id and event id. The reply's result is a single
 * GetCarEventTask.Event, the same class the event list uses. A change to Event therefore changes
 * both replies at once.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET to CarAppServerUrl.GET_CAR_EVENT_DETAIL: one great event of a car, by its id.
 */
public class GetCarEventDetailTask extends AppServerRequest<GetCarEventDetailTask.QueryParams, Void, GetCarEventDetailTask.ResJO> {

    public GetCarEventDetailTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_EVENT_DETAIL, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        /**
         * Sent under key id, the same key the share-id playback task uses for its share id.
         */
        @QueryParam(key = "id")
        public String eventId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * There is no Result wrapper, so the result object maps straight onto Event's fields.
         */
        public GetCarEventTask.Event result;
    }
}
