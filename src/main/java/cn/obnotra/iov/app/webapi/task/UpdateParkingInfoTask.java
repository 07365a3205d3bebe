/*
 * Describes the parking-info update call for the AppServerTask base. QueryParams holds the user,
 * the session, a fresh latitude and longitude and a string of parking ids. The reply is read into
 * ResJO, whose Result carries the list of parks and an update time, and the base class gets the
 * address from getUrl.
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
 * GET to UserAppServerUrl.UPDATE_PARKING_INFO.
 */
public class UpdateParkingInfoTask extends AppServerTask<UpdateParkingInfoTask.QueryParams, UpdateParkingInfoTask.ResJO> {

    /**
     * Reads the static field each time it is called rather than keeping a copy, so it returns
     * whatever value UserAppServerUrl holds at that moment.
     */
    @Override
    public String getUrl() {
        return UserAppServerUrl.UPDATE_PARKING_INFO;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "freshlat")
        public double freshLat;
        @QueryParam(key = "freshlng")
        public double freshLng;
        /**
         * One string for all the ids; this class does not split or check it.
         */
        @QueryParam(key = "parkids")
        public String parkIds;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public ArrayList<ParkingInfo> parks;
            /**
             * Kept as the server's string; nothing here parses it as a time.
             */
            public String updatetime;
        }
    }

}
