/*
 * Turns a successful friend-profile reply into a local save: the result's content values go to
 * saveUserInfo together with the userId from the request's query params.
 */
package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.task.GetFriendInfoTask;

/**
 * Callback of GetFriendInfoTask: the received profile is stored in the local user_info row of
 * that user.
 */
public class GetFriendInfoTaskCallback extends AppServerTaskCallback<GetFriendInfoTask.QueryParams, Void, GetFriendInfoTask.ResJO> {

    @Override
    public void onSuccess(GetFriendInfoTask.QueryParams queryParams, Void body, GetFriendInfoTask.ResJO resJO) {
        // A reply with no result writes nothing.
        if (resJO.result == null) {
            return;
        }
        if (!AppHelper.getInstance().getUserInfoData().saveUserInfo(queryParams.userId, resJO.result.toContentValues())) {
            // A failed save is only logged and is not reported further.
            Log.e("GetFriendInfoTaskCallback", "", new RuntimeException(":保存好友信息失败"));
        }
    }
}
