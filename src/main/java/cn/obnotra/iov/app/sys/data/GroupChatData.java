package cn.obnotra.iov.app.sys.data;

import android.content.ContentValues;
import android.content.Context;

import cn.obnotra.iov.app.data.SaveResult;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.messages.controller.MessageController;

/**
 * The chats (table group_chat) as the chat and map screens read and update them.
 */
public class GroupChatData {
    private final Context mContext;

    public GroupChatData(Context context) {
        mContext = context;
    }

    public GroupChat getGroupChat(String loginUid, String groupId) {
        return DbHelperGroupChat.getGroupChat(loginUid, groupId);
    }

    /**
     * Makes the received message the last one of its chat (the chat is made when missing). Unless
     * isRead (the user sees it already), an unread message raises the chat's unread counts.
     */
    public boolean saveGroupChatByReceivedMessage(String loginUid, Message message, boolean isRead) {
        if (message == null) {
            return false;
        }
        GroupChat groupChat = getGroupChat(loginUid, message.groupId);
        boolean exists = groupChat != null && !groupChat.isEmptyContent();
        int remindUnread = exists ? groupChat.remindUnreadCount : 0;
        int totalUnread = exists ? groupChat.totalUnreadCount : 0;
        if (!isRead && MessageController.READ_STATUS_UNREAD.equals(message.msgReadStatus)) {
            remindUnread++;
            totalUnread++;
        }
        ContentValues values = new ContentValues();
        values.put("group_id", message.groupId);
        values.put("group_type", message.groupType);
        values.put("last_msg_id", message.msgId);
        values.put("last_update_time", message.msgSendTime);
        values.put("remind_unread_count", remindUnread);
        values.put("total_unread_count", totalUnread);
        if (!exists) {
            values.put("pair_member_id", message.senderId);
        }
        return DbHelperGroupChat.saveGroupChat(loginUid, message.groupId, values) != SaveResult.FAILED;
    }
}
