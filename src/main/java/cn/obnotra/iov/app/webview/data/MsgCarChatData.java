package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the chat with a car.
 */
public class MsgCarChatData implements Serializable {

    public String cid;
    public String gid;
}
