/*
 * Posts to the track delete URL with the session values in the query and a body that names a
 * track, a car and a type. The reply is read into plain AppServerResJO, so the callback gets only
 * the base result fields.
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
 * POST to CarAppServerUrl.DEL_TRACK. The reply is parsed into AppServerResJO.
 */
public class DeleteTrackTask extends AppServerRequest<DeleteTrackTask.QueryParams, DeleteTrackTask.BodyJO, AppServerResJO> {

    public DeleteTrackTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, CarAppServerUrl.DEL_TRACK, params, true, body, AppServerResJO.class, callback);
    }

    public static class BodyJO {
        public String traceId;
        public String cid;
        /**
         * Because this is an int, a body built without setting it still sends 0 rather than
         * leaving the key out.
         */
        public int type;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
