package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.SendNearPromptMsg;

/**
 * Shares a near prompt (two members close to each other) to the place picked in the share dialog.
 */
public class NearPromptShareListener extends BaseShareListener {

    public NearPromptShareListener(Activity activity, SendNearPromptMsg message) {
        super(activity, message);
    }
}
