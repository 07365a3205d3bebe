package cn.obnotra.iov.app.discovery.activity.callback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.webapi.task.CancelZanActivityTask;

/**
 * Takes back the like of an activity: on success the icon shows not liked (tag 0) and the count goes down by one; the like button is enabled again either way.
 */
public class CancelThumbUpTaskCallback extends LikeTaskCallback<CancelZanActivityTask.QueryParams, CancelZanActivityTask.ResJO> {

    public CancelThumbUpTaskCallback(Context context, ImageView thumbUpIv, TextView thumbUpNumTv, View thumbUpLayout) {
        super(context, thumbUpIv, thumbUpNumTv, thumbUpLayout, 0, R.drawable.ico_thumb_up, -1);
    }
}
