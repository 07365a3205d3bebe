package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.data.GatherHoneyTask;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

/**
 * GET to CommonDataServerUrl.GET_CURRENT_TASK_INFO: the user's current task. The app asks for it
 * without a callback (on coming to the front); as post-processor the task hands the reply's task to
 * AppHelper, which the gather-honey statistics (KartorHoneyStatistics) read.
 */
public class GetCurrentTaskInfoTask extends AppServerRequest<GetCurrentTaskInfoTask.QueryParams, Void, GetCurrentTaskInfoTask.ResJO>
        implements ResponsePostProcessor<GetCurrentTaskInfoTask.QueryParams, Void, GetCurrentTaskInfoTask.ResJO> {

    public GetCurrentTaskInfoTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.GET_CURRENT_TASK_INFO, params, true, ResJO.class, callback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) throws Throwable {
        if (response.result != null) {
            AppHelper.getInstance().setGatherHoneyTask(response.result);
        }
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
        public GatherHoneyTask result;
    }
}
