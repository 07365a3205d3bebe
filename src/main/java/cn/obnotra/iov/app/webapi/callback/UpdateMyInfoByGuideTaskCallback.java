package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoByGuideTask;

/**
 * Callback of UpdateMyInfoByGuideTask.
 */
public class UpdateMyInfoByGuideTaskCallback extends AppServerTaskCallback<UpdateMyInfoByGuideTask.QueryParams, UpdateMyInfoByGuideTask.BodyJO, AppServerResJO> {
}
