/*
 * Issues a bodiless GET to the activity list URL. Its query gathers every filter this list takes:
 * city, keywords, range, type, task type, status, time, tag, sort, position and paging. Its result
 * carries two lists, items of BaseEntity and activitylists of ActivityResJo, plus the param, parm
 * and svrtime strings. Gson fills whichever of these keys the reply holds and leaves the rest
 * null.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.entity.ActivityResJo;
import cn.obnotra.iov.app.discovery.handpicked.BaseEntity;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to DiscoveryServerUrl.GET_ACTIVITY_LIST. The reply is parsed into ResJO.
 */
public class GetActivityListTask extends AppServerRequest<GetActivityListTask.QueryParams, Void, GetActivityListTask.ResJO> {

    public GetActivityListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.GET_ACTIVITY_LIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "citycode")
        public String cityCode;
        /**
         * The int and double filters here default to 0 and the Strings to null. A 0, such as lat
         * and lng both at 0, therefore cannot be told apart from a value that was never set.
         */
        @QueryParam(key = "reqid")
        public int reqId;
        @QueryParam(key = "keywords")
        public String keywords;
        @QueryParam(key = "activityrange")
        public String activityRange;
        @QueryParam(key = "type")
        public String type;
        @QueryParam(key = "tasktype")
        public String taskType;
        @QueryParam(key = "limitnum")
        public int limitNum;
        @QueryParam(key = "status")
        public String status;
        @QueryParam(key = "activitytime")
        public int activityTime;
        @QueryParam(key = "activitytag")
        public String activityTag;
        @QueryParam(key = "activitysort")
        public int activitySort;
        @QueryParam(key = "lng")
        public double lng;
        @QueryParam(key = "lat")
        public double lat;
        @QueryParam(key = "page")
        public int page;
        /**
         * page_size is the only boxed Integer, so unlike page it stays null when never set.
         */
        @QueryParam(key = "page_size")
        public Integer page_size;
        @QueryParam(key = "params")
        public String params;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * param and parm are two separate keys, and Gson fills each only from its own exact
             * name.
             */
            public String param;
            public ArrayList<BaseEntity> items;
            public String svrtime;
            public String parm;
            public ArrayList<ActivityResJo> activitylists;
        }
    }
}
