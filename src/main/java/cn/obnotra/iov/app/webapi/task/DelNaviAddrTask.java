/*
 * Posts a car id, an address id and a type to remove one saved navigation address, then passes the
 * shared reply to the callback. The query carries only uid and sid.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST that removes a saved navigation address of a car.
 */
public class DelNaviAddrTask extends AppServerRequest<DelNaviAddrTask.QueryParams, DelNaviAddrTask.BodyJO, AppServerResJO> {

    public DelNaviAddrTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, CarAppServerUrl.DEL_NAVI_ADDR, params, true, body, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        public String cid;
        /**
         * id is a long and type an int; both are primitives, so an unset one holds 0 rather than
         * null.
         */
        public long id;
        public int type;
    }
}
