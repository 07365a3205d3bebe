/*
 * Posts a signature, a signed content map and an app key to UserAppServerUrl.ACCESS_KARTOR and
 * reads back a session id, mobile number, user id and a kartor value. It has no query parameters,
 * so its params type is Void and the only value that can be passed is null.
 */
package cn.obnotra.iov.app.webapi.task;

import java.util.HashMap;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to UserAppServerUrl.ACCESS_KARTOR. The reply is parsed into ResJO.
 */
public class AccessKartorTask extends AppServerRequest<Void, AccessKartorTask.BodyJO, AccessKartorTask.ResJO> {

    public AccessKartorTask(Void params, BodyJO body, AppServerTaskCallback<Void, BodyJO, ResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.ACCESS_KARTOR, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        public String signature;
        /**
         * The wildcard lets the map carry values of any type under string keys.
         */
        public HashMap<String, ?> contentSign;
        public String appKey;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Session and user ids read from this result are the same kind of values the other tasks
         * send as sid and uid.
         */
        public Result result;

        public static class Result {
            public String sid;
            public String mobile;
            public String uid;
            public String kartor;
        }
    }
}
