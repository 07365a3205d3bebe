package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetAppInitDataTask;

/**
 * Callback of GetAppInitDataTask.
 */
public class GetAppInitDataCallback extends AppServerTaskCallback<GetAppInitDataTask.QueryParams, Void, GetAppInitDataTask.ResJO> {
}
