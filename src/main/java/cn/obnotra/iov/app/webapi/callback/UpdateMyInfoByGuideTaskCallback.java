/*
 * After the server accepts the change, copies the nickname from the sent request body into the
 * user's own local record; the reply itself is not read.
 */
package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoByGuideTask;

/**
 * Callback of UpdateMyInfoByGuideTask: once the server accepted the nickname, it is stored in the
 * user's local row.
 */
public class UpdateMyInfoByGuideTaskCallback extends AppServerTaskCallback<UpdateMyInfoByGuideTask.QueryParams, UpdateMyInfoByGuideTask.BodyJO, AppServerResJO> {

    @Override
    public void onSuccess(UpdateMyInfoByGuideTask.QueryParams queryParams, UpdateMyInfoByGuideTask.BodyJO body, AppServerResJO resJO) {
        // The values hold only the nickname, and saveMyInfo gets the query's userId as its first
        // argument.
        if (!AppHelper.getInstance().getUserInfoData().saveMyInfo(queryParams.userId,
                new UserInfo.ContentValuesBuilder().putNickname(body.nickname).build())) {
            // A failed save is only logged.
            Log.e("UpdateMyInfoByGuideTaskCallback", "", new RuntimeException(":更新我的信息失败"));
        }
    }
}
