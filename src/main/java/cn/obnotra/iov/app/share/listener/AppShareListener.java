package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.AppShareMsg;

/**
 * Shares the app itself (recommend to friends) to the place picked in the share dialog.
 */
public class AppShareListener extends BaseShareListener {

    public AppShareListener(Activity activity, AppShareMsg message) {
        super(activity, message);
    }
}
