/*
 * Posts a circle's gid with a remind value and reads the reply as a plain AppServerResJO.
 * TaskParams is a separate holder of user, session, circle, member, cid, times, addresses, mile,
 * fuel and duration. The constructor takes no TaskParams, so its values reach the request only
 * when the caller copies them into QueryParams and ReqBodyJO.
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
 * POST to GroupAppServerUrl.SET_CIRCLE_MSG_REMIND. The reply is parsed into AppServerResJO.
 */
public class SetCircleMsgRemindTask extends AppServerRequest<SetCircleMsgRemindTask.QueryParams, SetCircleMsgRemindTask.ReqBodyJO, AppServerResJO> {

    public SetCircleMsgRemindTask(QueryParams params, ReqBodyJO body, AppServerTaskCallback<QueryParams, ReqBodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.SET_CIRCLE_MSG_REMIND, params, true, body, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ReqBodyJO {
        public String gid;
        /**
         * remind is an int, so it is 0 when unset.
         */
        public int remind;
    }

    public static class TaskParams {
        public String userId;
        public String sessionId;
        public String gid;
        public String name;
        /**
         * Holds one Member object.
         */
        public Member members;
        public int remind;
        public String cid;
        /**
         * start, end, mile, fuel and duration are Strings here, while QuoteMergeTrackTask.Data
         * uses numeric types for its start, end, mile and duration.
         */
        public String start;
        public String end;
        public String saddress;
        public String eaddress;
        public String mile;
        public String fuel;
        public String duration;
    }
}
