package cn.obnotra.iov.app.discovery.activity.callback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.ZanActivityTask;

/**
 * Likes an activity: on success the like icon shows liked (tag 1) and the count goes up by one; the like button is enabled again either way.
 */
public class ThumbUpTaskCallback extends MyAppServerGetTaskCallback<ZanActivityTask.QueryParams, ZanActivityTask.ResJO> {

    private Context mContext;
    private ImageView mThumbUpIv;
    private TextView mThumbUpNumTv;
    private View mThumbUpLayout;

    public ThumbUpTaskCallback(Context context, ImageView thumbUpIv, TextView thumbUpNumTv, View thumbUpLayout) {
        mContext = context;
        mThumbUpIv = thumbUpIv;
        mThumbUpNumTv = thumbUpNumTv;
        mThumbUpLayout = thumbUpLayout;
    }

    @Override
    public void onSuccess(ZanActivityTask.QueryParams queryParams, Void aVoid, ZanActivityTask.ResJO resJO) {
        mThumbUpLayout.setEnabled(true);
        mThumbUpIv.setTag(1);
        mThumbUpIv.setImageResource(R.drawable.ico_thumbed_up);
        int count;
        try {
            count = Integer.parseInt(mThumbUpNumTv.getText().toString().trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        mThumbUpNumTv.setText(String.valueOf(Math.max(0, count + 1)));
    }

    @Override
    public void onFailure(ZanActivityTask.QueryParams queryParams, Void aVoid, ZanActivityTask.ResJO resJO) {
        mThumbUpLayout.setEnabled(true);
        ToastUtils.showFailure(mContext, resJO);
    }

    @Override
    public void onError(Throwable throwable) {
        mThumbUpLayout.setEnabled(true);
        ToastUtils.showError(mContext);
    }
}
