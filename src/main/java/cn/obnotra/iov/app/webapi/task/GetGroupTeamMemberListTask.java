package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to GroupAppServerUrl.GET_GROUP_TEAM_MEMBER_LIST. The reply is parsed into ResJO.
 */
public class GetGroupTeamMemberListTask extends AppServerRequest<GetGroupTeamMemberListTask.QueryParams, Void, GetGroupTeamMemberListTask.ResJO> {

    public GetGroupTeamMemberListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, GroupAppServerUrl.GET_GROUP_TEAM_MEMBER_LIST, params, true, ResJO.class, callback);
    }

    public static class ResJO extends AppServerResJO {

        public static class Member {
            public String uid;
            public String mtype;
            public String mid;
            public String nickname;
            public ArrayList<String> gcard;
        }
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
