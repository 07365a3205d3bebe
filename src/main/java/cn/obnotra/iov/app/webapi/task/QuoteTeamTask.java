/*
 * Posts a gid to the team-out endpoint and also acts as a ResponsePostProcessor on the reply path.
 * The parsed ResJO adds no fields to AppServerResJO and passes through process unchanged, so the
 * callback gets exactly what was parsed.
 */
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
 * POST to UserAppServerUrl.TEAM_OUT: the user leaves the team of circle gid.
 */
public class QuoteTeamTask extends AppServerRequest<QuoteTeamTask.QueryParams, QuoteTeamTask.Body, QuoteTeamTask.ResJO> implements ResponsePostProcessor<QuoteTeamTask.QueryParams, QuoteTeamTask.Body, QuoteTeamTask.ResJO> {

    public QuoteTeamTask(QueryParams params, Body body, AppServerTaskCallback<QueryParams, Body, ResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.TEAM_OUT, params, true, body, ResJO.class, callback);
    }

    /**
     * Runs on the network thread before the reply is delivered.
     */
    @Override
    public ResJO process(EnhancedRequest<QuoteTeamTask.QueryParams, QuoteTeamTask.Body, QuoteTeamTask.ResJO> request, ResJO response) throws Throwable {
        // Returns the same object it was given. Any step that changes or checks the reply before
        // the callback sees it would go here.
        return response;
    }

    @Override
    public boolean throwProcessError() {
        // Is false for every request. process itself cannot throw, since it only returns its
        // input.
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class Body {
        /**
         * The only body field. It is sent under its Java name, gid.
         */
        public String gid;
    }

    public static class ResJO extends AppServerResJO {
    }

}
