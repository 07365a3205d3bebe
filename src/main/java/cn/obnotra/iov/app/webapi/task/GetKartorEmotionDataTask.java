/*
 * Fetches the dynamic emotion data from CommonDataServerUrl.GET_KARTOR_EMOTION_DATA and hands the
 * parsed ResJO to save, which writes it through SharedPreferencesUtils. The StoredDataTask base
 * decides how and when save runs. QueryParams declares no fields.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;

/**
 * GET of the dynamic emotions, stored locally (SharedPreferencesUtils) as StoredDataTask does.
 */
public class GetKartorEmotionDataTask extends StoredDataTask<GetKartorEmotionDataTask.QueryParams, GetKartorEmotionDataTask.ResJO> {

    public GetKartorEmotionDataTask(Context context, QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(context, CommonDataServerUrl.GET_KARTOR_EMOTION_DATA, params, ResJO.class, callback);
    }

    @Override
    protected void save(Context context, ResJO response) {
        // The whole ResJO is stored as it stands, since it adds nothing to KartorEmotionData.
        SharedPreferencesUtils.saveKartorEmotionData(context, response);
    }

    public static class QueryParams {
    }

    /**
     * The file's content itself.
     */
    public static class ResJO extends KartorEmotionData {
    }
}
