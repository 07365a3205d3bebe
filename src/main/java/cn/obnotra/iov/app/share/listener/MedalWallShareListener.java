package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.SendMedalWallShareMessage;

/**
 * Shares the medal wall of a car to the place picked in the share dialog.
 */
public class MedalWallShareListener extends BaseShareListener {

    public MedalWallShareListener(Activity activity, SendMedalWallShareMessage message) {
        super(activity, message);
    }
}
