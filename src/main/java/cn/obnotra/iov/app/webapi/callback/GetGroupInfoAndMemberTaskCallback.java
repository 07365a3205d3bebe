package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;

/**
 * Callback of GetGroupInfoAndMemberTask.
 */
public class GetGroupInfoAndMemberTaskCallback extends AppServerTaskCallback<GetGroupInfoAndMemberTask.QueryParams, Void, GetGroupInfoAndMemberTask.ResJO> {
}
