package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * GET to CarAppServerUrl.GET_CAR_EVENT: the great events of a car from a time on (0: the latest),
 * each with what its event screen (ActivityNavCar.startCarEventMapActivity) is opened with.
 */
public class GetCarEventTask extends AppServerRequest<GetCarEventTask.QueryParams, Void, GetCarEventTask.ResJO> {

    public GetCarEventTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_EVENT, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        @QueryParam(key = "time")
        public long eventTime;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<Event> result;
    }

    /**
     * One event: its id and status, when (seconds), where (address and position) and what.
     */
    public static class Event implements Serializable {
        public String id;
        public int status;
        public long time;
        public String address;
        public double lat;
        public double lng;
        public String cnt;
    }
}
