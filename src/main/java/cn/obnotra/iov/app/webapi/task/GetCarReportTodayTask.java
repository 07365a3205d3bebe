/*
 * Asks for the current day's report of one car. QueryParams names the car by cid besides uid and
 * sid and carries no time bounds. The callback gets ResJO.result typed as
 * ReportDataBean.DayReport.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.report.bean.ReportDataBean;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET to CarAppServerUrl.CAR_REPORT_TODAY: today's report of a car, none while it has none. The
 * reply is parsed into ResJO.
 */
public class GetCarReportTodayTask extends AppServerRequest<GetCarReportTodayTask.QueryParams, Void, GetCarReportTodayTask.ResJO> {

    public GetCarReportTodayTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.CAR_REPORT_TODAY, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * This is typed as the nested DayReport, not the whole ReportDataBean that
         * GetCarReportTask returns. It stays null when not set, so callers must check it before
         * use.
         */
        public ReportDataBean.DayReport result;
    }
}
