package cn.obnotra.iov.app.sys;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.data.database.util.DbUtils;
import cn.obnotra.iov.app.messages.controller.MessageController;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide read access to the stored chat messages (table message).
 */
public final class MessageData {
    static final String TABLE = "message";

    private static volatile MessageData sInstance;

    private final Context mContext;

    private MessageData(Context context) {
        mContext = context;
    }

    public static synchronized MessageData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageData(context.getApplicationContext());
        }
        return sInstance;
    }

    public Message getMessage(String loginUid, String msgId) {
        return DbUtils.queryTableContent(loginUid, Message.class, TABLE, "msg_id=?", new String[]{msgId});
    }

    /** The group's messages, oldest first. */
    public ArrayList<Message> getGroupMessageList(String loginUid, String groupId) {
        return DbUtils.queryTableContents(loginUid, Message.class, TABLE, "group_id=?", new String[]{groupId},
                "_id ASC");
    }

    /** The group's last limit messages, oldest first. */
    public ArrayList<Message> getGroupMessageList(String loginUid, String groupId, long limit) {
        SQLiteDatabase db = OpenHelperUserData.getReadableDb(loginUid);
        ArrayList<Message> list = DbUtils.queryTableContents(db, Message.class, TABLE, "group_id=?",
                new String[]{groupId}, "_id DESC", String.valueOf(limit));
        Collections.reverse(list);
        return list;
    }

    /**
     * Row id of the group's first unread incoming message (where the "new messages" divider goes),
     * or -1 when every message is read.
     */
    public int getDividingMsgId(String loginUid, String groupId) {
        SQLiteDatabase db = OpenHelperUserData.getReadableDb(loginUid);
        ArrayList<Message> list = DbUtils.queryTableContents(db, Message.class, TABLE,
                "group_id=? AND msg_source=? AND msg_read_status=?",
                new String[]{groupId, Message.MSG_SOURCE_INCOMING, MessageController.READ_STATUS_UNREAD}, "_id ASC", "1");
        return list.isEmpty() ? -1 : (int) list.get(0).getId();
    }

    /** The last message received in the group, or null. */
    public Message getLastReceiverMessage(String loginUid, String groupId) {
        SQLiteDatabase db = OpenHelperUserData.getReadableDb(loginUid);
        ArrayList<Message> list = DbUtils.queryTableContents(db, Message.class, TABLE,
                "group_id=? AND msg_source=?", new String[]{groupId, Message.MSG_SOURCE_INCOMING}, "_id DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The group's image messages, oldest first, under "list", and under "mid" the position in it
     * of the message with the given id (0 when it is not among them).
     */
    public Map<String, Object> getGroupImageMessages(String loginUid, String groupId, String initMessageId) {
        return imageMessages(loginUid, groupId, initMessageId);
    }

    static Map<String, Object> imageMessages(String loginUid, String groupId, String initMessageId) {
        ArrayList<Message> list = DbUtils.queryTableContents(loginUid, Message.class, TABLE,
                "group_id=? AND msg_type=?", new String[]{groupId, OutgoingMessageFactory.MSG_TYPE_IMAGE}, "_id ASC");
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).msgId != null && list.get(i).msgId.equals(initMessageId)) {
                position = i;
                break;
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        data.put("mid", position);
        return data;
    }
}
