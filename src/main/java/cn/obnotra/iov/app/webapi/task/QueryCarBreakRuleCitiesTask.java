package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to CarAppServerUrl.QUERY_BREAK_RULE_CITIES_V37. The reply is parsed into ResJO; its result is
 * the object keyed by province code that BreakRulesCustomQueryChooseCityActivity parses from its
 * text (each province with its name and its cities).
 */
public class QueryCarBreakRuleCitiesTask extends AppServerRequest<Void, Void, QueryCarBreakRuleCitiesTask.ResJO> {

    public QueryCarBreakRuleCitiesTask(Void params, AppServerTaskCallback<Void, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.QUERY_BREAK_RULE_CITIES_V37, params, true, ResJO.class, callback);
    }

    public static class ResJO extends AppServerResJO {
        public JsonObject result;
    }
}
