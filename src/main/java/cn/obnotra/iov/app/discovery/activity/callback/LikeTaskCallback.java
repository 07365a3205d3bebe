/*
 * Holds the shared answer handling for the like and unlike requests, while the subclasses supply
 * only the tag, drawable and step. On success it re-enables the like layout and sets the icon's
 * tag and image. It then works out the new count from the text currently shown, not from the
 * server's answer. Failure and error also re-enable the layout, then show a toast.
 */
package cn.obnotra.iov.app.discovery.activity.callback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;

/**
 * Likes an activity or takes the like back: on success the like icon shows the given tag and drawable and
 * the count moves by the given step (not below 0); the like button is enabled again either way.
 */
public abstract class LikeTaskCallback<Q, R extends AppServerResJO> extends MyAppServerGetTaskCallback<Q, R> {

    private Context mContext;
    private ImageView mThumbUpIv;
    private TextView mThumbUpNumTv;
    private View mThumbUpLayout;
    private final int mTag;
    private final int mDrawable;
    private final int mStep;

    LikeTaskCallback(Context context, ImageView thumbUpIv, TextView thumbUpNumTv, View thumbUpLayout, int tag,
            int drawable, int step) {
        mContext = context;
        mThumbUpIv = thumbUpIv;
        mThumbUpNumTv = thumbUpNumTv;
        mThumbUpLayout = thumbUpLayout;
        mTag = tag;
        mDrawable = drawable;
        mStep = step;
    }

    @Override
    public void onSuccess(Q queryParams, Void aVoid, R resJO) {
        mThumbUpLayout.setEnabled(true);
        mThumbUpIv.setTag(mTag);
        mThumbUpIv.setImageResource(mDrawable);
        int count;
        try {
            // The count is read back from the shown text, so it stays correct only while that text
            // is a plain whole number; trim drops the spaces around it.
            count = Integer.parseInt(mThumbUpNumTv.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Text that is not a whole number, such as empty text, counts as 0, so the result
            // becomes max(0, step).
            count = 0;
        }
        // Math.max keeps the count at 0 or above: a shown 0 with step -1 gives 0, and a shown 5
        // with step 1 gives 6.
        mThumbUpNumTv.setText(String.valueOf(Math.max(0, count + mStep)));
    }

    @Override
    public void onFailure(Q queryParams, Void aVoid, R resJO) {
        mThumbUpLayout.setEnabled(true);
        ToastUtils.showFailure(mContext, resJO);
    }

    @Override
    public void onError(Throwable throwable) {
        mThumbUpLayout.setEnabled(true);
        ToastUtils.showError(mContext);
    }
}
