/*
 * Requests the car report configuration with the user's uid and sid. As the request's
 * ResponsePostProcessor, process writes the result part to SharedPreferencesUtils and then returns
 * the reply unchanged. The task keeps only the application context, so process can use it without
 * holding on to the Context the caller passed.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.bean.ReportConfigData;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

/**
 * GET of the car report configuration (medals, events, plans, warnings). As post-processor the task stores it locally (SharedPreferencesUtils), where the
 * screens read it; the app refreshes it at start.
 */
public class GetKartorReportConfigDataTask extends AppServerRequest<GetKartorReportConfigDataTask.QueryParams, Void, GetKartorReportConfigDataTask.ResJO>
        implements ResponsePostProcessor<GetKartorReportConfigDataTask.QueryParams, Void, GetKartorReportConfigDataTask.ResJO> {

    private final Context mContext;

    public GetKartorReportConfigDataTask(Context context, QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.CAR_REPORT_CONFIG, params, true, ResJO.class, callback);
        // getApplicationContext keeps the task from holding a shorter-lived Context, such as an
        // Activity, for as long as the request lives.
        mContext = context.getApplicationContext();
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) throws Throwable {
        // A reply without result leaves the stored configuration untouched rather than writing
        // null over it.
        if (response.result != null) {
            SharedPreferencesUtils.saveKartorRePortData(mContext, response.result);
        }
        // The same object is returned, so whatever comes after process sees exactly what was
        // parsed.
        return response;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public ReportConfigData result;
    }
}
