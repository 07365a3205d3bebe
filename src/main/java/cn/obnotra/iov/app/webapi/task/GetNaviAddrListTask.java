/*
 * Fetches the user's saved navigation addresses with a GET whose query carries the user, session
 * and cid values. A caller fills QueryParams and passes them with a callback to the constructor.
 * The callback then reads home, company, the common and recommend lists and maxNum from
 * ResJO.result.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to CarAppServerUrl.GET_NAVI_ADDR_LIST. The reply is parsed into ResJO.
 */
public class GetNaviAddrListTask extends AppServerRequest<GetNaviAddrListTask.QueryParams, Void, GetNaviAddrListTask.ResJO> {

    public GetNaviAddrListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        // No request body is given: the body type parameter is Void, so the annotated QueryParams
        // fields are all the request carries besides the URL.
        super(Request.Method.GET, CarAppServerUrl.GET_NAVI_ADDR_LIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String cid;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public NaviAddrInfo home;
            public ArrayList<NaviAddrInfo> recommend;
            public int maxNum;
            public ArrayList<NaviAddrInfo> common;
            public NaviAddrInfo company;
        }
    }
}
