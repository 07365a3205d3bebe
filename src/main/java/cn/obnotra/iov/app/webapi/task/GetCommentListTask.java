/*
 * Fetches comments on one object from the discovery server. QueryParams sends objid, type and
 * param along with uid and sid. The callback reads ResJO.result for a gid, a param string and a
 * list of CommentInfoResJo.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.entity.CommentInfoResJo;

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
        @QueryParam(key = "objid")
        public String objectId;
        /**
         * type is a String, not an enum, so whatever value the caller puts here goes out as is.
         */
        @QueryParam(key = "type")
        public String type;
        /**
         * The Java name requestParams differs from its key param. The reply's Result.param is a
         * separate String under the same key name.
         */
        @QueryParam(key = "param")
        public String requestParams;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String gid;
            public String param;
            /**
             * The list is null until set, so check it before iterating.
             */
            public List<CommentInfoResJo> commentlist;
        }
    }
}
