/*
 * Gives AppServerTask the report endpoint through getUrl, and defines a uid/sid query and a body
 * of app and device fields. The AppServerTask base class builds and sends the request.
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
 * POST to UserAppServerUrl.REPORT_APP_INFO.
 */
public class ReportAppInfoTask extends AppServerTask<ReportAppInfoTask.QueryParams, AppServerResJO> {

    @Override
    public String getUrl() {
        return UserAppServerUrl.REPORT_APP_INFO;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        public String appid;
        /**
         * os is an int, so it holds 0 when unset, while the String fields stay null.
         */
        public int os;
        public String ver;
        public String osver;
        public String model;
        public String mobile;
        public String kartor;
        public String isnotifyopen;
    }

}
