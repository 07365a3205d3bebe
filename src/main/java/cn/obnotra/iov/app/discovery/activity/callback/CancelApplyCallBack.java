/*
 * Handles the answer to cancelling a sign-up without touching any view. On success it posts an
 * ApplyActivityEvent with the activity id on the global event bus, so any subscriber can update
 * its own sign-up state. Failures and errors show a toast, and answers that arrive after the
 * activity starts finishing are dropped by acceptResp.
 */
package cn.obnotra.iov.app.discovery.activity.callback;

import android.app.Activity;

import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ApplyActivityEvent;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.CancelApplyActivityTask;

/**
 * Cancels the user's sign-up for an activity; a success is posted as an ApplyActivityEvent with
 * type 1 (cancelled).
 */
public class CancelApplyCallBack extends MyAppServerGetTaskCallback<CancelApplyActivityTask.QueryParams, CancelApplyActivityTask.ResJO> {

    private Activity mActivity;
    private long mActivityId;

    public CancelApplyCallBack(Activity activity, long activityId) {
        mActivity = activity;
        mActivityId = activityId;
    }

    @Override
    public void onSuccess(CancelApplyActivityTask.QueryParams queryParams, Void aVoid, CancelApplyActivityTask.ResJO resJO) {
        // The event carries only the id and the type, not the server's response, so subscribers
        // have to match the activity by its id.
        EventBusManager.global().post(new ApplyActivityEvent(mActivityId, 1));
    }

    @Override
    public void onFailure(CancelApplyActivityTask.QueryParams queryParams, Void aVoid, CancelApplyActivityTask.ResJO resJO) {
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
