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
 * POST to DiscoveryServerUrl.PUBLISH_COMMENTS. The reply is parsed into ResJO.
 */
public class PublishCommentsTask extends AppServerRequest<PublishCommentsTask.QueryParams, PublishCommentsTask.BodyJO, PublishCommentsTask.ResJO> {

    public PublishCommentsTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, DiscoveryServerUrl.PUBLISH_COMMENTS, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        public String arg1;
        public String arg2;
        public String actPublisherId;
        public String arg4;
        public activity. replyObjectId;
        public String replyUserType;
        public CommentInfoResJo info;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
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
