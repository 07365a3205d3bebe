/*
 * Writes the recommended labels to shared preferences through SharedPreferencesUtils, using
 * AppHelper's app context rather than any screen's context.
 */
package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.task.GetLableRecommendTask;

/**
 * Stores the recommended topic labels, which the topic screens read back.
 */
public class GetLabelRecommendTaskCallback extends AppServerTaskCallback<GetLableRecommendTask.QueryParams, Void, GetLableRecommendTask.ResJO> {

    @Override
    public void onSuccess(GetLableRecommendTask.QueryParams queryParams, Void body, GetLableRecommendTask.ResJO resJO) {
        // A null result writes nothing, so labels saved earlier stay in place instead of being
        // cleared.
        if (resJO.result != null) {
            SharedPreferencesUtils.saveLabelList(AppHelper.getInstance().getContext(), resJO.result);
        }
    }
}
