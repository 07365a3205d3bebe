/*
 * Sends a POST that carries one crash record, made of a code, a car, a car time, a crash type and
 * a din, and hands the parsed reply to the callback. The caller builds QueryParams and a BodyJO,
 * then passes both with the callback into the constructor; the task keeps no other state. On
 * success the reply's result holds a single url string.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to CarAppServerUrl.FAULT_PLAYBACK_WRONG_REPORT. The reply is parsed into ResJO.
 */
public class CarCrashWrongReportTask extends AppServerRequest<CarCrashWrongReportTask.QueryParams, CarCrashWrongReportTask.BodyJO, CarCrashWrongReportTask.ResJO> {

    /**
     * Every part of the request is fixed here; ResJO.class tells the parent which type the reply
     * is read into.
     */
    public CarCrashWrongReportTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, CarAppServerUrl.FAULT_PLAYBACK_WRONG_REPORT, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        public String code;
        /**
         * Gson writes this field under the JSON name cid, not carId.
         */
        @SerializedName("cid")
        public String carId;
        public long cartime;
        public int crashType;
        public String din;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Gson leaves this null when the reply has no result member, so check it before reading
         * url.
         */
        public Result result;

        public static class Result {
            public String url;
        }
    }
}
