package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.SendPKMsg;

/**
 * Shares a PK result to the place picked in the share dialog.
 */
public class PkDetailShareListener extends BaseShareListener {

    public PkDetailShareListener(Activity activity, SendPKMsg message) {
        super(activity, message);
    }
}
