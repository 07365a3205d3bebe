package cn.obnotra.iov.app.discovery.activity.callback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.webapi.task.ZanActivityTask;

/**
 * Likes an activity: on success the like icon shows liked (tag 1) and the count goes up by one; the like button is enabled again either way.
 */
public class ThumbUpTaskCallback extends LikeTaskCallback<ZanActivityTask.QueryParams, ZanActivityTask.ResJO> {

    public ThumbUpTaskCallback(Context context, ImageView thumbUpIv, TextView thumbUpNumTv, View thumbUpLayout) {
        super(context, thumbUpIv, thumbUpNumTv, thumbUpLayout, 1, R.drawable.ico_thumbed_up, 1);
    }
}
