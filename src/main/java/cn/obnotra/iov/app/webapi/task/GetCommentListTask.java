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
 * GET to DiscoveryServerUrl.COMMENT_LIST. The reply is parsed into ResJO.
 */
public class GetCommentListTask extends AppServerRequest<GetCommentListTask.QueryParams, Void, GetCommentListTask.ResJO> {

    public GetCommentListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.COMMENT_LIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "arg1")
        public String arg1;
        @QueryParam(key = "arg2")
        public String arg2;
        @QueryParam(key = "requestparams")
        public String requestParams;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String gid;
            public String title;
            public String stime;
            public String etime;
            public String publisherid;
            public String collected;
            public String detailurl;
            public String vcount;
            public String zcount;
            public String ccount;
            public String zan;
            public String actid;
            public ArrayList<String> commentlist;
            public String param;
            public String id;
            public String subid;
            public String iscoll;
        }
    }
}
