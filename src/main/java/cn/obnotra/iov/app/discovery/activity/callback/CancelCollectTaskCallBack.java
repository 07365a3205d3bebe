package cn.obnotra.iov.app.discovery.activity.callback;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.task.CancelCollectActivityTask;

/**
 * Takes an activity out of the user's collection: on success the collect button shows not
 * collected (tag 0) and the heart marks are hidden; the button is enabled again either way.
 */
public class CancelCollectTaskCallBack extends CollectStateTaskCallback<CancelCollectActivityTask.QueryParams, CancelCollectActivityTask.BodyJO, AppServerResJO> {

    public CancelCollectTaskCallBack(Activity activity, long activityId, ImageButton collectionBtn,
                                     ImageView leftHeartIv, ImageView rightHeartIv) {
        super(activity, collectionBtn, false, R.drawable.ico_collect, leftHeartIv, rightHeartIv);
    }
}
