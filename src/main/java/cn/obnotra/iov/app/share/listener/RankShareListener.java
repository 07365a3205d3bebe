package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.SendRankMsg;

/**
 * Shares a ranking to the place picked in the share dialog.
 */
public class RankShareListener extends BaseShareListener {

    public RankShareListener(Activity activity, SendRankMsg message) {
        super(activity, message);
    }
}
