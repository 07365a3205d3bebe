/*
 * Builds the POST that logs in with a mobile number and a verification code. The query type is
 * Void, so no uid or sid query fields are sent. On success the result carries a uid and a sid,
 * named like the query keys the other tasks send, along with the mobile number and kartor.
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
 * POST to UserAppServerUrl.LOGIN_BY_VALIDATION_CODE. The reply is parsed into ResJO.
 */
public class LoginByValidationTask extends AppServerRequest<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO> {

    public LoginByValidationTask(Void params, BodyJO body, AppServerTaskCallback<Void, BodyJO, ResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.LOGIN_BY_VALIDATION_CODE, params, true, body, ResJO.class, callback);
    }

    /**
     * The whole login input is these two strings in the JSON body.
     */
    public static class BodyJO {
        public String mobile;
        public String verify;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String uid;
            public String mobile;
            public String kartor;
            public String sid;
        }
    }
}
