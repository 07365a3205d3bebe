/*
 * Builds a GET of the message switch settings for one car within a group given by gid. The result
 * holds a list of switch groups and one overall switch, and every switch carries a mid and an int
 * status. All result classes implement Serializable, so the whole parsed config can be put into
 * Serializable extras as one object.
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
 * GET to CarAppServerUrl.CAR_MESSAGE_CONFIG_V32. The reply is parsed into ResJO.
 */
public class GetCarMessageConfigTask extends AppServerRequest<GetCarMessageConfigTask.QueryParams, Void, GetCarMessageConfigTask.ResJO> {

    public GetCarMessageConfigTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.CAR_MESSAGE_CONFIG_V32, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        /**
         * gid is sent together with cid, so the same car can yield different switches per group.
         */
        @QueryParam(key = "gid")
        public String groupId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result implements java.io.Serializable {
            /**
             * Null rather than empty when the reply omits it; groups arrive in reply order.
             */
            public List<Group> group;
            public Overall overall;

            public static class Group implements java.io.Serializable {
                /**
                 * No SerializedName, so the reply key must literally be mSwitchList for the list
                 * to be filled; any other key leaves it null.
                 */
                public ArrayList<Switch> mSwitchList;

                /**
                 * One message switch: its name (root), description and icon path, and the id and
                 * status (1 on, 0 off) a change of it is sent with, as the overall switch's.
                 */
                public static class Switch implements java.io.Serializable {
                    public String des;
                    public String path;
                    public String root;
                    public String mid;
                    /**
                     * A primitive int, so a missing key reads as 0, which is the same as off.
                     */
                    public int status;
                }
            }

            /**
             * Holds the same mid and status pair as Switch, but without des, path or root.
             */
            public static class Overall implements java.io.Serializable {
                public String mid;
                public int status;
            }
        }
    }
}
