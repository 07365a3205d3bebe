/*
 * Describes the VERIFY_PASSWORD call for the AppServerTask base: the user and session go in the
 * annotated QueryParams, and the reply is read as a plain AppServerResJO. The base class obtains
 * the address from getUrl.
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
 * POST to UserAppServerUrl.VERIFY_PASSWORD.
 */
public class VerifyPasswordTask extends AppServerTask<VerifyPasswordTask.QueryParams, AppServerResJO> {

    @Override
    public String getUrl() {
        // Returns the static field's current value on every call, not a value fixed at
        // construction.
        return UserAppServerUrl.VERIFY_PASSWORD;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        public String password;
    }

}
