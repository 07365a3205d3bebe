package cn.obnotra.iov.app.data.database.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.SaveResult;
import cn.obnotra.iov.app.data.content.TableContent;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers shared by the DbHelper classes.
 */
public final class DbUtils {

    private DbUtils() {
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * First row of the table in the user's database that matches the selection. When no row matches
     * an empty content (see TableContent.isEmptyContent) is returned; null only if the class cannot
     * be made.
     */
    public static <T extends TableContent> T queryTableContent(String loginUid, Class<T> classOfT,
            String tableName, String selection, String[] selectionArgs) {
        T content;
        try {
            content = classOfT.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = OpenHelperUserData.getReadableDb(loginUid);
            if (db == null) {
                return content;
            }
            cursor = db.query(tableName, null, selection, selectionArgs, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                content.restore(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return content;
    }

    public static <T extends TableContent> ArrayList<T> queryTableContents(String loginUid, Class<T> classOfT,
            String tableName, String selection, String[] selectionArgs) {
        return queryTableContents(loginUid, classOfT, tableName, selection, selectionArgs, null);
    }

    public static <T extends TableContent> ArrayList<T> queryTableContents(String loginUid, Class<T> classOfT,
            String tableName, String selection, String[] selectionArgs, String orderBy) {
        final SQLiteDatabase db = OpenHelperUserData.getReadableDb(loginUid);
        return queryTableContents(db, classOfT, tableName, selection, selectionArgs, orderBy, null);
    }

    public static <T extends TableContent> ArrayList<T> queryTableContents(SQLiteDatabase db, Class<T> classOfT,
            String tableName, String selection, String[] selectionArgs, String orderBy, String limit) {
        final ArrayList<T> list = new ArrayList<>();
        if (db == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, null, selection, selectionArgs, null, null, orderBy, limit);
            while (cursor != null && cursor.moveToNext()) {
                final T content = classOfT.newInstance();
                content.restore(cursor);
                list.add(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * Updates the rows that match the where clause, or inserts the values as a new row when none
     * matches.
     */
    public static SaveResult updateOrInsertOneRow(SQLiteDatabase db, String tableName, ContentValues values,
            String whereClause, String[] whereArgs) {
        if (db == null) {
            return SaveResult.FAILED;
        }
        try {
            final int affected = db.update(tableName, values, whereClause, whereArgs);
            if (affected > 0) {
                return SaveResult.UPDATED;
            }
            final long rowId = db.insert(tableName, null, values);
            return rowId == -1 ? SaveResult.FAILED : SaveResult.INSERTED;
        } catch (Exception e) {
            e.printStackTrace();
            return SaveResult.FAILED;
        }
    }

    /** Work on the database, done inside a transaction: false makes the transaction fail. */
    public interface TransactionWork {
        boolean run(SQLiteDatabase db);
    }

    /**
     * Does the work in one transaction of the database; false when there is no database or the
     * work fails or throws (then nothing of it is kept).
     */
    public static boolean inTransaction(SQLiteDatabase db, TransactionWork work) {
        if (db == null) {
            return false;
        }
        db.beginTransaction();
        try {
            if (!work.run(db)) {
                return false;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** Stores the rows by their key column (updateOrInsertOneRow each); false at the first that fails. */
    public static boolean updateOrInsertRows(SQLiteDatabase db, String tableName, String keyColumn,
            List<ContentValues> rows) {
        for (ContentValues row : rows) {
            if (updateOrInsertOneRow(db, tableName, row, keyColumn + "=?",
                    new String[]{row.getAsString(keyColumn)}) == SaveResult.FAILED) {
                return false;
            }
        }
        return true;
    }

    public static boolean update(SQLiteDatabase db, String tableName, ContentValues values,
            String whereClause, String[] whereArgs) {
        if (db == null) {
            return false;
        }
        try {
            return db.update(tableName, values, whereClause, whereArgs) >= 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
