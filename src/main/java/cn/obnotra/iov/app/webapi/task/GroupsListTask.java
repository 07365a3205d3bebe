/*
 * Builds the GET that fetches a page of circles, filtered by a search tag, with refresh mode and a
 * param string in the query. The callback receives a ResJO whose result holds a param string and a
 * list of GroupItem. Each GroupItem turns into the GroupInfoEntity that the circle lists hold
 * through revertData.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.carloopers.data.GroupInfoEntity;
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
 * GET to GroupAppServerUrl.GROUP_LIST. The reply is parsed into ResJO.
 */
public class GroupsListTask extends AppServerRequest<GroupsListTask.QueryParams, Void, GroupsListTask.ResJO> {

    public GroupsListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, GroupAppServerUrl.GROUP_LIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * This flag is an int, not a boolean, so when it is not set it goes into the query as 0.
         */
        @QueryParam(key = "refresh")
        public int isUpRefresh;
        @QueryParam(key = "searchtag")
        public String searchTag;
        /**
         * The reply's Result also carries a field called param, next to the circle list.
         */
        @QueryParam(key = "param")
        public String param;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String param;
            public ArrayList<GroupItem> grouplist;
        }

        /**
         * These field names match the JSON keys of a circle in the reply, and revertData copies
         * the same seven names over.
         */
        public static class GroupItem {
            public String gid;
            public String gpic;
            public String gname;
            public String gnumber;
            public String gdes;
            public int members;
            public int total;

            /**
             * The circle as the circle lists hold it.
             */
            public GroupInfoEntity revertData() {
                // Each call builds a new entity and copies all seven fields across one to one. The
                // ints are copied by value and the strings by reference, so later changes to the
                // entity do not touch this item.
                GroupInfoEntity entity = new GroupInfoEntity();
                entity.gid = gid;
                entity.gpic = gpic;
                entity.gname = gname;
                entity.gnumber = gnumber;
                entity.gdes = gdes;
                entity.members = members;
                entity.total = total;
                return entity;
            }
        }
    }
}
