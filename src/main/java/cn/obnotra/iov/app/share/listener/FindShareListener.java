package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.BaseSendMessage;
import cn.obnotra.iov.app.share.data.FindShareMessage;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;

/**
 * Shares a group of discovery (an invitation to join it) to the place picked in the share dialog.
 */
public class FindShareListener extends BaseShareListener {

    public FindShareListener(Activity activity, BaseSendMessage message) {
        super(activity, message);
    }

    /** The group the invitation is for; its name and picture go into the share. */
    public void setGroupInfo(GetGroupDetailTask.GroupInfo groupInfo) {
        if (mMessage instanceof FindShareMessage) {
            ((FindShareMessage) mMessage).setGroupInfo(groupInfo);
        }
    }
}
