/*
 * Fetches a page of topics filtered by tag, keyword and a lat/lng position, with page and size as
 * typed fields. It uses the same URL as GetTopicListTask, but its filters are declared fields, not
 * a free map. The reply's Result holds the items as TopicInfo, together with the svrtime and parm
 * strings.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.topic.data.TopicInfo;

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
 * GET to DiscoveryServerUrl.TOPICS_LIST. The reply is parsed into ResJO.
 */
public class GetTopicsListTask extends AppServerRequest<GetTopicsListTask.QueryParams, Void, GetTopicsListTask.ResJO> {

    public GetTopicsListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.TOPICS_LIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "tag")
        public String tag;
        /**
         * lat, lng, page and size are primitives, so they hold 0 when the caller leaves them
         * unset, while the String fields stay null.
         */
        @QueryParam(key = "lat")
        public double lat;
        @QueryParam(key = "lng")
        public double lng;
        @QueryParam(key = "keyword")
        public String keyword;
        @QueryParam(key = "param")
        public String requestParams;
        @QueryParam(key = "page")
        public int page;
        @QueryParam(key = "size")
        public int size;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String svrtime;
            public ArrayList<TopicInfo> items;
            public String parm;
        }
    }
}
