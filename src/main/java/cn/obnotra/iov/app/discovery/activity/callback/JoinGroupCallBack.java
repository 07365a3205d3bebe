/*
 * Reacts to the server's answer to a join request for one group. A successful answer may carry a
 * tip, which is shown as a success toast when it is not blank, and a flag. Only flag 1 together
 * with a non-empty group id opens the circle chat.
 */
package cn.obnotra.iov.app.discovery.activity.callback;

import android.app.Activity;

import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.JoinGroupTask;

/**
 * Joins a group: the server's tip is shown; flag 1 (joined) opens the group chat.
 */
public class JoinGroupCallBack extends MyAppServerTaskCallback<JoinGroupTask.QueryParams, JoinGroupTask.Body, JoinGroupTask.ResJO> {

    private Activity mActivity;
    private String mGroupId;

    public JoinGroupCallBack(Activity activity, String groupId) {
        mActivity = activity;
        mGroupId = groupId;
    }

    @Override
    public void onSuccess(JoinGroupTask.QueryParams queryParams, JoinGroupTask.Body body, JoinGroupTask.ResJO resJO) {
        // A success with no result shows nothing and opens nothing.
        if (resJO.result == null) {
            return;
        }
        if (MyTextUtils.isNotBlank(resJO.result.tip)) {
            ToastUtils.showSuccess(mActivity, resJO.result.tip);
        }
        // String.valueOf lets a numeric 1 and the text "1" both match, while a null flag becomes
        // "null" and does not match.
        if ("1".equals(String.valueOf(resJO.result.flag)) && MyTextUtils.isNotEmpty(mGroupId)) {
            ActivityNav.chat().startCircleChat(mActivity, mGroupId, "6", null);
        }
    }

    @Override
    public void onFailure(JoinGroupTask.QueryParams queryParams, JoinGroupTask.Body body, JoinGroupTask.ResJO resJO) {
        ToastUtils.showFailure(mActivity, resJO);
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtils.showError(mActivity);
    }

    @Override
    public boolean acceptResp() {
        return !mActivity.isFinishing();
    }
}
