/*
 * Writes how a friend request message was handled into the user's message table. Each public
 * method picks one column and one status value, then calls the shared update helper. That helper
 * opens the writable database of loginUid and sets the column on the row whose msg_id matches.
 */
package cn.obnotra.iov.app.sys.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.data.database.util.DbUtils;
import cn.obnotra.iov.app.messages.controller.MessageController;

/**
 * The state of the friend request messages (stored with the chat messages): opened (read),
 * refused or agreed.
 */
public class AddFriendsMsgData {
    /** add_friends_msg_status of a request not handled yet. */
    public static final String STATUS_UNHANDLED = "1";
    /**
     * Refused, agreed and STATUS_UNHANDLED all share the add_friends_msg_status column, so writing
     * one status replaces the one stored before.
     */
    public static final String STATUS_REFUSED = "10";
    public static final String STATUS_AGREED = "20";

    private final Context mContext;

    public AddFriendsMsgData(Context context) {
        mContext = context;
    }

    /**
     * Touches only rows whose msg_id equals msgId and returns whatever DbUtils.update reports for
     * that write.
     */
    private static boolean update(String loginUid, String msgId, String column, String value) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        ContentValues values = new ContentValues();
        values.put(column, value);
        return DbUtils.update(db, "message", values, "msg_id=?", new String[]{msgId});
    }

    /**
     * Writes only msg_read_status, so an opened request keeps its add_friends_msg_status and can
     * still be agreed or refused.
     */
    public boolean setMessageOpened(String loginUid, String msgId) {
        return update(loginUid, msgId, "msg_read_status", MessageController.READ_STATUS_READ);
    }

    public boolean setMessageRefused(String loginUid, String msgId) {
        return update(loginUid, msgId, "add_friends_msg_status", STATUS_REFUSED);
    }

    public boolean setMessageAgreed(String loginUid, String msgId) {
        return update(loginUid, msgId, "add_friends_msg_status", STATUS_AGREED);
    }
}
