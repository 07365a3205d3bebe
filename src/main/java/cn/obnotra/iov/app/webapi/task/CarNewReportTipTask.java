/*
 * Sends a GET for one car's report tip and hands the reply to the callback, with the tip data in
 * result. The request has no body, so the body type is Void and the constructor leaves out the
 * body argument. The car is picked by the cid query key alongside uid and sid.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.app.report.bean.ReportTipData;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to CarAppServerUrl.CAR_REPORT_TIP. The reply is parsed into ResJO.
 */
public class CarNewReportTipTask extends AppServerRequest<CarNewReportTipTask.QueryParams, Void, CarNewReportTipTask.ResJO> {

    /**
     * Uses the parent constructor without a body argument, which matches the Void body type.
     */
    public CarNewReportTipTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.CAR_REPORT_TIP, params, true, ResJO.class, callback);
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
         * The tip data read as ReportTipData; null when the reply carries no result.
         */
        public ReportTipData result;
    }
}
