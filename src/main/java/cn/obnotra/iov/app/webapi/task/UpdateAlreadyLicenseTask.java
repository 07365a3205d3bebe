/*
 * Posts a car id, a licence validity flag and the licence expire and replace times to the user
 * server's UPDATE_USER_DRIVER_LICENSE address. User and session go as query keys, and the reply is
 * the plain AppServerResJO.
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
 * POST to UserAppServerUrl.UPDATE_USER_DRIVER_LICENSE.
 */
public class UpdateAlreadyLicenseTask extends AppServerRequest<UpdateAlreadyLicenseTask.QueryParams, UpdateAlreadyLicenseTask.BodyJO, AppServerResJO> {

    public UpdateAlreadyLicenseTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.UPDATE_USER_DRIVER_LICENSE, params, true, body, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        public String carid;
        /**
         * All three licence fields are strings, so this code applies no format or range check; the
         * text the caller sets is sent as it is.
         */
        public String is_license_valid;
        public String license_expire_time;
        public String license_replace_time;
    }

}
