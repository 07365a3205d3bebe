/*
 * Queries users by a condition string. Like GetContactsListTask, it extends AppServerTask and
 * overrides only getUrl. QueryParams adds condition, page and size to uid and sid, and the reply's
 * Result holds items as UserInfoCommonResJo.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to UserAppServerUrl.GET_FRIENDS.
 */
public class GetFriendSearchListTask extends AppServerTask<GetFriendSearchListTask.QueryParams, GetFriendSearchListTask.ResJO> {

    @Override
    public String getUrl() {
        return UserAppServerUrl.GET_FRIENDS;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "condition")
        public String condition;
        /**
         * page and size are ints, so unset values are 0; set both explicitly for each page
         * requested.
         */
        @QueryParam(key = "page")
        public int page;
        @QueryParam(key = "size")
        public int size;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * items is null until set, and Result itself may be null too, so check both before
             * reading.
             */
            public ArrayList<UserInfoCommonResJo> items;
        }
    }

}
