package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.ConfigAdvertisingTask;

/**
 * Callback of ConfigAdvertisingTask.
 */
public class ConfigAdvertisingTaskCallback extends AppServerTaskCallback<ConfigAdvertisingTask.QueryParams, ConfigAdvertisingTask.BodyJO, ConfigAdvertisingTask.ResJO> {
}
