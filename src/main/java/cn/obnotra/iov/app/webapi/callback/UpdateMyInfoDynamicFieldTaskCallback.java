package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;
import java.util.Map;

/**
 * Callback of UpdateMyInfoDynamicFieldTask.
 */
public class UpdateMyInfoDynamicFieldTaskCallback extends AppServerTaskCallback<UpdateMyInfoDynamicFieldTask.QueryParams, Map<String,Object>, AppServerResJO> {
}
