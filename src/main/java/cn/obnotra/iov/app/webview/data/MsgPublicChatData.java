package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the chat with a public account.
 */
public class MsgPublicChatData implements Serializable {

    public String gid;
}
