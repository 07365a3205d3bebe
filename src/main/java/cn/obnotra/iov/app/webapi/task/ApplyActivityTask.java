/*
 * Posts an activity application to DiscoveryServerUrl.APPLY_ACTIVITY: the body names the activity,
 * the car, a phone number, a greeting and the applicant's position, while user and session go as
 * query parameters.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to DiscoveryServerUrl.APPLY_ACTIVITY. The reply is parsed into AppServerResJO.
 */
public class ApplyActivityTask extends AppServerRequest<ApplyActivityTask.QueryParams, ApplyActivityTask.BodyJO, AppServerResJO> {

    public ApplyActivityTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, DiscoveryServerUrl.APPLY_ACTIVITY, params, true, body, AppServerResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * The activity id is a long here, as in the activity cancel tasks, while topic ids in this
         * package are strings.
         */
        public long actid;
        public String cid;
        public String phone;
        public String greeting;
        /**
         * Position is two primitive doubles; one left unset holds 0.0, which is still a value and
         * not an absence.
         */
        public double lat;
        public double lng;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
