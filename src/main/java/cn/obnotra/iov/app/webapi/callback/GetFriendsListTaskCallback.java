package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetFriendsListTask;

/**
 * Callback of GetFriendsListTask; the task itself stores the friends, so the plain callback only
 * starts the refresh.
 */
public class GetFriendsListTaskCallback extends AppServerTaskCallback<GetFriendsListTask.QueryParams, Void, GetFriendsListTask.ResJO> {
}
