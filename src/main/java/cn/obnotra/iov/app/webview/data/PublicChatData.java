package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the chat with a public account.
 */
public class PublicChatData implements Serializable {

    public String public_id;
}
