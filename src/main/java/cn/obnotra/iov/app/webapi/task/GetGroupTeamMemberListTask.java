/*
 * Fetches the team view of one circle by gid. The reply holds start and end values, a headsign,
 * the gx_switch setting, each member with its position, and a map of pass points keyed by string.
 * Member is Serializable, so the parsed members can be passed on, and getDisplay picks the label
 * to show for each one.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.entity.PassPointResJo;
import java.util.LinkedHashMap;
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
        public Result result;

        public static class Result {
            public long start;
            public long end;
            public String headsign;
            public Config config;
            public ArrayList<Member> members;
            /**
             * A LinkedHashMap keeps insertion order, so iterating it follows the order in which
             * the parsed points were added.
             */
            public LinkedHashMap<String, PassPointResJo> passpoints;

            public static class Config {
                public int gx_switch;
            }
        }

        public static class Member implements java.io.Serializable {
            public String uid;
            public String show_type;
            public String role;
            public String remark;
            public double lng;
            public double lat;
            /**
             * ishead is an int flag, while role and show_type stay strings. None of them is read
             * in this class.
             */
            public int ishead;
            public String nickname;
            public String mtype;
            public String mid;

            /**
             * The remark, else the nickname.
             */
            public String getDisplay() {
                // Unlike getDisplayName in GetGroupInfoAndMemberTask, there is no plate fallback
                // and no "" default. With remark "" and nickname null this returns null.
                return remark != null && remark.length() > 0 ? remark : nickname;
            }
        }
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "gid")
        public String groupId;
    }
}
