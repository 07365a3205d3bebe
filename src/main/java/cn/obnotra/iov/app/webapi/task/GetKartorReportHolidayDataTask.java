/*
 * Requests the holidays used by the car report with the user's uid and sid. As the request's
 * ResponsePostProcessor, process writes the result part through
 * SharedPreferencesUtils.saveKartorRePortHoldayData and returns the reply unchanged. Only the
 * application context is kept, so process can use it without holding on to the caller's Context.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.bean.ReportHolidayData;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

/**
 * GET of the holidays the car report marks. As post-processor the task stores it locally (SharedPreferencesUtils), where the
 * screens read it; the app refreshes it at start.
 */
public class GetKartorReportHolidayDataTask extends AppServerRequest<GetKartorReportHolidayDataTask.QueryParams, Void, GetKartorReportHolidayDataTask.ResJO>
        implements ResponsePostProcessor<GetKartorReportHolidayDataTask.QueryParams, Void, GetKartorReportHolidayDataTask.ResJO> {

    private final Context mContext;

    public GetKartorReportHolidayDataTask(Context context, QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.CAR_REPORT_HOLIDAY, params, true, ResJO.class, callback);
        // getApplicationContext keeps the task from holding a shorter-lived Context, such as an
        // Activity, for as long as the request lives.
        mContext = context.getApplicationContext();
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) throws Throwable {
        // A reply without result leaves the stored holiday data untouched rather than writing null
        // over it.
        if (response.result != null) {
            SharedPreferencesUtils.saveKartorRePortHoldayData(mContext, response.result);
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
        public ReportHolidayData result;
    }
}
