/*
 * Stores each logged-in user's popup messages in table popup_msg, saved as unread, listed in
 * insertion order while unread, and switched to read by msg_id. Every database method goes through
 * getDb, which creates the table on demand, so no setup call is needed before a save or a read.
 * The popup tag is in-memory state, separate from the database, that callers set and clear.
 */
package cn.obnotra.iov.app.sys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.data.database.util.DbUtils;

import java.util.ArrayList;

/**
 * Process-wide store of the popup messages (shown one after another by popupdialog.NotifyActivity),
 * kept in table popup_msg of the user's database, and the tag of the screen that opened the popup
 * (null while no popup screen is open).
 */
public final class PopupMsgData {
    private static final String TABLE = "popup_msg";
    /**
     * Read status is stored as text in read_status; these are the only two values this class
     * writes.
     */
    private static final String STATUS_UNREAD = "10";
    private static final String STATUS_READ = "20";

    private static volatile PopupMsgData sInstance;

    private final Context mContext;
    /**
     * Volatile because it may be set and read on different threads; it is not persisted, so it is
     * lost when the process ends.
     */
    private volatile String mPopupTag;

    /** One popup message. */
    public static class PopupMsg {
        public String msgId;
        public String title;
        public String content;
        public String url;
    }

    private PopupMsgData(Context context) {
        mContext = context;
    }

    public static synchronized PopupMsgData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PopupMsgData(context.getApplicationContext());
        }
        return sInstance;
    }

    public String getPopupTag() {
        return mPopupTag;
    }

    public void setPopupTag(String tag) {
        mPopupTag = tag;
    }

    public void clearPopupTag() {
        mPopupTag = null;
    }

    /**
     * Runs CREATE TABLE IF NOT EXISTS on every call, which does nothing once the table exists;
     * msg_id is UNIQUE, which lets savePopupMsg skip duplicates. Returns null when the user
     * database cannot be opened.
     */
    private static SQLiteDatabase getDb(String loginUid) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db != null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " msg_id TEXT UNIQUE, title TEXT, content TEXT, url TEXT, read_status TEXT)");
        }
        return db;
    }

    /** Stores a received popup message as unread (a message already stored is kept as it is). */
    public boolean savePopupMsg(String loginUid, PopupMsg msg) {
        SQLiteDatabase db = getDb(loginUid);
        if (db == null || msg == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("msg_id", msg.msgId);
        values.put("title", msg.title);
        values.put("content", msg.content);
        values.put("url", msg.url);
        values.put("read_status", STATUS_UNREAD);
        try {
            // With CONFLICT_IGNORE a repeated msg_id leaves the stored row, read status included,
            // unchanged and the insert yields -1, so this returns false for a duplicate as well as
            // for an error.
            return db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean hasUnreadPopupMsg(String loginUid) {
        // Goes through getUnreadPopupMsgs, so the table is created here too if missing, and a
        // database that cannot be opened counts as no unread message.
        return !getUnreadPopupMsgs(loginUid).isEmpty();
    }

    /** The unread popup messages, oldest first. */
    public ArrayList<PopupMsg> getUnreadPopupMsgs(String loginUid) {
        ArrayList<PopupMsg> list = new ArrayList<>();
        SQLiteDatabase db = getDb(loginUid);
        if (db == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE, new String[]{"msg_id", "title", "content", "url"}, "read_status=?",
                    new String[]{STATUS_UNREAD}, null, null, "_id ASC");
            // Columns are read by index in projection order: 0 msg_id, 1 title, 2 content, 3 url.
            // If the query throws, the messages already collected are returned.
            while (cursor != null && cursor.moveToNext()) {
                PopupMsg msg = new PopupMsg();
                msg.msgId = cursor.getString(0);
                msg.title = cursor.getString(1);
                msg.content = cursor.getString(2);
                msg.url = cursor.getString(3);
                list.add(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return list;
    }

    public boolean setPopupMsgRead(String loginUid, String msgId) {
        SQLiteDatabase db = getDb(loginUid);
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("read_status", STATUS_READ);
        // Matches by msg_id, so an id that was never saved changes no row.
        return DbUtils.update(db, TABLE, values, "msg_id=?", new String[]{msgId});
    }
}
