/*
 * Requests an award description for the user by GET, with the type as a String parameter. ResJo
 * adds no fields, so the callback sees only what AppServerResJO holds.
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
 * GET to UserAppServerUrl.GET_USER_AWARD_DESC.
 */
public class QueryUserAwardTask extends AppServerRequest<QueryUserAwardTask.QueryParams, Void, QueryUserAwardTask.ResJo> {

    public QueryUserAwardTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJo> callback) {
        super(Request.Method.GET, UserAppServerUrl.GET_USER_AWARD_DESC, params, true, ResJo.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * Here type is a String, unlike the int type in PublicBelongTask, and it stays null if
         * unset.
         */
        @QueryParam(key = "type")
        public String type;
    }

    public static class ResJo extends AppServerResJO {
    }

}
