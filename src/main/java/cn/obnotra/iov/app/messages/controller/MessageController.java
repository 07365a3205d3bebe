/*
 * Every stored message goes through saveMessage, which writes the row for the user, keyed by
 * msg_id, so saving the same message again replaces its row instead of adding one. After the row
 * is written, saveMessage updates either the notify_summary row of the message's type or the
 * group_chat row of its chat. Sending runs saveMessage, then two screen events, then an optional
 * file upload that rewrites the body and saves again, then postToServer, whose answer goes through
 * updateMessageSendStatus. Pulling runs receiveMessage for each server item and confirms only the
 * ids that were stored. The local speech-assistant and service-request messages are saved and
 * announced without any server call.
 */
package cn.obnotra.iov.app.messages.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.GroupMember;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.NotifySummary;
import cn.obnotra.iov.app.data.database.DbHelperGroup;
import cn.obnotra.iov.app.data.database.DbHelperNotifySummary;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.data.database.util.DbUtils;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageDeleteEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageSendEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgAddEvent;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetNewMessagesTask;
import cn.obnotra.iov.app.webapi.task.SendMessageTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the chat messages of the user: stores the messages sent and received in the user's
 * database, keeps each chat's last message and unread counts, and tells the screens
 * (MessageChangeEvent, MessageSendEvent, MessageReceiverEvent, MessageDeleteEvent).
 * An outgoing message is stored as "sending" ("0") until the server answers its sending; received
 * messages are fetched from the server. Notify messages (NOTIFY_TYPES as group type) keep their
 * unread state in notify_summary instead of a chat.
 */
public class MessageController {

    /**
     * The two tables every query here works on: message rows keyed by msg_id, and one group_chat
     * row per chat keyed by group_id.
     */
    private static final String TABLE_MESSAGE = "message";
    private static final String TABLE_GROUP_CHAT = "group_chat";

    /**
     * Statuses are stored and compared as strings, so unread is "10" and read is "1";
     * updateGroupChat counts a received message as unread only when its read status equals
     * READ_STATUS_UNREAD exactly.
     */
    public static final String READ_STATUS_UNREAD = "10";
    public static final String READ_STATUS_READ = "1";
    /**
     * Written to msg_extra_status by setMessageOpened.
     */
    public static final String EXTRA_STATUS_UNPLAYED = "10";
    public static final String EXTRA_STATUS_PLAYED = "1";

    /** Car answers of the speech assistant, as the msg type of a received instruct. */
    public static final String SENDER_TYPE_CAR = "2";
    public static final String SENDER_TYPE_MERCHANT = "3";

    /** The group types of notify messages (see NotifyMessageController). */
    public static final Set<String> NOTIFY_TYPES = new HashSet<>(Arrays.asList("88", "89", "91", "92", "93", "score"));

    private final Context mContext;

    public MessageController(Context context) {
        mContext = context;
    }

    /**
     * Every event of this class goes to the global bus, so any subscriber to these event types
     * sees it.
     */
    private static void post(Object event) {
        EventBusManager.global().post(event);
    }

