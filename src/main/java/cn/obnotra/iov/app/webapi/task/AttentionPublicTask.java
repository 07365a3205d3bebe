/*
 * Posts a merchant id, a group type, an attention value and an optional authorize flag to
 * PublicAppServerUrl.ATTENTION_PUBLIC. The reply's result gives back the public account's name,
 * its merchant id, a group id and a URL; user and session go as query parameters.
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
 * POST to PublicAppServerUrl.ATTENTION_PUBLIC. The reply is parsed into ResJO.
 */
public class AttentionPublicTask extends AppServerRequest<AttentionPublicTask.QueryParams, AttentionPublicTask.BodyJO, AttentionPublicTask.ResJO> {

    public AttentionPublicTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, PublicAppServerUrl.ATTENTION_PUBLIC, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        public String merchantid;
        public String grouptype;
        public String attention;
        /**
         * A boxed Integer, so it can be left null to carry no value, where an int would always
         * hold a number.
         */
        public Integer authorize;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        /**
         * Fields of the reply's result object, all kept as strings, including gid and url.
         */
        public static class Result {
            public String publicname;
            public String merchantid;
            public String gid;
            public String url;
        }
    }
}
