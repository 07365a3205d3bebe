/*
 * Sends one car id in a POST body, with uid and sid as query values. The reply is read as the
 * shared AppServerResJO, with no extra fields.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to CarAppServerUrl.DELETE_CAR. The reply is parsed into AppServerResJO.
 */
public class DeleteCarTask extends AppServerRequest<DeleteCarTask.QueryParams, DeleteCarTask.BodyJO, AppServerResJO> {

    public DeleteCarTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, CarAppServerUrl.DELETE_CAR, params, true, body, AppServerResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * The field itself is named cid, while some other tasks map carId onto cid with
         * SerializedName.
         */
        public String cid;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
