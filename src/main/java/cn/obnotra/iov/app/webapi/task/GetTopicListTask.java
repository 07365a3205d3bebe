/*
 * Fetches a page of topics whose filters the caller picks at run time. buildQueryParams takes the
 * annotated fields, adds each condition entry as its own param, adds the current time and passes
 * the map to AppServerUtils for the checksum step. It uses the same TOPICS_LIST URL as
 * GetTopicsListTask, which sends fixed fields instead.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerUtils;
import cn.obnotra.iov.app.httpclient.appserver.util.QueryParamBuilder;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;

import java.util.HashMap;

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
 * GET of a page of topics matching the search conditions.
 */
public class GetTopicListTask extends AppServerRequest<GetTopicListTask.QueryParams, Void, GetTopicListTask.ResJO> {

    public GetTopicListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.TOPICS_LIST, params, true, ResJO.class, callback);
    }

    /**
     * The search conditions go out as query params of their own, next to uid, sid and param.
     */
    @Override
    protected Map<String, String> buildQueryParams() {
        // The map returned here must accept put calls, because the steps below add to it.
        Map<String, String> map = AppServerUtils.readQueryParams(getQueryParams());
        if (getQueryParams().condition != null) {
            for (Object entry : getQueryParams().condition.entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                // Entries with a null key or a null value are dropped, and the rest are turned
                // into strings. So {"page": 2, "tag": null} adds only page=2. A condition key such
                // as uid replaces the value read from the annotated field.
                if (e.getKey() != null && e.getValue() != null) {
                    map.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        // This is put after the conditions, so a condition that uses the timestamp key is
        // overwritten with the current time in milliseconds.
        map.put(QueryParamBuilder.KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        return AppServerUtils.processQueryParamsWithChecksum(map);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        public HashMap condition;
        @QueryParam(key = "param")
        public String requestParams;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String param;
            public ArrayList<TopicResJo> subjectlists;
        }
    }
}
