/*
 * Fetches the members of one circle by gid for the session's uid and sid. result.items is parsed
 * into the shared Member bean of the group discovery package, not into a type nested here. Nothing
 * is written to local storage, unlike in GetGroupInfoAndMemberTask.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.group.bean.Member;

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
 * GET to GroupAppServerUrl.GET_GROUP_MEMBERS. The reply is parsed into ResJO.
 */
public class GetGroupMemberTask extends AppServerRequest<GetGroupMemberTask.QueryParams, Void, GetGroupMemberTask.ResJO> {

    public GetGroupMemberTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, GroupAppServerUrl.GET_GROUP_MEMBERS, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "gid")
        public String groupId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * The members sit one level down, in result.items.
         */
        public Result result;

        public static class Result {
            public ArrayList<Member> items;
        }
    }
}
