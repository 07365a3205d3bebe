package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.UpdateCarInfoTask;

/**
 * Callback of UpdateCarInfoTask.
 */
public class UpdateCarInfoCallBack extends AppServerTaskCallback<UpdateCarInfoTask.QueryParams, Void, UpdateCarInfoTask.ResJO> {
}
