/*
 * Fetches the interest tags for the session's uid and sid, with no body. The tags come back nested
 * inside a Result object.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import com.android.volley.Request;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to UserAppServerUrl.GET_INTEREST_TAG.
 */
public class GetInterestTagTask extends AppServerRequest<GetInterestTagTask.QueryParams, Void, GetInterestTagTask.ResJO> {

    public GetInterestTagTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.GET_INTEREST_TAG, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * This field is also named result, so callers read the tags as response.result.result.
             */
            public ArrayList<Tag> result;

            public static class Tag {
                public String name;
            }
        }
    }

}
