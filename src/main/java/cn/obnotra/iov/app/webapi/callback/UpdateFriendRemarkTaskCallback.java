/*
 * Mirrors an accepted remark change into local storage. The friend id and remark come from the
 * request body that was sent, not from the server reply, which is a plain AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.task.UpdateFriendRemarkTask;

/**
 * Callback of UpdateFriendRemarkTask: once the server accepted the remark, it is stored in the
 * friend's local row.
 */
public class UpdateFriendRemarkTaskCallback extends AppServerTaskCallback<UpdateFriendRemarkTask.QueryParams, UpdateFriendRemarkTask.BodyJO, AppServerResJO> {

    @Override
    public void onSuccess(UpdateFriendRemarkTask.QueryParams queryParams, UpdateFriendRemarkTask.BodyJO body, AppServerResJO resJO) {
        // The builder holds only the friend id and the remark, and these values go to saveUserInfo
        // together with the query's userId.
        if (!AppHelper.getInstance().getUserInfoData().saveUserInfo(queryParams.userId,
                new UserInfo.ContentValuesBuilder().putUserId(body.friendid).putFriendRemark(body.remark).build())) {
            Log.e("UpdateFriendRemarkTaskCallback", "", new RuntimeException(":保存好友备注失败"));
        }
    }
}
