package cn.obnotra.iov.app.webapi.task;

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
 * GET to CarAppServerUrl.UPDATE_CAR_V49. The reply is parsed into ResJO.
 */
public class UpdateDayReportNotifyTask extends AppServerRequest<UpdateDayReportNotifyTask.QueryParams, Void, UpdateDayReportNotifyTask.ResJO> {

    public UpdateDayReportNotifyTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.UPDATE_CAR_V49, params, true, ResJO.class, callback);
    }

    public static class BodyJO {
        public String cid;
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

    public static class ResJO extends AppServerResJO {
        public String result;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
