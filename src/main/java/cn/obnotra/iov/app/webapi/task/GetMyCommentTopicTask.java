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
 * GET to DiscoveryServerUrl.MY_COMMENT_TOPIC. The reply is parsed into ResJO.
 */
public class GetMyCommentTopicTask extends AppServerRequest<GetMyCommentTopicTask.QueryParams, Void, GetMyCommentTopicTask.ResJO> {

    public GetMyCommentTopicTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.MY_COMMENT_TOPIC, params, true, ResJO.class, callback);
    }

    public static class ResJO extends AppServerResJO {

        public static class CarInfoRes {
            public String cid;
            public String nick;
            public String lisence;
            public String band;
            public String cbrand;
            public String verify_state;
        }

        public static class MyCommentInfo {
            public String commentid;
            public String content;
            public String phiz;
            public Subject subject;
            public ArrayList<String> quote;
            public String time;

            public static class Subject {
                public String title;
                public String subid;
            }
        }

        public static class UserInfoRes {
            public String uid;
            public String nickname;
            public String sex;
            public String path;
            public ArrayList<String> cars;
            public String vip;
            public String lv;
        }
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
