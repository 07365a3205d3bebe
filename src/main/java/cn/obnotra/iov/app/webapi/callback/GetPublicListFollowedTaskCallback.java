package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetPublicListFollowedTask;

/**
 * Callback of GetPublicListFollowedTask; the task stores the followed accounts, so the plain callback only starts the refresh.
 */
public class GetPublicListFollowedTaskCallback extends AppServerTaskCallback<GetPublicListFollowedTask.QueryParams, Void, GetPublicListFollowedTask.ResJO> {
}
