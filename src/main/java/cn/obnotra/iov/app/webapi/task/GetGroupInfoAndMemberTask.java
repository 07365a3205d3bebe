package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to ChatAppServerUrl.GET_CIRCLE_DETAIL. The reply is parsed into ResJO.
 */
public class GetGroupInfoAndMemberTask extends AppServerRequest<GetGroupInfoAndMemberTask.QueryParams, Void, GetGroupInfoAndMemberTask.ResJO> {

    public GetGroupInfoAndMemberTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, ChatAppServerUrl.GET_CIRCLE_DETAIL, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "ownerid")
        public String ownerId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Member {
            public String path;
            public String remark;
            public String nickname;
            public String mid;
            public String owner;
            public String mtype;
            public String plate;
        }

        public static class Result {
            public String cars;
            public String defriend;
            public String gid;
            public String gtype;
            public String newsnum;
            public ArrayList<String> newspic;
            public String tip;
            public String flag;
            public String delay;
            public int lat;
            public int lng;
            public String acc;
            public String accuracy;
            public String head;
            public String owner;
            public ArrayList<String> members;
            public String remind;
        }
    }
}
