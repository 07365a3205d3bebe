/*
 * Sends a GET to UPDATE_APP_RED_DOT that names a car (cid) and an app (app_id) besides the user
 * and session ids. There is no body, and the reply carries only the common AppServerResJO fields.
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
 * GET to ApplicationOpenServerUrl.UPDATE_APP_RED_DOT. The reply is parsed into ResJO.
 */
public class UpdateAppRedDotTask extends AppServerRequest<UpdateAppRedDotTask.QueryParams, Void, UpdateAppRedDotTask.ResJO> {

    public UpdateAppRedDotTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        // The Void body type means the bodiless constructor is used, so the request carries no
        // body.
        super(Request.Method.GET, ApplicationOpenServerUrl.UPDATE_APP_RED_DOT, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        @QueryParam(key = "app_id")
        public String app_id;
    }

    public static class ResJO extends AppServerResJO {
    }
}
