package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of message: a chat or notify message, sent or received.
 * <p>
 * msgType: "1" text, "2" voice, "3" image, "4" instruct, "98" friend validation, ...;
 * msgSource: "1" sent by this user, "2" received; statuses are the server's string codes
 * ("10" = unread / not yet played, "1" = sent, "-1" = send failed).
 */
@Table(tableName = "message", idColumnName = "_id")
public final class Message extends TableContent {

    public static final String MSG_SOURCE_OUTGOING = "1";
    public static final String MSG_SOURCE_INCOMING = "2";

    @Column(name = "msg_id")
    public String msgId = "";

    @Column(name = "group_id")
    public String groupId = "";

    @Column(name = "group_type")
    public String groupType = "";

    @Column(name = "msg_type")
    public String msgType = "";

    /** "2" for a message that lives only on this device (not stored on the server). */
    @Column(name = "msg_local_type")
    public String msgLocalType = "";

    @Column(name = "msg_body")
    public String msgBody = "";

    @Column(name = "msg_source")
    public String msgSource = "";

    @Column(name = "sender_id")
    public String senderId = "";

    @Column(name = "sender_type")
    public String senderType = "";

    @Column(name = "sender_name")
    public String senderName = "";

    @Column(name = "sender_nickname")
    public String senderNickname = "";

    @Column(name = "msg_send_time")
    public long msgSendTime;

    @Column(name = "msg_send_status")
    public String msgSendStatus = "";

    @Column(name = "msg_read_status")
    public String msgReadStatus = "";

    @Column(name = "msg_extra_status")
    public String msgExtraStatus = "";

    /** Local file of the voice or image of the message. */
    @Column(name = "msg_extra_local_uri")
    public String msgExtraLocalUri = "";

    @Column(name = "msg_extra_remote_uri")
    public String msgExtraRemoteUri = "";

    @Column(name = "notify_handle_status")
    public String notifyHandleStatus = "";

    @Column(name = "notify_prompt_status")
    public String notifyPromptStatus = "";

    @Column(name = "add_friends_msg_status")
    public String addFriendsMsgStatus = "";

    public boolean isOutgoingMsg() {
        return MSG_SOURCE_OUTGOING.equals(msgSource);
    }

    /** A text message, which can be read out by text to speech. */
    public boolean isPlayable() {
        return "1".equals(msgType);
    }
}
