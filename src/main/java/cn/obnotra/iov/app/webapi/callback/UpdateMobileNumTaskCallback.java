package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.task.UpdateMobileNumTask;

/**
 * Callback of UpdateMobileNumTask.
 */
public class UpdateMobileNumTaskCallback extends AppServerTaskCallback<UpdateMobileNumTask.QueryParams, UpdateMobileNumTask.BodyJO, AppServerResJO> {
}
