package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;

/**
 * Callback of GetGroupInfoAndMemberTask; the task stores the circle and its members, so the plain callback only starts the refresh.
 */
public class GetGroupInfoAndMemberTaskCallback extends AppServerTaskCallback<GetGroupInfoAndMemberTask.QueryParams, Void, GetGroupInfoAndMemberTask.ResJO> {
}
