package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the chat with a friend.
 */
public class MsgFriendChatData implements Serializable {

    public String gid;
}
