/*
 * Describes a call to the VERIFY_VERIFY_V420 address for the AppServerTask base. Its query fields
 * carry the user, the session, a mobile number, a verify string and an int reqtype, and the reply
 * is read as a plain AppServerResJO.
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
 * GET to UserAppServerUrl.VERIFY_VERIFY_V420.
 */
public class VerifyVerifyV420Task extends AppServerTask<VerifyVerifyV420Task.QueryParams, AppServerResJO> {

    @Override
    public String getUrl() {
        // Read on each call, so it follows the field's current value.
        return UserAppServerUrl.VERIFY_VERIFY_V420;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "mobile")
        public String mobile;
        @QueryParam(key = "verify")
        public String verify;
        @QueryParam(key = "reqtype")
        public int reqtype;
    }

}
