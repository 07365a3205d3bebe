package cn.obnotra.iov.app.webapi.task;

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
 * GET to CommonDataServerUrl.GET_JUHE_BREAK_RULES. The reply is parsed into ResJO.
 */
public class GetJuheBreakRulesTask extends AppServerRequest<GetJuheBreakRulesTask.QueryParams, Void, GetJuheBreakRulesTask.ResJO> {

    public GetJuheBreakRulesTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.GET_JUHE_BREAK_RULES, params, true, ResJO.class, callback);
    }

    public static class BreakRulesItemData {
        public String date;
        public String fen;
        public String money;
        public String area;
        public String act;
        public String handled;
    }

    public static class BreakRulesQueryBean {
    }

    public static class ResJO extends AppServerResJO {
        public String resultcode;
        public Result result;
        public String reason;

        public static class Result {
            public String lists;
        }
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "searchtype")
        public String searchtype;
        @QueryParam(key = "querybean")
        public BreakRulesQueryBean queryBean;
    }
}
