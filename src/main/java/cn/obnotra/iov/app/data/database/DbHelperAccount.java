package cn.obnotra.iov.app.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.Account;
import cn.obnotra.iov.app.data.database.util.DbUtils;

/**
 * The accounts in the app database. At most one account is logged in at a time.
 */
public final class DbHelperAccount {

    private static final String TABLE = "account";

    private DbHelperAccount() {
    }

    /** Marks every account logged out; returns the number of rows changed, or -1 on failure. */
    public static int logoutAllAccount() {
        final SQLiteDatabase db = OpenHelperAppData.getWritableDb();
        if (db == null) {
            return -1;
        }
        try {
            final ContentValues values = new ContentValues();
            values.put("login_status", Account.LOGIN_STATUS_LOGGED_OUT);
            return db.update(TABLE, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** Stores the account under its user id, replacing the row it had. */
    public static boolean saveAccount(Account account) {
        final SQLiteDatabase db = OpenHelperAppData.getWritableDb();
        if (db == null || account == null) {
            return false;
        }
        return DbUtils.updateOrInsertOneRow(db, TABLE, account.toContentValues(),
                "user_id=?", new String[]{account.getUserId()}).isSuccess();
    }

    /** The logged-in account that logged in last, or null when none is. */
    public static Account getLoggedInAccount() {
        final SQLiteDatabase db = OpenHelperAppData.getReadableDb();
        if (db == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE, null, "login_status=?",
                    new String[]{String.valueOf(Account.LOGIN_STATUS_LOGGED_IN)},
                    null, null, "login_time DESC", "1");
            if (cursor != null && cursor.moveToFirst()) {
                final Account account = new Account();
                account.restore(cursor);
                return account;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return null;
    }
}
