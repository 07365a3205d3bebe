/*
 * Fetches by GET the profile of one public account by merchant id. The profile holds names,
 * organization, description, logo, a photo array, a group id and several int flags. Fields are
 * bound straight from the reply with no helper methods, so callers read and interpret the flags
 * themselves.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.PublicAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to PublicAppServerUrl.GET_PUBLIC_INFO. The reply is parsed into ResJO.
 */
public class GetPublicInfoTask extends AppServerRequest<GetPublicInfoTask.QueryParams, Void, GetPublicInfoTask.ResJO> {

    public GetPublicInfoTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, PublicAppServerUrl.GET_PUBLIC_INFO, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "merchantid")
        public String merchantId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String gid;
            /**
             * force and isForce are separate ints. Both stay 0 when not set, and nothing in this
             * class links one to the other.
             */
            public int force;
            public String organization;
            public int isForce;
            public int notification;
            public String publicname;
            public String publicNo;
            public int isDefault;
            public String des;
            public String authUrl;
            public String attention;
            public int ptype;
            /**
             * photo is a plain String array, unlike the ArrayList fields the other tasks use, so
             * code that reads it must use array access and length.
             */
            public String[] photo;
            public String logo;
        }
    }
}
