package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.ActivityShareMessage;

/**
 * Shares an activity (event) of discovery to the place picked in the share dialog.
 */
public class ActivityShareListener extends BaseShareListener {

    public ActivityShareListener(Activity activity, ActivityShareMessage message) {
        super(activity, message);
    }
}
