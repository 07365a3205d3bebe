/*
 * Looks up and records push message ids in the per-user push_message table, using the database
 * that OpenHelperUserData opens for the given userId. getMessage finds a row by push_message_id,
 * and insertMessage adds one, ignoring a row that conflicts.
 */
package cn.obnotra.iov.app.data.database;

import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.PushMessage;
import cn.obnotra.iov.app.data.database.table.PushMessageTable;
import cn.obnotra.iov.app.data.database.util.DbUtils;

public class DbHelperPushMessage {

    public static PushMessage getMessage(String userId, String pushMessageId) {
        final PushMessage result = DbUtils.queryTableContent(userId, PushMessage.class,
                "push_message",
                "push_message_id=?",
                new String[]{pushMessageId});
        return result;
    }

    public static boolean insertMessage(String userId, String pushMessageId) {
        boolean result = false;
        try {
            PushMessageTable.ContentValuesBuilder builder = new PushMessageTable.ContentValuesBuilder();
            builder.pushMessageId(pushMessageId);
            // With CONFLICT_IGNORE, a row that breaks a table constraint is skipped and -1 comes
            // back instead of an exception, so such an id returns false.
            long rowId = OpenHelperUserData.getWritableDb(userId).insertWithOnConflict("push_message",
                    null, builder.build(), SQLiteDatabase.CONFLICT_IGNORE);
            result = rowId != -1;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

}
