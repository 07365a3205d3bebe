/*
 * Reads and writes one JSON-serialized geocoded address per cache key in the shared app database.
 * getAddress selects the address_json column of at most one row and parses it with Gson.
 * saveAddress serializes the address, stamps the current time and inserts with
 * replace-on-conflict; because cache_key is the primary key, saving a key again overwrites its
 * row. Both return null or false when the helper has not been initialized or an input is null.
 */
package cn.obnotra.iov.app.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.database.util.DbUtils;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.google.gson.Gson;

/**
 * Cache of geocoded addresses in the app database, keyed by the key of the memory cache
 * (MemoryCacheUtil.generateKey: coordinate and coordinate type). The address is kept as JSON.
 */
public final class DbHelperGeocodingAddress {

    /**
     * Gson instances are thread-safe, so one is shared by reads and writes.
     */
    private static final Gson GSON = new Gson();

    private DbHelperGeocodingAddress() {
    }

    public static GeoCodingAddressDO getAddress(String key) {
        final SQLiteDatabase db = OpenHelperAppData.getReadableDb();
        if (db == null || key == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(OpenHelperAppData.TABLE_GEOCODING_ADDRESS, new String[]{"address_json"},
                    "cache_key=?", new String[]{key}, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                // Stored JSON that no longer parses throws into the catch below, so the caller
                // gets null, the same as on a miss.
                return GSON.fromJson(cursor.getString(0), GeoCodingAddressDO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return null;
    }

    public static boolean saveAddress(String key, GeoCodingAddressDO address) {
        final SQLiteDatabase db = OpenHelperAppData.getWritableDb();
        if (db == null || key == null || address == null) {
            return false;
        }
        final ContentValues values = new ContentValues();
        values.put("cache_key", key);
        values.put("address_json", GSON.toJson(address));
        values.put("update_time", System.currentTimeMillis());
        try {
            return db.insertWithOnConflict(OpenHelperAppData.TABLE_GEOCODING_ADDRESS, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
