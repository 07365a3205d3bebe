package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetMyInfoTask_V32;

/**
 * Callback of GetMyInfoTask_V32; the task itself stores the profile, so the plain callback only
 * starts the refresh.
 */
public class GetMyInfoTaskCallback_V32 extends AppServerTaskCallback<GetMyInfoTask_V32.QueryParams, Void, GetMyInfoTask_V32.ResJO> {
}
