package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AdvertisingDownloadTask;

/**
 * Callback of AdvertisingDownloadTask.
 */
public class AdvertisingDownloadTaskCallback extends AppServerTaskCallback<AdvertisingDownloadTask.QueryParams, Void, AdvertisingDownloadTask.ResJO> {
}
