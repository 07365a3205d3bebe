/*
 * Builds the POST that sends a car id and two picture addresses to UPLOAD_DRIVING_LICENSE. The
 * user and session go in the query fields, and the reply is read as a plain AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST to UPLOAD_DRIVING_LICENSE: the addresses of the uploaded pictures of a car's driving
 * license (original and copy).
 */
public class uploadDrivingLicenseTask extends AppServerRequest<uploadDrivingLicenseTask.QueryParams, uploadDrivingLicenseTask.BodyJO, AppServerResJO> {

    public uploadDrivingLicenseTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        // The address is captured when the task is constructed; only the params, the body and the
        // callback vary.
        super(Request.Method.POST, CarAppServerUrl.UPLOAD_DRIVING_LICENSE, params, true, body, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        /**
         * The body fields use no SerializedName, so their JSON names match the field names as
         * written. Strings left null stay null.
         */
        public String cid;
        public String original;
        public String copy;
    }
}
