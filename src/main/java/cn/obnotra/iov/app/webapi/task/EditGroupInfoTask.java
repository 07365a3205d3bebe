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
 * POST to GroupAppServerUrl.EDIT_GROUP_DETAIL. The reply is parsed into ResJO.
 */
public class EditGroupInfoTask extends AppServerRequest<EditGroupInfoTask.QueryParams, Map<String,Object>, EditGroupInfoTask.ResJO> {

    public EditGroupInfoTask(QueryParams params, Map<String,Object> body, AppServerTaskCallback<QueryParams, Map<String,Object>, ResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.EDIT_GROUP_DETAIL, params, true, body, ResJO.class, callback);
    }

    public static class BodyJOBuilder {
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "builder")
        public UpdateMyInfoDynamicFieldTask.BodyJOBuilder builder;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String items;
            public String tip;
            public String flag;
        }
    }
}
