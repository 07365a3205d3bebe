package cn.obnotra.iov.app.discovery.activity.callback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.CancelZanActivityTask;

/**
 * Takes back the like of an activity: on success the icon shows not liked (tag 0) and the count goes down by one; the like button is enabled again either way.
 */
public class CancelThumbUpTaskCallback extends MyAppServerGetTaskCallback<CancelZanActivityTask.QueryParams, CancelZanActivityTask.ResJO> {

    private Context mContext;
    private ImageView mThumbUpIv;
    private TextView mThumbUpNumTv;
    private View mThumbUpLayout;

    public CancelThumbUpTaskCallback(Context context, ImageView thumbUpIv, TextView thumbUpNumTv, View thumbUpLayout) {
        mContext = context;
        mThumbUpIv = thumbUpIv;
        mThumbUpNumTv = thumbUpNumTv;
        mThumbUpLayout = thumbUpLayout;
    }

    @Override
    public void onSuccess(CancelZanActivityTask.QueryParams queryParams, Void aVoid, CancelZanActivityTask.ResJO resJO) {
        mThumbUpLayout.setEnabled(true);
        mThumbUpIv.setTag(0);
        mThumbUpIv.setImageResource(R.drawable.ico_thumb_up);
        int count;
        try {
            count = Integer.parseInt(mThumbUpNumTv.getText().toString().trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        mThumbUpNumTv.setText(String.valueOf(Math.max(0, count - 1)));
    }

    @Override
    public void onFailure(CancelZanActivityTask.QueryParams queryParams, Void aVoid, CancelZanActivityTask.ResJO resJO) {
        mThumbUpLayout.setEnabled(true);
        ToastUtils.showFailure(mContext, resJO);
    }

    @Override
    public void onError(Throwable throwable) {
        mThumbUpLayout.setEnabled(true);
        ToastUtils.showError(mContext);
    }
}
