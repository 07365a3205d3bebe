/*
 * Unlike the tasks built on AppServerRequest, this one extends AppServerTask and supplies only its
 * URL through getUrl. The query carries uid, sid, the mobile number and a reqtype int. Result has
 * no fields, so only the common envelope of the reply is kept.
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
 * GET to UserAppServerUrl.GET_VALIDATION_CODE.
 */
public class GetInvalidationTask extends AppServerTask<GetInvalidationTask.QueryParams, GetInvalidationTask.ResJO> {

    @Override
    public String getUrl() {
        return UserAppServerUrl.GET_VALIDATION_CODE;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "mobile")
        public String mobile;
        /**
         * A primitive int, so an unset reqtype is 0 in the object.
         */
        @QueryParam(key = "reqtype")
        public int reqtype;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
        }
    }

}
