package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;

import java.util.Map;

/**
 * Callback of UpdateMyInfoDynamicFieldTask: once the server accepted the change, the changed
 * fields (the query params' contentValues) are stored in the user's local row.
 */
public class UpdateMyInfoDynamicFieldTaskCallback extends AppServerTaskCallback<UpdateMyInfoDynamicFieldTask.QueryParams, Map<String, Object>, AppServerResJO> {

    @Override
    public void onSuccess(UpdateMyInfoDynamicFieldTask.QueryParams queryParams, Map<String, Object> body, AppServerResJO resJO) {
        if (queryParams.contentValues != null && queryParams.contentValues.size() > 0) {
            AppHelper.getInstance().getUserInfoData().saveMyInfo(queryParams.userId, queryParams.contentValues);
        }
    }
}
