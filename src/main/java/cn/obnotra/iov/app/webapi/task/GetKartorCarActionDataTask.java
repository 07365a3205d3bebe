/*
 * Fetches the car action data from CommonDataServerUrl.GET_KARTOR_CAR_ACTION_DATA and hands the
 * parsed ResJO to save, which writes it through SharedPreferencesUtils. The StoredDataTask base
 * decides how and when save runs. QueryParams declares no fields.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.bean.KartorCarActionData;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;

/**
 * GET of the car actions and their media, stored locally (SharedPreferencesUtils) as StoredDataTask does.
 */
public class GetKartorCarActionDataTask extends StoredDataTask<GetKartorCarActionDataTask.QueryParams, GetKartorCarActionDataTask.ResJO> {

    public GetKartorCarActionDataTask(Context context, QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(context, CommonDataServerUrl.GET_KARTOR_CAR_ACTION_DATA, params, ResJO.class, callback);
    }

    @Override
    protected void save(Context context, ResJO response) {
        // The whole ResJO is stored as it stands, since it adds nothing to KartorCarActionData.
        SharedPreferencesUtils.saveKartorCarActionData(context, response);
    }

    public static class QueryParams {
    }

    /**
     * The file's content itself.
     */
    public static class ResJO extends KartorCarActionData {
    }
}
