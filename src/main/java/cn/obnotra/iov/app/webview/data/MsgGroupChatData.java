package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the chat of a circle.
 */
public class MsgGroupChatData implements Serializable {

    public String gid;
}
