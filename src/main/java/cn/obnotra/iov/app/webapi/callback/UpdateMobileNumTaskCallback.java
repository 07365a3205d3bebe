/*
 * Writes the newly bound mobile number into the user's own local record. The number is taken from
 * the request body, because the reply type is the base AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.task.UpdateMobileNumTask;

/**
 * Callback of UpdateMobileNumTask: once the server bound the new number, it is stored in the
 * user's local row.
 */
public class UpdateMobileNumTaskCallback extends AppServerTaskCallback<UpdateMobileNumTask.QueryParams, UpdateMobileNumTask.BodyJO, AppServerResJO> {

    @Override
    public void onSuccess(UpdateMobileNumTask.QueryParams queryParams, UpdateMobileNumTask.BodyJO body, AppServerResJO resJO) {
        // Uses saveMyInfo rather than saveUserInfo, which the friend callbacks use, and sets only
        // the mobile number in the values.
        if (!AppHelper.getInstance().getUserInfoData().saveMyInfo(queryParams.userId,
                new UserInfo.ContentValuesBuilder().putMobileNum(body.mobile).build())) {
            Log.e("UpdateMobileNumTaskCallback", "", new RuntimeException(":更新我的信息失败"));
        }
    }
}
