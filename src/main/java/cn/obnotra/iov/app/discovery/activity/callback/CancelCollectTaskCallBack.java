package cn.obnotra.iov.app.discovery.activity.callback;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CollectActivityEvent;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.CancelCollectActivityTask;

/**
 * Takes an activity out of the user's collection: on success the collect button shows not
 * collected (tag 0) and the heart marks are hidden; the button is enabled again either way.
 */
public class CancelCollectTaskCallBack extends MyAppServerTaskCallback<CancelCollectActivityTask.QueryParams, CancelCollectActivityTask.BodyJO, AppServerResJO> {

    private Activity mActivity;
    private long mActivityId;
    private ImageButton mCollectionBtn;
    private ImageView mLeftHeartIv;
    private ImageView mRightHeartIv;

    public CancelCollectTaskCallBack(Activity activity, long activityId, ImageButton collectionBtn,
                                     ImageView leftHeartIv, ImageView rightHeartIv) {
        mActivity = activity;
        mActivityId = activityId;
        mCollectionBtn = collectionBtn;
        mLeftHeartIv = leftHeartIv;
        mRightHeartIv = rightHeartIv;
    }

    @Override
    public void onSuccess(CancelCollectActivityTask.QueryParams queryParams, CancelCollectActivityTask.BodyJO bodyJO, AppServerResJO resJO) {
        mCollectionBtn.setEnabled(true);
        mCollectionBtn.setTag(0);
        mCollectionBtn.setImageResource(R.drawable.ico_collect);
        ViewUtils.gone(mLeftHeartIv, mRightHeartIv);
        EventBusManager.global().post(new CollectActivityEvent(false));
    }

    @Override
    public void onFailure(CancelCollectActivityTask.QueryParams queryParams, CancelCollectActivityTask.BodyJO bodyJO, AppServerResJO resJO) {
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
