package cn.obnotra.iov.app.share.data;

import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;

/**
 * An invitation to join a group of discovery.
 */
public class FindShareMessage extends BaseSendMessage {

    public String groupId;
    public int type;

    public FindShareMessage(String groupId, int type) {
        this.groupId = groupId;
        this.type = type;
    }

    /** Takes the name, picture and description of the group into the share. */
    public void setGroupInfo(GetGroupDetailTask.GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        mTitle = groupInfo.gname;
        mImageUrl = groupInfo.gpic;
        mContent = groupInfo.gdes;
    }

}
