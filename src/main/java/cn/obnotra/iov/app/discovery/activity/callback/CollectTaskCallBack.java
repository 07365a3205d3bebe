package cn.obnotra.iov.app.discovery.activity.callback;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CollectActivityEvent;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.CollectActivityTask;

/**
 * Collects an activity: on success the collect button shows collected (tag 1) and the collected
 * mark shows; the button is enabled again either way.
 */
public class CollectTaskCallBack extends MyAppServerGetTaskCallback<CollectActivityTask.QueryParams, CollectActivityTask.ResJO> {

    private Activity mActivity;
    private long mActivityId;
    private ImageButton mCollectionBtn;
    private ImageView mCollectedIv;

    public CollectTaskCallBack(Activity activity, long activityId, ImageButton collectionBtn, ImageView collectedIv) {
        mActivity = activity;
        mActivityId = activityId;
        mCollectionBtn = collectionBtn;
        mCollectedIv = collectedIv;
    }

    @Override
    public void onSuccess(CollectActivityTask.QueryParams queryParams, Void aVoid, CollectActivityTask.ResJO resJO) {
        mCollectionBtn.setEnabled(true);
        mCollectionBtn.setTag(1);
        mCollectionBtn.setImageResource(R.drawable.ico_collected);
        ViewUtils.visible(mCollectedIv);
        EventBusManager.global().post(new CollectActivityEvent(true));
    }

    @Override
    public void onFailure(CollectActivityTask.QueryParams queryParams, Void aVoid, CollectActivityTask.ResJO resJO) {
        mCollectionBtn.setEnabled(true);
        ToastUtils.showFailure(mActivity, resJO);
    }

    @Override
    public void onError(Throwable throwable) {
        mCollectionBtn.setEnabled(true);
        ToastUtils.showError(mActivity);
    }

    @Override
    public boolean acceptResp() {
        return !mActivity.isFinishing();
    }
}
