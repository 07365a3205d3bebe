package cn.obnotra.iov.app.notify.servemsg;

/**
 * A service notification (type "89"), read from the notification message body; the message's
 * id, time and prompt status are set from the stored message.
 */
public class ServerMsg {
    public String title;
    public String txt;
    /** Opened when the notification is tapped. */
    public String url;

    public String messageId;
    public long msgSendTime;
    /** "1" while the notification still asks to be looked at. */
    public String promptStatus;

    public boolean isNeedPrompt() {
        return "1".equals(promptStatus);
    }
}
