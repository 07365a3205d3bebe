package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to UserAppServerUrl.GET_FRIENDS_LIST.
 */
public class GetFriendsListTask extends AppServerRequest<GetFriendsListTask.QueryParams, Void, AppServerResJO> implements ResponsePostProcessor<GetFriendsListTask.QueryParams, Void, AppServerResJO> {

    public GetFriendsListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, AppServerResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.GET_FRIENDS_LIST, params, true, AppServerResJO.class, callback);
    }

    /**
     * Runs on the network thread before the reply is delivered.
     */
    @Override
    public AppServerResJO process(EnhancedRequest<GetFriendsListTask.QueryParams, Void, AppServerResJO> request, AppServerResJO response) throws Throwable {
        return response;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "page")
        public String page;
        @QueryParam(key = "size")
        public String size;
    }

}