    /**
     * Returns false without writing when the user has no writable database or the message is null.
     * The summary update runs only after the row write succeeds, and its own outcome does not
     * change the result. For example, group type "88" goes to updateNotifySummary, while group
     * type "1" goes to updateGroupChat.
     */
    private boolean saveMessage(String userId, Message message) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(userId);
        if (db == null || message == null) {
            return false;
        }
        final ContentValues values = message.toContentValues();
        final boolean saved = DbUtils.updateOrInsertOneRow(db, TABLE_MESSAGE, values, "msg_id=?",
                new String[]{message.msgId}).isSuccess();
        if (saved && NOTIFY_TYPES.contains(message.groupType)) {
            updateNotifySummary(userId, message);
        } else if (saved) {
            updateGroupChat(userId, db, message);
        }
        return saved;
    }

    /**
     * Makes the message the last one of its chat; a received unread message counts as unread. The
     * chat's pair is the sender of a received message, or the other person of a chat with a person.
     */
    private void updateGroupChat(String userId, SQLiteDatabase db, Message message) {
        // The && binds tighter than ||, so a message is skipped when it has no group id, or when
        // it is both a local message and a dividing message. A skipped message is stored but never
        // becomes the chat's last message and never changes its counts.
        if (message.groupId == null || message.groupId.isEmpty()
                || OutgoingMessageFactory.MSG_LOCAL_TYPE_LOCAL.equals(message.msgLocalType)
                        && OutgoingMessageFactory.MSG_TYPE_DIVIDING.equals(message.msgType)) {
            return;
        }
        // These defaults stand when the chat has no row yet, so the first unread received message
        // gives counts of 1 and 1.
        int remindUnread = 0;
        int totalUnread = 0;
        String pairMemberId = null;
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_GROUP_CHAT, new String[]{"remind_unread_count", "total_unread_count", "pair_member_id"},
                    "group_id=?", new String[]{message.groupId}, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                remindUnread = cursor.getInt(0);
                totalUnread = cursor.getInt(1);
                pairMemberId = cursor.getString(2);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        // Only a received message that is still unread raises the counts. For example, stored
        // counts of 2 and 5 become 3 and 6, while outgoing or already-read messages keep 2 and 5.
        if (!message.isOutgoingMsg() && READ_STATUS_UNREAD.equals(message.msgReadStatus)) {
            remindUnread++;
            totalUnread++;
        }
        final ContentValues values = new ContentValues();
        values.put("group_id", message.groupId);
        values.put("group_type", message.groupType);
        values.put("last_msg_id", message.msgId);
        values.put("last_update_time", message.msgSendTime);
        values.put("remind_unread_count", remindUnread);
        values.put("total_unread_count", totalUnread);
        // The pair is set only while the row has none, and an existing pair is kept because the
        // column is left out of values. The sender of a received message is tried first. For a
        // chat of type "1", the first group member who is not the user is used instead.
        if ((pairMemberId == null || pairMemberId.isEmpty()) && !message.isOutgoingMsg() && message.senderId != null) {
            values.put("pair_member_id", message.senderId);
        } else if ((pairMemberId == null || pairMemberId.isEmpty()) && "1".equals(message.groupType)) {
            for (GroupMember member : DbHelperGroup.getGroupMemberList(userId, message.groupId)) {
                if (member.memberId != null && !member.memberId.equals(userId)) {
                    values.put("pair_member_id", member.memberId);
                    break;
                }
            }
        }
        // The upsert on group_id creates the chat row on the chat's first message. The counts read
        // above are written back whole.
        DbUtils.updateOrInsertOneRow(db, TABLE_GROUP_CHAT, values, "group_id=?", new String[]{message.groupId});
    }

    /** Makes the notify message the last one of its type; an unread one counts as unread. */
    private void updateNotifySummary(String userId, Message message) {
        // Null for the first message of a type, so its counts start from 0. For example, a stored
        // total of 4 plus one unread message gives 5.
        final NotifySummary summary = DbHelperNotifySummary.getNotify(userId, message.groupType);
        // Unread is judged by read status alone, whether the message was received or sent.
        final int unread = READ_STATUS_UNREAD.equals(message.msgReadStatus) ? 1 : 0;
        final ContentValues values = new ContentValues();
        values.put("notify_type", message.groupType);
        values.put("last_msg_id", message.msgId);
        values.put("last_update_time", message.msgSendTime);
        values.put("remind_unread_count", (summary == null ? 0 : summary.remindUnreadCount) + unread);
        values.put("total_unread_count", (summary == null ? 0 : summary.totalUnreadCount) + unread);
        DbHelperNotifySummary.saveNotify(userId, message.groupType, values);
    }

    /**
     * Stores the message as sending, tells the screens and sends it: its file (voice, picture)
     * first, when it has one not uploaded yet, then the message. Returns whether it was stored.
     */
    public boolean sendMessage(final String userId, final Message message) {
        if (message == null) {
            return false;
        }
        // A status the caller already set is kept; only a missing or empty one becomes "sending".
        if (message.msgSendStatus == null || message.msgSendStatus.isEmpty()) {
            message.msgSendStatus = OutgoingMessageFactory.SEND_STATUS_SENDING;
        }
        // A message that could not be stored gets no events and is never sent.
        if (!saveMessage(userId, message)) {
            return false;
        }
        post(new MessageChangeEvent(message));
        post(new MessageSendEvent(Collections.singletonMap(message.msgId, message.groupId)));
        final String localUri = message.msgExtraLocalUri;
        // The upload is skipped when there is no local file, or when a remote address is already
        // set, so a file is not uploaded twice.
        if (localUri == null || localUri.isEmpty()
                || message.msgExtraRemoteUri != null && !message.msgExtraRemoteUri.isEmpty()) {
            postToServer(userId, message);
            return true;
        }
        // Returns true as soon as the message is stored. The upload answers later, through one of
        // the two callbacks below.
        CommonDataWebService.getInstance().uploadFile(false, UploadFileTask.FileType.IMAGE, localUri,
                new UploadFileTaskCallback() {
                    @Override
                    public void onSuccess(String url) {
                        // The receivers get the file by its address in the body.
                        message.msgExtraRemoteUri = url;
                        // A body that is not a JSON object starts from an empty object, so the
                        // stored body then holds only "url".
                        final JsonObject body = parseBody(message.msgBody);
                        body.addProperty("url", url);
                        message.msgBody = body.toString();
                        // Saving again, which upserts by msg_id, puts the remote address and new
                        // body into the stored row before sending. The chat counts do not change,
                        // because an outgoing message is never counted as unread.
                        saveMessage(userId, message);
                        postToServer(userId, message);
                    }

                    @Override
                    public void onFailure() {
                        // A failed upload marks the message failed and never reaches the server.
                        updateMessageSendStatus(userId, message.msgId, OutgoingMessageFactory.SEND_STATUS_FAILURE);
                    }
                });
        return true;
    }

    /**
     * Bad JSON, or JSON that is not an object (getAsJsonObject throws), both yield an empty object
     * instead of an exception.
     */
    private static JsonObject parseBody(String body) {
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Sends the message to the server; its answer sets the send status ("1" sent, "-1" failed). */
    private void postToServer(final String userId, final Message message) {
        // Each of the three outcomes settles the status, so a message does not stay "sending" once
        // the call returns. A server failure and a thrown error both count as failed.
        ChatWebService.getInstance().sendMessage(message.msgId, message.groupId, message.groupType,
                message.msgType, message.msgBody,
                new AppServerTaskCallback<SendMessageTask.QueryParams, SendMessageTask.BodyJO, SendMessageTask.ResJO>() {
                    @Override
                    public void onSuccess(SendMessageTask.QueryParams queryParams, SendMessageTask.BodyJO body,
                            SendMessageTask.ResJO resJO) {
                        updateMessageSendStatus(userId, message.msgId, OutgoingMessageFactory.SEND_STATUS_SUCCESS);
                    }

                    @Override
                    public void onFailure(SendMessageTask.QueryParams queryParams, SendMessageTask.BodyJO body,
                            SendMessageTask.ResJO resJO) {
                        updateMessageSendStatus(userId, message.msgId, OutgoingMessageFactory.SEND_STATUS_FAILURE);
                    }

                    @Override
                    public void onError(Throwable error) {
                        updateMessageSendStatus(userId, message.msgId, OutgoingMessageFactory.SEND_STATUS_FAILURE);
                    }
                });
    }

    /**
     * Fetches the messages sent to the user that were not received yet, stores each (chat and
     * notify messages alike) and confirms to the server those stored.
     */
    public void pullNewMessages(final String userId) {
        // Without a user id there is no database to store into, so nothing is fetched.
        if (userId == null || userId.isEmpty()) {
            return;
        }
        ChatWebService.getInstance().getNewMessages(
                new AppServerTaskCallback<GetNewMessagesTask.QueryParams, Void, GetNewMessagesTask.ResJO>() {
                    @Override
                    public void onSuccess(GetNewMessagesTask.QueryParams queryParams, Void body,
                            GetNewMessagesTask.ResJO resJO) {
                        // Ids of the items actually stored; only these are confirmed.
                        final ArrayList<String> received = new ArrayList<>();
                        if (resJO.result != null && resJO.result.msgs != null) {
                            for (GetNewMessagesTask.ResJO.Item item : resJO.result.msgs) {
                                // Null items and items that fail to store are skipped. Passing
                                // true makes each stored item post its receive event.
                                if (item != null && receiveMessage(userId, item.toMessage(), true)) {
                                    received.add(item.msgid);
                                }
                            }
                        }
                        // No confirm call is made when nothing was stored. Ids left out are not
                        // confirmed to the server.
                        if (!received.isEmpty()) {
                            ChatWebService.getInstance().confirmMessageReceived(received, null);
                        }
                    }
                });
    }

    /** Stores a received message and tells the screens; notify also posts the receiver event. */
    public boolean receiveMessage(String userId, Message message, boolean notify) {
        if (message == null) {
            return false;
        }
        if (!saveMessage(userId, message)) {
            return false;
        }
        post(new MessageChangeEvent(message));
        // Notify types post NotifyMsgAddEvent with their type, and other messages post
        // MessageReceiverEvent with msgId and groupId. With notify false, only the change event is
        // posted.
        if (notify && NOTIFY_TYPES.contains(message.groupType)) {
            post(new NotifyMsgAddEvent(Collections.singleton(message.groupType)));
        } else if (notify) {
            post(new MessageReceiverEvent(Collections.singletonMap(message.msgId, message.groupId)));
        }
        return true;
    }

    /**
     * The answer of the speech assistant, shown as a message from the car: its text, and for a
     * map answer ("nav") the place found.
     */
    public Message createCarAnswerMessage(String nav, String text, String carId, String groupId,
            String plateNum, String avatarPath, String carDeviceType, String isPlayable) {
        final Message message = new Message();
        // The prefix tells the two answer kinds apart, for example "nav_" followed by a new
        // message id for a map answer.
        message.msgId = ("nav".equals(nav) ? "nav_" : "answer_") + OutgoingMessageFactory.newMessageId();
        message.groupId = groupId;
        // Group type "2" is the type deletePersonToCarGroupChat looks for.
        message.groupType = "2";
        message.senderId = carId;
        message.senderType = SENDER_TYPE_CAR;
        message.senderName = plateNum;
        message.senderNickname = plateNum;
        final JsonObject body = new JsonObject();
        body.addProperty("txt", text);
        body.addProperty("avatar", avatarPath);
        body.addProperty("device_type", carDeviceType);
        body.addProperty("isplayable", isPlayable);
        message.msgBody = body.toString();
        // Only isPlayable "0" makes the answer a received instruct; any other value, null
        // included, makes it text.
        message.msgType = "0".equals(isPlayable) ? OutgoingMessageFactory.MSG_TYPE_RECEIVED_INSTRUCT
                : OutgoingMessageFactory.MSG_TYPE_TEXT;
        // Local, sent and read, so if a caller stores it, it neither counts as unread nor goes
        // through postToServer. This method only builds the message and does not store it.
        message.msgLocalType = OutgoingMessageFactory.MSG_LOCAL_TYPE_LOCAL;
        message.msgSource = Message.MSG_SOURCE_INCOMING;
        // The send time is in seconds, not milliseconds.
        message.msgSendTime = System.currentTimeMillis() / 1000;
        message.msgSendStatus = OutgoingMessageFactory.SEND_STATUS_SUCCESS;
        message.msgReadStatus = READ_STATUS_READ;
        return message;
    }

    /**
     * Keeps what the user said to the speech assistant as a local message of the chat; sent tells
     * whether it also went to the car as an instruct.
     */
    public Message addLocalXunFeiSendTextMessage(String userId, String groupId, String groupType,
            String text, boolean sent) {
        // The status is set to sent and no server call is made, so this message only ever lives in
        // the local table.
        final Message message = new OutgoingMessageFactory(userId, groupId, groupType).createTextMessage(text);
        message.msgLocalType = OutgoingMessageFactory.MSG_LOCAL_TYPE_LOCAL;
        message.msgSendStatus = OutgoingMessageFactory.SEND_STATUS_SUCCESS;
        // The save result is ignored, so the message is returned and announced even if storing
        // failed.
        saveMessage(userId, message);
        post(new MessageChangeEvent(message));
        return message;
    }

    /**
     * Keeps the service request the user made to a merchant as a local message of its chat.
     */
    public Message addRequestServiceMessage(String userId, String merchantId, String merchantType,
            String merchantName, String groupId, String groupType, String text, String price,
            String tip, String kind) {
        // The factory's body is replaced by a JSON object that holds the text together with the
        // merchant fields.
        final Message message = new OutgoingMessageFactory(userId, groupId, groupType).createTextMessage(text);
        final JsonObject body = new JsonObject();
        body.addProperty("txt", text);
        body.addProperty("merchant_id", merchantId);
        body.addProperty("merchant_type", merchantType);
        body.addProperty("merchant_name", merchantName);
        body.addProperty("price", price);
        body.addProperty("tip", tip);
        body.addProperty("kind", kind);
        message.msgBody = body.toString();
        message.msgLocalType = OutgoingMessageFactory.MSG_LOCAL_TYPE_LOCAL;
        message.msgSendStatus = OutgoingMessageFactory.SEND_STATUS_SUCCESS;
        saveMessage(userId, message);
        post(new MessageChangeEvent(message));
        return message;
    }

    /**
     * Returns false when there is no database, the id is null, no row matches, or the query
     * throws.
     */
    public boolean isMessageSending(String userId, String msgId) {
        final SQLiteDatabase db = OpenHelperUserData.getReadableDb(userId);
        if (db == null || msgId == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_MESSAGE, new String[]{"msg_send_status"}, "msg_id=?",
                    new String[]{msgId}, null, null, null, "1");
            return cursor != null && cursor.moveToFirst()
                    && OutgoingMessageFactory.SEND_STATUS_SENDING.equals(cursor.getString(0));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Sets the send status of the message ("1" sent, "-1" failed) and tells the screens. Returns
     * whether the message was found.
     */
    public boolean updateMessageSendStatus(String userId, String msgId, String sendStatus) {
        // Returns false when no row has the id. The change event is posted only when the row
        // re-read afterwards has content.
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(userId);
        if (db == null || msgId == null) {
            return false;
        }
        final ContentValues values = new ContentValues();
        values.put("msg_send_status", sendStatus);
        try {
            if (db.update(TABLE_MESSAGE, values, "msg_id=?", new String[]{msgId}) <= 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The row is read back so the event carries the whole stored message, not just its new
        // status.
        final Message message = DbUtils.queryTableContent(userId, Message.class, TABLE_MESSAGE,
                "msg_id=?", new String[]{msgId});
        if (message != null && !message.isEmptyContent()) {
            post(new MessageChangeEvent(message));
        }
        return true;
    }

    /** Marks a voice message as played (opened) or not. */
    public boolean setMessageOpened(String userId, String msgId, boolean opened) {
        // The message is marked read either way, even when opened is false. Chat counts are not
        // touched.
        final ContentValues values = new ContentValues();
        values.put("msg_extra_status", opened ? EXTRA_STATUS_PLAYED : EXTRA_STATUS_UNPLAYED);
        values.put("msg_read_status", READ_STATUS_READ);
        return DbUtils.update(OpenHelperUserData.getWritableDb(userId), TABLE_MESSAGE, values,
                "msg_id=?", new String[]{msgId});
    }

    /** Marks every message of the chat read and clears its unread counts. */
    public boolean setGroupMessageRead(String userId, String groupId) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(userId);
        if (db == null || groupId == null) {
            return false;
        }
        final ContentValues read = new ContentValues();
        read.put("msg_read_status", READ_STATUS_READ);
        // Voice messages are left unread here, so only setMessageOpened marks them read.
        DbUtils.update(db, TABLE_MESSAGE, read, "group_id=? AND msg_read_status=? AND msg_type<>?",
                new String[]{groupId, READ_STATUS_UNREAD, OutgoingMessageFactory.MSG_TYPE_VOICE});
        final ContentValues counts = new ContentValues();
        // The counts are cleared whether or not the message update changed anything. The result
        // reflects only this count update.
        counts.put("remind_unread_count", 0);
        counts.put("total_unread_count", 0);
        return DbUtils.update(db, TABLE_GROUP_CHAT, counts, "group_id=?", new String[]{groupId});
    }

    /** Deletes every message of the chat. */
    public boolean deleteGroupAllMessage(String userId, String groupId) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(userId);
        if (db == null || groupId == null) {
            return false;
        }
        try {
            // The messages are removed but the chat row is kept, with an empty last id and zero
            // counts.
            db.delete(TABLE_MESSAGE, "group_id=?", new String[]{groupId});
            final ContentValues values = new ContentValues();
            values.put("last_msg_id", "");
            values.put("remind_unread_count", 0);
            values.put("total_unread_count", 0);
            db.update(TABLE_GROUP_CHAT, values, "group_id=?", new String[]{groupId});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The event is posted only after both the delete and the update succeeded.
        post(new MessageDeleteEvent(groupId));
        return true;
    }

    /** Deletes the chat (not its messages). */
    public boolean deleteGroupChat(String userId, String groupId) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(userId);
        if (db == null || groupId == null) {
            return false;
        }
        try {
            // Only the chat row goes; its messages stay in the message table.
            db.delete(TABLE_GROUP_CHAT, "group_id=?", new String[]{groupId});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        post(new MessageDeleteEvent(groupId));
        return true;
    }

    /** Deletes the chats (and their messages) between the user and the car. */
    public boolean deletePersonToCarGroupChat(String userId, String carId) {
        // Chats are found by pair_member_id, which updateGroupChat fills in. Type "2" chats are
        // with cars and type "1" chats are with persons.
        return deletePairChats(userId, "2", carId);
    }

    /** Deletes the chats (and their messages) between the user and the friend. */
    public boolean deletePersonToPersonGroupChat(String userId, String friendId) {
        return deletePairChats(userId, "1", friendId);
    }

    /**
     * Deletes every chat of the type paired with the member, with its messages, and posts one
     * event per chat. Returns true even when no chat matched.
     */
    private boolean deletePairChats(String userId, String groupType, String memberId) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(userId);
        if (db == null || memberId == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_GROUP_CHAT, new String[]{"group_id"}, "group_type=? AND pair_member_id=?",
                    new String[]{groupType, memberId}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                final String groupId = cursor.getString(0);
                db.delete(TABLE_MESSAGE, "group_id=?", new String[]{groupId});
                db.delete(TABLE_GROUP_CHAT, "group_id=?", new String[]{groupId});
                post(new MessageDeleteEvent(groupId));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }
}
