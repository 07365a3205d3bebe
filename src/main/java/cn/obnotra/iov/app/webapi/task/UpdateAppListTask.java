/*
 * Posts a car id and a list of app ids to the app open server's UPDATE_APP_LIST address, with user
 * and session as query keys; the reply is the plain AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.ApplicationOpenServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to ApplicationOpenServerUrl.UPDATE_APP_LIST.
 */
public class UpdateAppListTask extends AppServerRequest<UpdateAppListTask.QueryParams, UpdateAppListTask.BodyJO, AppServerResJO> {

    public UpdateAppListTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, ApplicationOpenServerUrl.UPDATE_APP_LIST, params, true, body, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    /**
     * The apps of the car, in the order the user arranged them.
     */
    public static class BodyJO {
        public String cid;
        /**
         * The ids go out as a JSON array in the ArrayList's order, so reordering the list changes
         * what the server receives. The key is appid, singular, though it holds many ids.
         */
        public ArrayList<String> appid;
    }
}
