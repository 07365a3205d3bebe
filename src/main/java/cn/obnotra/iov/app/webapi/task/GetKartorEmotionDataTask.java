package cn.obnotra.iov.app.webapi.task;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

/**
 * GET of the dynamic emotions (a static JSON file of the app view host, without app-server envelope). As post-processor the task stores it locally (SharedPreferencesUtils), where the
 * screens read it; the app refreshes it at start.
 */
public class GetKartorEmotionDataTask extends AppServerRequest<GetKartorEmotionDataTask.QueryParams, Void, GetKartorEmotionDataTask.ResJO>
        implements ResponsePostProcessor<GetKartorEmotionDataTask.QueryParams, Void, GetKartorEmotionDataTask.ResJO> {

    private final Context mContext;

    public GetKartorEmotionDataTask(Context context, QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.GET_KARTOR_EMOTION_DATA, params, false, ResJO.class, callback);
        mContext = context.getApplicationContext();
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) throws Throwable {
        SharedPreferencesUtils.saveKartorEmotionData(mContext, response);
        return response;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class QueryParams {
    }

    /**
     * The file's content itself.
     */
    public static class ResJO extends KartorEmotionData {
    }
}
