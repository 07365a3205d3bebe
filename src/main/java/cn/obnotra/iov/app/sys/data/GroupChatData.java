package cn.obnotra.iov.app.sys.data;

import android.content.ContentValues;
import android.content.Context;

import cn.obnotra.iov.app.data.SaveResult;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;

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
     * Makes the received message the last one of its chat (the chat is made when missing); with
     * countUnread the chat's unread count goes up by one.
     */
    public boolean saveGroupChatByReceivedMessage(String loginUid, Message message, boolean countUnread) {
        if (message == null) {
            return false;
        }
        GroupChat groupChat = getGroupChat(loginUid, message.groupId);
        boolean exists = groupChat != null && !groupChat.isEmptyContent();
        ContentValues values = new ContentValues();
        values.put("group_id", message.groupId);
        values.put("group_type", message.groupType);
        values.put("last_msg_id", message.msgId);
        values.put("last_update_time", message.msgSendTime);
        if (!exists) {
            values.put("pair_member_id", message.senderId);
        }
        int unread = exists ? groupChat.totalUnreadCount : 0;
        values.put("total_unread_count", countUnread ? unread + 1 : unread);
        return DbHelperGroupChat.saveGroupChat(loginUid, message.groupId, values) != SaveResult.FAILED;
    }
}
