package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.SendTeamMapMsg;

/**
 * Shares the team map of a circle to the place picked in the share dialog.
 */
public class TeamMapShareListener extends BaseShareListener {

    public TeamMapShareListener(Activity activity, SendTeamMapMsg message) {
        super(activity, message);
    }
}
