/*
 * Registers an account from a mobile number, a verification code and a nickname, and gets back
 * uid, sid, mobile and kartor. The query type is Void, so there is no QueryParams class and the
 * request sends no uid or sid of its own.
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
 * POST to UserAppServerUrl.REGISTER_BY_VALIDATION_CODE. The reply is parsed into ResJO.
 */
public class RegisterByValidationTask extends AppServerRequest<Void, RegisterByValidationTask.ReqBodyJO, RegisterByValidationTask.ResJO> {

    /**
     * params can only be null, because Void has no other value.
     */
    public RegisterByValidationTask(Void params, ReqBodyJO body, AppServerTaskCallback<Void, ReqBodyJO, ResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.REGISTER_BY_VALIDATION_CODE, params, true, body, ResJO.class, callback);
    }

    public static class ReqBodyJO {
        public String mobile;
        public String verify;
        public String nickname;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * uid and sid match the query keys that the QueryParams of the other tasks send.
             */
            public String uid;
            public String kartor;
            public String sid;
            public String mobile;
        }
    }
}
