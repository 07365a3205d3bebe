/*
 * Picks the one-line preview for a message by its type: text and friend-validation bodies give
 * their txt field, voice and image give a fixed label, and any other type is read first as an
 * instruct body and then as a text body. The result is never null; a null type or missing text
 * gives "". The null check comes first because a switch on a null String throws.
 */
package cn.obnotra.iov.app.messages.factory;

import android.text.TextUtils;

/**
 * Turns message bodies into the one-line text shown for a conversation (last message of a chat,
 * bubbles over a car on the map).
 */
public final class MessageProcessFactory {

    static final String LABEL_VOICE = "[语音]";
    static final String LABEL_IMAGE = "[图片]";
    static final String LABEL_LOCATION = "[位置]";
    static final String LABEL_LINK = "[链接]";

    private MessageProcessFactory() {
    }

    public static String getConversationLastMessageStr(String msgType, String msgBody) {
        if (msgType == null) {
            return "";
        }
        switch (msgType) {
            case OutgoingMessageFactory.MSG_TYPE_TEXT:
            case OutgoingMessageFactory.MSG_TYPE_FRIEND_VALIDATION: {
                final String txt = MessageBody.parseTextMsgBody(msgBody).txt;
                return txt == null ? "" : txt;
            }
            case OutgoingMessageFactory.MSG_TYPE_VOICE:
                return LABEL_VOICE;
            case OutgoingMessageFactory.MSG_TYPE_IMAGE:
                return LABEL_IMAGE;
            // Instruct and unknown types land here. A non-empty instruct txt wins; otherwise the
            // txt field is tried, and a body that is not JSON, such as "abc", ends as "".
            default: {
                final MessageBody.ReceivedInstruct instruct = MessageBody.ReceivedInstruct.parse(msgBody);
                if (instruct != null && !TextUtils.isEmpty(instruct.txt)) {
                    return instruct.txt;
                }
                final String txt = MessageBody.parseTextMsgBody(msgBody).txt;
                return txt == null ? "" : txt;
            }
        }
    }
}
