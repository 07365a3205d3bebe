/*
 * Requests the life list page from DiscoveryServerUrl.GET_LIFE_LIST. The query carries uid, sid, a
 * numeric filter, a param string and an isfirst flag. The parsed ResJO reaches the callback
 * unchanged. Its ResultItem holds recommends, banners, a sign_url, the lifelist entries, a param
 * string, lastIndex and freshtime. This task does no post-processing or local storage.
 */
package cn.obnotra.iov.app.webapi.task;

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
 * GET to DiscoveryServerUrl.GET_LIFE_LIST. The reply is parsed into ResJO.
 */
public class GetLifeListTask extends AppServerRequest<GetLifeListTask.QueryParams, Void, GetLifeListTask.ResJO> {

    public GetLifeListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.GET_LIFE_LIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * A primitive, so an unset filter holds 0, not null.
         */
        @QueryParam(key = "filter")
        public int filter;
        @QueryParam(key = "param")
        public String param;
        /**
         * Unset, isFirst is false; a caller that needs it true must set it explicitly.
         */
        @QueryParam(key = "isfirst")
        public boolean isFirst;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Null unless the parsed reply sets it; every list inside ResultItem can be null for the
         * same reason.
         */
        public ResultItem result;

        public static class Banner {
            public String url;
            public String picurl;
            public String jumpurl;
            public String imgpath;
        }

        /**
         * Each entry carries an activity and a subject, each with its own id (actid or subid) and
         * three int counters.
         */
        public static class LifeList {
            public Activity activity;
            public Subject subject;

            public static class Subject {
                public int vnum;
                public int znum;
                public int rnum;
                public String subid;
            }

            /**
             * Holds the same counters as Subject, listed in a different order.
             */
            public static class Activity {
                public int rnum;
                public int vnum;
                public int znum;
                public String actid;
            }
        }

        public static class Recommend {
            public String url;
            public String picurl;
            public String name;
            public String des;
        }

        public static class ResultItem {
            public List<Recommend> recommends;
            public String sign_url;
            public List<Banner> banners;
            public ArrayList<LifeList> lifelist;
            public String param;
            public int lastIndex;
            /**
             * freshtime is a long and lastIndex an int; the task reads neither.
             */
            public long freshtime;
        }
    }
}
