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
        @QueryParam(key = "filter")
        public int filter;
        @QueryParam(key = "param")
        public String param;
        @QueryParam(key = "isfirst")
        public boolean isFirst;
    }

    public static class ResJO extends AppServerResJO {
        public String result;

        public static class Banner {
        }

        public static class LifeList {
            public String type;
            public String dataStr;
            public String appVersion;
            public String category;
            public String filter;
            public Subject subject;
            public Activity activity;

            public static class Subject {
                public String subid;
                public String vnum;
                public String znum;
                public String rnum;
            }

            public static class Activity {
                public String actid;
                public String vnum;
                public String znum;
                public String rnum;
            }
        }

        public static class Recommend {
        }

        public static class ResultItem {
            public String freshtime;
            public int lastIndex;
            public String param;
            public ArrayList<String> banners;
            public ArrayList<String> recommends;
            public String sign_url;
            public ArrayList<String> lifelist;
        }
    }
}
