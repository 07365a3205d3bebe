package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetLabelRecommendTask;

/**
 * Callback of GetLabelRecommendTask.
 */
public class GetLabelRecommendTaskCallback extends AppServerTaskCallback<GetLabelRecommendTask.QueryParams, Void, GetLabelRecommendTask.ResJO> {
}
