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
public class UpdateAndRequestTipTask extends AppServerRequest<UpdateAndRequestTipTask.QueryParams, Void, UpdateAndRequestTipTask.ResJO> {

    public UpdateAndRequestTipTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.UPDATE_CAR_V49, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "isrefreshreport")
        public boolean isRefreshReport;
        @QueryParam(key = "bodyjo")
        public UpdateDayReportNotifyTask.BodyJO bodyJO;
    }

    public static class ResJO extends AppServerResJO {
    }
}
