package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetFriendInfoTask;

/**
 * Callback of GetFriendInfoTask.
 */
public class GetFriendInfoTaskCallback extends AppServerTaskCallback<GetFriendInfoTask.QueryParams, Void, GetFriendInfoTask.ResJO> {
}
