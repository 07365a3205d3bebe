/*
 * Builds the POST that sets the notification setting for a public chat. The merchant id and an int
 * setting go in the body, and user and session go in the query. The callback receives the plain
 * AppServerResJO with no payload.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.PublicAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to PublicAppServerUrl.MODIFY_PUBLIC_CHAT_NOTIFICATION. The reply is parsed into AppServerResJO.
 */
public class ModifyPublicChatNotificationTask extends AppServerRequest<ModifyPublicChatNotificationTask.QueryParams, ModifyPublicChatNotificationTask.BodyJO, AppServerResJO> {

    public ModifyPublicChatNotificationTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, PublicAppServerUrl.MODIFY_PUBLIC_CHAT_NOTIFICATION, params, true, body, AppServerResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * The annotation maps the Java name merchantId to the JSON key merchantid.
         */
        @SerializedName("merchantid")
        public String merchantId;
        /**
         * This is a primitive int, so when it is left unset it is sent as 0.
         */
        public int notification;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
