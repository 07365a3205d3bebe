package cn.obnotra.iov.app.share.data;

/**
 * The team map of a circle, shared as a link.
 */
public class SendTeamMapMsg extends BaseSendMessage {

    public String groupId;

    public SendTeamMapMsg(String url, String groupId) {
        this.groupId = groupId;
        mUrl = url;
    }

}
