package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetMyCarListTask;

/**
 * Callback of GetMyCarListTask; the task stores the car list, so the plain callback only starts the refresh.
 */
public class GetMyCarListTaskCallback extends AppServerTaskCallback<GetMyCarListTask.QueryParams, Void, GetMyCarListTask.ResJO> {
}
