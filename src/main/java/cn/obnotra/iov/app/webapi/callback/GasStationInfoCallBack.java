package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GasStationInfoTask;

/**
 * Callback of GasStationInfoTask.
 */
public class GasStationInfoCallBack extends AppServerTaskCallback<GasStationInfoTask.QueryParams, Void, GasStationInfoTask.ResJO> {
}
