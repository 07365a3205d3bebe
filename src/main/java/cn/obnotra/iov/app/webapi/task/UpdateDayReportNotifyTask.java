/*
 * Uses the same UPDATE_CAR_V49 address as UpdateCarNewTask, but with its own wider body class and
 * a ResJO reply type, with user and session as query keys.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST to UPDATE_CAR_V49 with the car details the day report reminds of (mileage, maintenance,
 * annual inspection, insurance). Only the fields set are sent.
 */
public class UpdateDayReportNotifyTask extends AppServerRequest<UpdateDayReportNotifyTask.QueryParams, UpdateDayReportNotifyTask.BodyJO, UpdateDayReportNotifyTask.ResJO> {

    public UpdateDayReportNotifyTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, CarAppServerUrl.UPDATE_CAR_V49, params, true, body, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    /**
     * Every field is a String, so mileage figures and dates are sent as text and are not checked
     * here; a field the caller leaves unset stays null.
     */
    public static class BodyJO {
        public String cid;
        /**
         * opt is carried as text like the others, and it has no default value here.
         */
        public String opt;
        public String mile;
        public String mmile;
        public String mlast;
        public String lastmiletime;
        public String register;
        public String nsexpiretime;
        public String nsthistime;
        public String bxlasttime;
        public String insurance;
        public String bxcity;
        public String bxcitycode;
        public String bxexpiretime;
    }

    /**
     * Empty subclass, so the callback sees only the common fields, but under a type of its own.
     */
    public static class ResJO extends AppServerResJO {
    }
}
