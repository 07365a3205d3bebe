package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.SendKplayCollectionMessage;

/**
 * Shares a K-play music collection to the place picked in the share dialog.
 */
public class KplayMusicShareListener extends BaseShareListener {

    public KplayMusicShareListener(Activity activity, SendKplayCollectionMessage message) {
        super(activity, message);
    }
}
