/*
 * Requests a car's reports over a time span. QueryParams carries uid, sid, cid and the two bounds,
 * and the constructor fixes GET and CAR_REPORT. The callback receives one ReportDataBean in
 * ResJO.result.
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
 * GET to CarAppServerUrl.CAR_REPORT: the day reports of a car from start to end (seconds). The
 * reply is parsed into ResJO.
 */
public class GetCarReportTask extends AppServerRequest<GetCarReportTask.QueryParams, Void, GetCarReportTask.ResJO> {

    public GetCarReportTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.CAR_REPORT, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        /**
         * start and end are long primitives, so an unset bound is 0 rather than null. With both in
         * seconds, a span of one whole day gives end - start = 86400.
         */
        @QueryParam(key = "start")
        public long start;
        @QueryParam(key = "end")
        public long end;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * This is a single ReportDataBean, not a list. GetCarReportTodayTask returns only its
         * nested DayReport.
         */
        public ReportDataBean result;
    }
}
