/*
 * Posts an order id together with the int cnf. The reply is read only as the base AppServerResJO,
 * since no subclass is declared for it.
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
 * POST to PublicAppServerUrl.PUBLIC_SERVICE_CONFIRM. The reply is parsed into AppServerResJO.
 */
public class PublicServiceConfirmTask extends AppServerRequest<PublicServiceConfirmTask.QueryParams, PublicServiceConfirmTask.BodyJO, AppServerResJO> {

    /**
     * The result class is AppServerResJO itself, so the callback's third type parameter must also
     * be that base type.
     */
    public PublicServiceConfirmTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, PublicAppServerUrl.PUBLIC_SERVICE_CONFIRM, params, true, body, AppServerResJO.class, callback);
    }

    public static class BodyJO {
        public String orderid;
        /**
         * Holds 0 unless the caller sets it, so an unset value cannot be told apart from an
         * explicit 0.
         */
        public int cnf;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
