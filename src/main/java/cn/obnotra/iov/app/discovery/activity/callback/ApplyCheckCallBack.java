/*
 * Handles the server's answer to the sign-up check for one activity. On success it builds the
 * sign-up screen's intent from the stored activity id and type, the car ids in the result and the
 * current page info. It then starts that screen for a result, so the calling activity's
 * onActivityResult later receives the request code. Failures and errors only show a toast, and
 * acceptResp drops answers once the activity is finishing.
 */
package cn.obnotra.iov.app.discovery.activity.callback;

import android.app.Activity;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.ApplyActivity;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetActivityApplicableTask;

/**
 * Checks whether the user may sign up for an activity; if so the sign-up screen opens for a
 * result under the request code, with the cars that qualify.
 */
public class ApplyCheckCallBack extends MyAppServerGetTaskCallback<GetActivityApplicableTask.QueryParams, GetActivityApplicableTask.ResJO> {

    private Activity mActivity;
    private long mActivityId;
    private int mActivityType;
    private int mRequestCode;

    public ApplyCheckCallBack(Activity activity, long activityId, int activityType, int requestCode) {
        mActivity = activity;
        mActivityId = activityId;
        mActivityType = activityType;
        mRequestCode = requestCode;
    }

    @Override
    public void onSuccess(GetActivityApplicableTask.QueryParams queryParams, Void aVoid, GetActivityApplicableTask.ResJO resJO) {
        // The passed Activity must be a BaseActivity, because the cast here throws
        // ClassCastException for any other type. A null result passes null car ids instead of
        // failing.
        mActivity.startActivityForResult(ApplyActivity.newIntent(mActivity, mActivityId, mActivityType,
                resJO.result == null ? null : resJO.result.cids, ((BaseActivity) mActivity).getPageInfo()), mRequestCode);
    }

    @Override
    public void onFailure(GetActivityApplicableTask.QueryParams queryParams, Void aVoid, GetActivityApplicableTask.ResJO resJO) {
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
