/*
 * Posts to the track rename URL with the session in the query and a body holding the track id, the
 * new name and an int track type, and reads the reply as plain AppServerResJO. None of the body
 * fields carries SerializedName, so each keeps its Java name as its JSON key.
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
 * POST to CarAppServerUrl.EDIT_TRACK_NAME. The reply is parsed into AppServerResJO.
 */
public class EditTrackNameTask extends AppServerRequest<EditTrackNameTask.QueryParams, EditTrackNameTask.BodyJO, AppServerResJO> {

    public EditTrackNameTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, CarAppServerUrl.EDIT_TRACK_NAME, params, true, body, AppServerResJO.class, callback);
    }

    public static class BodyJO {
        public String trackId;
        public String trackName;
        /**
         * Because an int cannot be null, 0 is sent when this is unset.
         */
        public int trackType;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
