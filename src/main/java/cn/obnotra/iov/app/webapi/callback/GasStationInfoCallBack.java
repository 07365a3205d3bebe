package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGasStationTask;

import java.util.List;

/**
 * Callback of the gas station query: onSuccessCustomGasPoi with the server's stations, onGoBaidu
 * when the server has no data of its own for the area (the map search takes over), onData when
 * it has but none is near, onFailure on a server failure or an error.
 */
public abstract class GasStationInfoCallBack extends AppServerTaskCallback<GetGasStationTask.QueryParams, Void, GetGasStationTask.ResJO> {

    @Override
    public final void onSuccess(GetGasStationTask.QueryParams queryParams, Void body, GetGasStationTask.ResJO resJO) {
        GetGasStationTask.ResJO.Result result = resJO.result;
        if (result == null || result.custom != 1) {
            onGoBaidu();
        } else if (result.list == null || result.list.isEmpty()) {
            onData();
        } else {
            onSuccessCustomGasPoi(result.list);
        }
    }

    @Override
    public final void onFailure(GetGasStationTask.QueryParams queryParams, Void body, GetGasStationTask.ResJO resJO) {
        onFailure();
    }

    @Override
    public void onError(Throwable error) {
        onFailure();
    }

    public void onSuccessCustomGasPoi(List<GetGasStationTask.ResJO.Result.CustomGasPoi> customGasPois) {
    }

    public void onGoBaidu() {
    }

    public void onData() {
    }

    public void onFailure() {
    }
}
