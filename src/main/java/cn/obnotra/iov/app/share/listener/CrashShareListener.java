package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.SendCrashMsg;

/**
 * Shares the replay of a car crash to the place picked in the share dialog.
 */
public class CrashShareListener extends BaseShareListener {

    public CrashShareListener(Activity activity, SendCrashMsg message) {
        super(activity, message);
    }
}
