/*
 * Sends a car id and a total-right number as a POST body to the SET_TOTAL_RIGHT address, with the
 * user and session ids as query keys, and hands the generic AppServerResJO reply to the callback.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to CarAppServerUrl.SET_TOTAL_RIGHT. The reply is parsed into AppServerResJO.
 */
public class SetTotalRightTask extends AppServerRequest<SetTotalRightTask.QueryParams, SetTotalRightTask.BodyJO, AppServerResJO> {

    public SetTotalRightTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        // Method, address and reply class are fixed here, so a caller only chooses the params, the
        // body and the callback.
        super(Request.Method.POST, CarAppServerUrl.SET_TOTAL_RIGHT, params, true, body, AppServerResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * Gson writes carId under the JSON name cid; totalRight keeps its Java name.
         */
        @SerializedName("cid")
        public String carId;
        public int totalRight;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
