package cn.obnotra.iov.app.sys.data;

import java.io.Serializable;

/**
 * A push message of the app, posted on the event bus when it arrives (the drive mode screen queues
 * it for display): its id, type, title, text and the link it opens.
 */
public class AppPushMessage implements Serializable {
    public String msgId;
    public String type;
    public String title;
    public String content;
    public String url;
}
