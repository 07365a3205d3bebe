/*
 * Posts one navigation address of a car to CarAppServerUrl.ADD_NAVI_ADDR. The body names the car,
 * the kind of address, whether it was recommended and the NaviAddrInfo itself, while user and
 * session go as query parameters.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST that saves a navigation address of a car: type 0 home, 1 company, 2 common; recommend 1
 * when it was picked from the recommended ones.
 */
public class AddNaviAddrTask extends AppServerRequest<AddNaviAddrTask.QueryParams, AddNaviAddrTask.BodyJO, AppServerResJO> {

    public AddNaviAddrTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, CarAppServerUrl.ADD_NAVI_ADDR, params, true, body, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        public String cid;
        public int type;
        public int recommend;
        /**
         * Nested in the JSON body as an object built from NaviAddrInfo's own fields.
         */
        public NaviAddrInfo addr;
    }
}
