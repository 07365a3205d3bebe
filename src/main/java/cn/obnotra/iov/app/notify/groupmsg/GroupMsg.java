package cn.obnotra.iov.app.notify.groupmsg;

/**
 * A group notification (type "92"), read from the notification message body; the message's id,
 * handle status and time are set from the stored message.
 */
public class GroupMsg {
    /** What the notification is about (see PostGroupMsgDealTask.TYPE_*); sent back with the decision. */
    public String type;
    public String txt;
    public Data data;

    public String messageId;
    /** The stored handle status: "1" agreed, "2" refused, else not handled yet. */
    public String messageStatus;
    public long msgSendTime;

    public static class Data {
        /** The id of the request the decision is about. */
        public String bizid;
        /** The circle the notification is about. */
        public String gid;
    }

    public boolean isAgreed() {
        return "1".equals(messageStatus);
    }

    public boolean isRefused() {
        return "2".equals(messageStatus);
    }
}
