package cn.obnotra.iov.app.discovery.activity.callback;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.webapi.task.CollectActivityTask;

/**
 * Collects an activity: on success the collect button shows collected (tag 1) and the collected
 * mark shows; the button is enabled again either way.
 */
public class CollectTaskCallBack extends CollectStateTaskCallback<CollectActivityTask.QueryParams, Void, CollectActivityTask.ResJO> {

    public CollectTaskCallBack(Activity activity, long activityId, ImageButton collectionBtn, ImageView collectedIv) {
        super(activity, collectionBtn, true, R.drawable.ico_collected, collectedIv);
    }
}
