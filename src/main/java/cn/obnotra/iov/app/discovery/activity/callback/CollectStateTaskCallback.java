package cn.obnotra.iov.app.discovery.activity.callback;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CollectActivityEvent;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;

/**
 * Collects an activity or takes it out of the collection: on success the collect button shows the
 * new state (tag 1 collected, 0 not) with the given drawable, the given marks show (collected) or
 * go, and a CollectActivityEvent is posted; the button is enabled again either way.
 */
public abstract class CollectStateTaskCallback<Q, B, R extends AppServerResJO> extends MyAppServerTaskCallback<Q, B, R> {

    private Activity mActivity;
    private ImageButton mCollectionBtn;
    private final boolean mCollected;
    private final int mDrawable;
    private final View[] mMarks;

    CollectStateTaskCallback(Activity activity, ImageButton collectionBtn, boolean collected, int drawable,
            View... marks) {
        mActivity = activity;
        mCollectionBtn = collectionBtn;
        mCollected = collected;
        mDrawable = drawable;
        mMarks = marks;
    }

    @Override
    public void onSuccess(Q queryParams, B body, R resJO) {
        mCollectionBtn.setEnabled(true);
        mCollectionBtn.setTag(mCollected ? 1 : 0);
        mCollectionBtn.setImageResource(mDrawable);
        if (mCollected) {
            ViewUtils.visible(mMarks);
        } else {
            ViewUtils.gone(mMarks);
        }
        EventBusManager.global().post(new CollectActivityEvent(mCollected));
    }

    @Override
    public void onFailure(Q queryParams, B body, R resJO) {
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
