/*
 * Keeps a small set of per-user settings as rows of the kplayer_config key/value table, one row
 * per key. Each public query/save pair only fixes the key and delegates to the private query and
 * save. Adding a setting therefore takes a new key constant and two wrappers. Reads return null
 * when the user's database is unavailable, the key has no row or the query throws. Writes replace
 * any existing row of the key.
 */
package cn.obnotra.iov.app.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.database.util.DbUtils;

/**
 * K-play settings of the user, stored as key/value strings in the user's database. The switches
 * hold "1" (on) or "0" (off); a switch never set reads as null.
 */
public final class DbHelperKPlayerConfig {

    /**
     * These strings are the stored config_key values; renaming one orphans the rows already saved
     * under the old name.
     */
    private static final String KEY_AUTO_ENTER_DRIVE_MODE = "auto_enter_drive_mode";
    private static final String KEY_KMUSIC_SET_WIFI_SWITCH = "kmusic_set_wifi_switch";
    private static final String KEY_KMUSIC_SET_AUTO_SWITCH = "kmusic_set_auto_switch";
    private static final String KEY_KMUSIC_LST_STR = "kmusic_lst_str";

    private DbHelperKPlayerConfig() {
    }

    public static String queryAutoEnterDriveMode(String loginUid) {
        return query(loginUid, KEY_AUTO_ENTER_DRIVE_MODE);
    }

    public static boolean saveAutoEnterDriveMode(String loginUid, String value) {
        return save(loginUid, KEY_AUTO_ENTER_DRIVE_MODE, value);
    }

    public static String queryKMusicSetWIFISwitch(String loginUid) {
        return query(loginUid, KEY_KMUSIC_SET_WIFI_SWITCH);
    }

    public static boolean saveKMusicSetWIFISwitch(String loginUid, String value) {
        return save(loginUid, KEY_KMUSIC_SET_WIFI_SWITCH, value);
    }

    public static String queryKMusicSetAutoSwitch(String loginUid) {
        return query(loginUid, KEY_KMUSIC_SET_AUTO_SWITCH);
    }

    public static boolean saveKMusicSetAutoSwitch(String loginUid, String value) {
        return save(loginUid, KEY_KMUSIC_SET_AUTO_SWITCH, value);
    }

    /** The channel list of K-music as the JSON the server sent last. */
    public static String queryKMusicLstStr(String loginUid) {
        return query(loginUid, KEY_KMUSIC_LST_STR);
    }

    public static boolean saveKMusicLstStr(String loginUid, String value) {
        return save(loginUid, KEY_KMUSIC_LST_STR, value);
    }

    /**
     * Reads config_value of the single row for the key. A stored null also comes back as null, so
     * it cannot be told apart from a missing key.
     */
    private static String query(String loginUid, String key) {
        final SQLiteDatabase db = OpenHelperUserData.getReadableDb(loginUid);
        if (db == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(OpenHelperUserData.TABLE_KPLAYER_CONFIG, new String[]{"config_value"},
                    "config_key=?", new String[]{key}, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return null;
    }

    /**
     * config_key is the table's primary key, so CONFLICT_REPLACE turns a second save of a key into
     * an overwrite. insertWithOnConflict returns -1 on failure, which maps to false.
     */
    private static boolean save(String loginUid, String key, String value) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null) {
            return false;
        }
        final ContentValues values = new ContentValues();
        values.put("config_key", key);
        values.put("config_value", value);
        try {
            return db.insertWithOnConflict(OpenHelperUserData.TABLE_KPLAYER_CONFIG, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
