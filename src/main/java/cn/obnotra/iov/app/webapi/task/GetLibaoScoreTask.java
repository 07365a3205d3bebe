/*
 * Declares a request on the AppServerTask base whose only override is getUrl, returning
 * UserAppServerUrl.GET_LIBAO_SCORE. The query carries uid and sid. ResJO adds no fields to
 * AppServerResJO, so only what the base reply type holds is parsed.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to UserAppServerUrl.GET_LIBAO_SCORE.
 */
public class GetLibaoScoreTask extends AppServerTask<GetLibaoScoreTask.QueryParams, GetLibaoScoreTask.ResJO> {

    @Override
    public String getUrl() {
        // The URL is a fixed constant; no query value changes it.
        return UserAppServerUrl.GET_LIBAO_SCORE;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
    }

}
