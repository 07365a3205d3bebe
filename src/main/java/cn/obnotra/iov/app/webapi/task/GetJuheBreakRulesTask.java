/*
 * Builds the query for a violation lookup from BreakRulesQueryBean. It passes false to
 * AppServerRequest where the other tasks of this package pass true. Only the annotated fields
 * become query parameters. The four isNeed flags carry no QueryParam and stay on the bean. The
 * reply is parsed into ResJO, which does not extend AppServerResJO, and holds its violations as an
 * array of BreakRulesItemData.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.AppCrawlerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of the traffic violations of any car (plate and the numbers the city asks for) from the
 * crawler service. Its reply is not an app-server envelope: resultcode "200" is success, reason
 * the failure text.
 */
public class GetJuheBreakRulesTask extends AppServerRequest<GetJuheBreakRulesTask.BreakRulesQueryBean, Void, GetJuheBreakRulesTask.ResJO> {

    public GetJuheBreakRulesTask(BreakRulesQueryBean params, AppServerTaskCallback<BreakRulesQueryBean, Void, ResJO> callback) {
        super(Request.Method.GET, AppCrawlerUrl.CUSTOM_QUERY_BREAK_RULE, params, false, ResJO.class, callback);
    }

    public static class BreakRulesQueryBean {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "searchtype")
        public String searchtype;
        @QueryParam(key = "city")
        public String city;
        @QueryParam(key = "hphm")
        public String hphm;
        @QueryParam(key = "classno")
        public String classno;
        @QueryParam(key = "engineno")
        public String engineno;
        @QueryParam(key = "registno")
        public String registno;
        @QueryParam(key = "verify")
        public String verify;
        /**
         * These four flags carry no QueryParam, so they are not sent with the request.
         */
        public boolean isNeedClassNo;
        public boolean isNeedEngineNo;
        public boolean isNeedRegistNo;
        public boolean isNeedVerifyNo;
    }

    public static class BreakRulesItemData {
        /**
         * Every field is a string, points and fine included, so any arithmetic needs parsing
         * first.
         */
        public String date;
        public String fen;
        public String money;
        public String area;
        public String act;
        public String handled;
    }

    public static class ResJO {
        public String resultcode;
        public String reason;
        public Result result;

        public static class Result {
            /**
             * An array here, not an ArrayList as in the other tasks.
             */
            public BreakRulesItemData[] lists;
        }
    }
}
