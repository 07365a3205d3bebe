/*
 * Describes a GET for parking spots near a coordinate. QueryParams carries the search point, the
 * caller's current position and a count. ResJO.result returns ParkingInfo entries with an
 * updatetime string. Unlike the request-based tasks, it extends AppServerTask and only supplies
 * the endpoint through getUrl.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.bean.ParkingInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to UserAppServerUrl.GET_PARKING_BY_COORDINATE.
 */
public class GetParkingByCoordinateTask extends AppServerTask<GetParkingByCoordinateTask.QueryParams, GetParkingByCoordinateTask.ResJO> {

    @Override
    public String getUrl() {
        return UserAppServerUrl.GET_PARKING_BY_COORDINATE;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * lat/lng is the point searched around and latNow/lngNow is the current position. All are
         * primitive doubles, and num is an int, so any field left unassigned is 0.
         */
        @QueryParam(key = "lat")
        public double lat;
        @QueryParam(key = "lng")
        public double lng;
        @QueryParam(key = "latnow")
        public double latNow;
        @QueryParam(key = "lngnow")
        public double lngNow;
        @QueryParam(key = "num")
        public int num;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public ArrayList<ParkingInfo> parks;
            public String updatetime;
        }
    }

}
