/*
 * Reads and writes the per-user notify_summary table, one row per notify type, and turns its rows
 * into notify cards for the home screen. getNotifySumarys reads all rows newest first and records
 * each typed summary in typeToNotify. For the six supported types it also creates a card in
 * typeToNotifyCard and adds the row's total unread count to both card totals. The other methods
 * upsert, fetch, delete, clear the unread counters of, or update rows matched on notify_type.
 */
package cn.obnotra.iov.app.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.SaveResult;
import cn.obnotra.iov.app.data.content.NotifySummary;
import cn.obnotra.iov.app.data.database.table.NotifySummaryTable;
import cn.obnotra.iov.app.data.database.util.DbUtils;
import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.card.data.NotifyCard;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Map;

public class DbHelperNotifySummary {

    // ================= Notify Chat =================

    public static SaveResult saveNotify(final String loginUid, String type, ContentValues values) {
        // notify_type is the match for both the update and the insert path of
        // DbUtils.updateOrInsertOneRow.
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        return DbUtils.updateOrInsertOneRow(db,
                "notify_summary",
                values,
                "notify_type" + "=?",
                new String[]{type});
    }

    public static NotifySummary getNotify(final String loginUid, String type) {
       // Single-row read matched on notify_type with a bound argument.
       return DbUtils.queryTableContent(loginUid,
               NotifySummary.class,
               "notify_summary",
               "notify_type" + "=?",
               new String[]{type});
    }

    /**
     * Fills cardsData in place and returns the same object; with no readable database it comes
     * back untouched.
     */
    public static CardsData getNotifySumarys(CardsData cardsData, final String loginUid) {
        final SQLiteDatabase db = OpenHelperUserData.getReadableDb(loginUid);
        if (db == null) {
            return cardsData;
        }
        getNotifySumarysAndLastMsgs(db, cardsData);
        return cardsData;
    }

    private static void getNotifySumarysAndLastMsgs(
            final SQLiteDatabase db,
            final CardsData cardsData) {
        Cursor cursor = null;
        try {
            // Built on each call; rows arrive newest first by last_update_time.
            String SQL_QUERY_NOTIFY_SUMARY = "SELECT * FROM "
                    + "notify_summary"
                    + " ORDER BY " + "last_update_time" + " DESC";
            final String sql = SQL_QUERY_NOTIFY_SUMARY;
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return;
            }
            NotifyCard card;
            String type;
            while (cursor.moveToNext()) {
                card = null;
                final NotifySummary notifySummary = new NotifySummary();
                notifySummary.restore(cursor, false);
                type = notifySummary.type;
                // Rows without a type are dropped before they are recorded anywhere.
                if (type == null
                        || type.isEmpty()) {
                    continue;
                }
                // Recorded before the support check, so unsupported types still appear in this map
                // but never get a card.
                cardsData.typeToNotify.put(type, notifySummary);

                final String groupType = notifySummary.type;
                boolean isSupport = false;
                // Only "89", "91", "92", "93", "score" and "88" go on; any other type is skipped
                // here.
                switch (groupType) {
                    case "89":
                    case "91":
                    case "92":
                    case "93":
                    case "score":
                    case "88":isSupport = true;
                        break;
                }
                if (!isSupport) {
                    continue;
                }

                Map targetMap = null;
                // Every supported type takes the same map and factory, so this switch covers
                // exactly the set already checked above.
                switch (type) {
                    case "89":
                        targetMap = cardsData.typeToNotifyCard;
                        card = cardsData.createNotifyCard(type);
                        break;
                    case "91":
                        targetMap = cardsData.typeToNotifyCard;
                        card = cardsData.createNotifyCard(type);
                        break;
                    case "92":
                        targetMap = cardsData.typeToNotifyCard;
                        card = cardsData.createNotifyCard(type);
                        break;
                    case "93":
                        targetMap = cardsData.typeToNotifyCard;
                        card = cardsData.createNotifyCard(type);
                        break;
                    case "score":
                        targetMap = cardsData.typeToNotifyCard;
                        card = cardsData.createNotifyCard(type);
                        break;
                    case "88":
                        targetMap = cardsData.typeToNotifyCard;
                        card = cardsData.createNotifyCard(type);
                        break;
                }

                if (targetMap == null || card == null) {
                    continue;
                }

                targetMap.put(type, card);
                // Notify cards add totalUnreadCount, where group chats add remindUnreadCount. They
                // count toward the no-car total as well. Example: a "89" row with 4 unread raises
                // both totals by 4.
                cardsData.cardsTotalUnreadCount += notifySummary.totalUnreadCount;
                cardsData.cardsTotalUnreadCountNoCar += notifySummary.totalUnreadCount;
            }
        } catch (Exception e) {
            // Logged and swallowed; the caller gets whatever was filled before the failure.
            ThrowableExtension.printStackTrace(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    public static boolean deleteNotify(final String loginUid, String type) {
        try {
            final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
            // True even when no row had that type; false only on an exception.
            return db.delete("notify_summary",
                    "notify_type" + "=?",
                    new String[]{type}) >= 0;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    public static boolean deleteAllNotify(final String loginUid) {
        try {
            final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
            // A null where clause deletes every row of notify_summary.
            return db.delete("notify_summary",
                    null,
                    null) >= 0;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    public static boolean setMessageRead(final String loginUid, final String notifyType) {
        final ContentValues values = new NotifySummaryTable.ContentValuesBuilder()
                .remindUnreadCount(0)
                .totalUnreadCount(0)
                .build();
        try {
            final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
            // Clears both counters only on the row with this notify type.
            final int affectedRows = db.update(
                    "notify_summary",
                    values,
                    "notify_type" + "=?",
                    new String[]{notifyType});
            // Unlike setAllGroupChatRead, returns false when no row matched the type.
            return (affectedRows > 0);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    public static boolean updateGroupChat(final String loginUid,
            final String notifyType,
            final ContentValues values) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        // Matches the notify_summary row on notify_type with a bound argument; the result comes
        // from DbUtils.update.
        return DbUtils.update(db,
                "notify_summary",
                values,
                "notify_type" + "=?",
                new String[]{notifyType});
    }
}
