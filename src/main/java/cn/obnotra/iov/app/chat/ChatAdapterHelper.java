package cn.obnotra.iov.app.chat;

import android.text.TextUtils;

/**
 * Helpers the chat list shares.
 */
public class ChatAdapterHelper {

    /**
     * Whether a message was sent by the current user: same sender id and same sender type.
     */
    public static boolean isSameSender(String userId, String userSenderType, String senderId, String senderType) {
        return TextUtils.equals(userId, senderId) && TextUtils.equals(userSenderType, senderType);
    }
}
