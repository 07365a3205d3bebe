/*
 * Posts a group id and a list of RequestMembers to GroupAppServerUrl.ADD_CARS_GROUP, with user and
 * session as query parameters, and reads the reply as the plain envelope.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.bean.RequestMembers;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to GroupAppServerUrl.ADD_CARS_GROUP. The reply is parsed into AppServerResJO.
 */
public class AddCarsGroupTask extends AppServerRequest<AddCarsGroupTask.QueryParams, AddCarsGroupTask.Body, AppServerResJO> {

    public AddCarsGroupTask(QueryParams params, Body body, AppServerTaskCallback<QueryParams, Body, AppServerResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.ADD_CARS_GROUP, params, true, body, AppServerResJO.class, callback);
    }

    public static class Body {
        /**
         * Gson's SerializedName writes groupId under the JSON name gid.
         */
        @SerializedName("gid")
        public String groupId;
        /**
         * Goes out as a JSON array under the key cids, one object per RequestMembers entry, in
         * list order.
         */
        public ArrayList<RequestMembers> cids;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
