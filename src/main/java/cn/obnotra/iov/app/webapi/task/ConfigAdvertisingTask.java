/*
 * Sends a POST with a body that has no fields, and reads advertising data back from result.data.
 * The caller must still build a BodyJO, because the constructor takes one and passes it on to the
 * parent.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.customized.data.AdvertisingData;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to CommonDataServerUrl.CONFIG_AD. The reply is parsed into ResJO.
 */
public class ConfigAdvertisingTask extends AppServerRequest<ConfigAdvertisingTask.QueryParams, ConfigAdvertisingTask.BodyJO, ConfigAdvertisingTask.ResJO> {

    public ConfigAdvertisingTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, CommonDataServerUrl.CONFIG_AD, params, true, body, ResJO.class, callback);
    }

    /**
     * Has no fields; an instance only fills the body slot of the request.
     */
    public static class BodyJO {
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * Null when the reply has no data member, and result itself is null when that member
             * is missing.
             */
            public AdvertisingData data;
        }
    }
}
