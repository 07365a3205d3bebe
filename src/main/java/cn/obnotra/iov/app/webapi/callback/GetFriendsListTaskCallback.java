package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetFriendsListTask;

/**
 * Callback of GetFriendsListTask.
 */
public class GetFriendsListTaskCallback extends AppServerTaskCallback<GetFriendsListTask.QueryParams, Void, GetFriendsListTask.ResJO> {
}
