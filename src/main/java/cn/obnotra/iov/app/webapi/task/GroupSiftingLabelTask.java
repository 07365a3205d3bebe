/*
 * Builds the GET that fetches the labels used to sift circles, with only user and session in the
 * query. AppServerRequest runs the call, and the callback receives a ResJO whose result is a list
 * of GroupSiftLabel. The body type is Void, so the superclass constructor without a body is used.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.group.bean.GroupSiftLabel;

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
 * GET to GroupAppServerUrl.GROUP_LABELLIST. The reply is parsed into ResJO.
 */
public class GroupSiftingLabelTask extends AppServerRequest<GroupSiftingLabelTask.QueryParams, Void, GroupSiftingLabelTask.ResJO> {

    public GroupSiftingLabelTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, GroupAppServerUrl.GROUP_LABELLIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * The labels keep the order in which the reply lists them.
         */
        public ArrayList<GroupSiftLabel> result;
    }
}
