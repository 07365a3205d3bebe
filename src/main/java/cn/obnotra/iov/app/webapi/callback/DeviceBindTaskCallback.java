package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeviceBindTask;

/**
 * Callback of DeviceBindTask.
 */
public class DeviceBindTaskCallback extends AppServerTaskCallback<DeviceBindTask.QueryParams, DeviceBindTask.BodyJO, DeviceBindTask.ResJO> {
}
