/*
 * Builds the POST that logs in with a username and a password sent in the JSON body. The query
 * type is Void, so no query fields are sent. The reply's result gives a sid and a uid, under the
 * same names the other tasks use as query keys, along with mobile and kartor.
 */
package cn.obnotra.iov.app.webapi.task;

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
 * POST to UserAppServerUrl.LOGIN. The reply is parsed into ResJO.
 */
public class LoginTask extends AppServerRequest<Void, LoginTask.BodyJO, LoginTask.ResJO> {

    public LoginTask(Void params, BodyJO body, AppServerTaskCallback<Void, BodyJO, ResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.LOGIN, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        public String username;
        public String password;
    }

    /**
     * The result has the same fields as the code-login reply, but it is a separate class.
     */
    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String sid;
            public String uid;
            public String mobile;
            public String kartor;
        }
    }
}
