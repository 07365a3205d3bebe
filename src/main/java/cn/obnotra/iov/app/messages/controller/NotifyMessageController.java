package cn.obnotra.iov.app.messages.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.data.database.util.DbUtils;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgDeleteEvent;

import java.util.ArrayList;

/**
 * The notification messages of the user ("88" score, "89" service, "91" dynamic, "92" group,
 * "93" event, "score"), kept in the message table with the notify type as group type: lists them
 * newest first, marks them read, handled (agreed or refused) or no longer prompting, and deletes
 * them. The unread state of each type is in notify_summary.
 */
public class NotifyMessageController {

    private static final String TABLE_MESSAGE = "message";
    private static final String TABLE_NOTIFY_SUMMARY = "notify_summary";
    private static final String ORDER_NEWEST_FIRST = "msg_send_time DESC, _id DESC";

    public static final String HANDLE_STATUS_AGREED = "1";
    public static final String HANDLE_STATUS_REFUSED = "2";
    public static final String PROMPT_STATUS_NEED = "1";
    public static final String PROMPT_STATUS_UNNEED = "0";

    /** Page size of getMessageList(userId, type, offset). */
    public static final int PAGE_SIZE = 30;

    private final Context mContext;

    public NotifyMessageController(Context context) {
        mContext = context;
    }

    /** count messages of the type from the offset on, newest first. */
    public ArrayList<Message> getMessageList(String userId, String type, int offset, int count) {
        final SQLiteDatabase db = OpenHelperUserData.getReadableDb(userId);
        return DbUtils.queryTableContents(db, Message.class, TABLE_MESSAGE, "group_type=?",
                new String[]{type}, ORDER_NEWEST_FIRST, offset + "," + count);
    }

    /** The next page of messages of the type after the first offset ones. */
    public ArrayList<Message> getMessageList(String userId, String type, int offset) {
        return getMessageList(userId, type, offset, PAGE_SIZE);
    }

    /** The stored message of the type with the id, or null. */
    public Message getMessage(String userId, String msgId, String type) {
        ArrayList<Message> found = DbUtils.queryTableContents(userId, Message.class, TABLE_MESSAGE,
                "msg_id=? AND group_type=?", new String[]{msgId, type});
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    public boolean setAllMessageRead(String userId, String type) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(userId);
        if (db == null) {
            return false;
        }
        final ContentValues read = new ContentValues();
        read.put("msg_read_status", MessageController.READ_STATUS_READ);
        final int changed;
        try {
            changed = db.update(TABLE_MESSAGE, read, "group_type=? AND (msg_read_status IS NULL OR msg_read_status<>?)",
                    new String[]{type, MessageController.READ_STATUS_READ});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        final ContentValues counts = new ContentValues();
        counts.put("remind_unread_count", 0);
        counts.put("total_unread_count", 0);
        final boolean result = DbUtils.update(db, TABLE_NOTIFY_SUMMARY, counts, "notify_type=?", new String[]{type});
        // The lists reload on a change and mark all read again: only a change tells them.
        if (changed > 0) {
            EventBusManager.global().post(new NotifyMsgChangeEvent(type));
        }
        return result;
    }

    private boolean updateMessage(String userId, String msgId, String type, ContentValues values) {
        final boolean result = DbUtils.update(OpenHelperUserData.getWritableDb(userId), TABLE_MESSAGE, values,
                "msg_id=? AND group_type=?", new String[]{msgId, type});
        EventBusManager.global().post(new NotifyMsgChangeEvent(type));
        return result;
    }

    public boolean setMessageAgree(String userId, String msgId, String type) {
        final ContentValues values = new ContentValues();
        values.put("notify_handle_status", HANDLE_STATUS_AGREED);
        return updateMessage(userId, msgId, type, values);
    }

    public boolean setMessageRefuse(String userId, String msgId, String type) {
        final ContentValues values = new ContentValues();
        values.put("notify_handle_status", HANDLE_STATUS_REFUSED);
        return updateMessage(userId, msgId, type, values);
    }

    /** The message no longer asks to be looked at. */
    public boolean setMessageUnneedPrompt(String userId, String msgId, String type) {
        final ContentValues values = new ContentValues();
        values.put("notify_prompt_status", PROMPT_STATUS_UNNEED);
        return updateMessage(userId, msgId, type, values);
    }

    public boolean deleteAllMessage(String userId, String type) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(userId);
        if (db == null) {
            return false;
        }
        try {
            db.delete(TABLE_MESSAGE, "group_type=?", new String[]{type});
            final ContentValues counts = new ContentValues();
            counts.put("remind_unread_count", 0);
            counts.put("total_unread_count", 0);
            counts.put("last_msg_id", "");
            db.update(TABLE_NOTIFY_SUMMARY, counts, "notify_type=?", new String[]{type});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        EventBusManager.global().post(new NotifyMsgDeleteEvent(type));
        return true;
    }
}
