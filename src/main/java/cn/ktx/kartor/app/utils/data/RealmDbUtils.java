/*
 * SQLite store of per-car settings, with one row per car id. init must run once before use; until
 * then insertOrUpdate does nothing and getCarInfo returns null. Writes replace the row with the
 * same id. Database errors are caught and logged, so callers never see an exception from them.
 */
package cn.ktx.kartor.app.utils.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.ktx.kartor.app.model.CarInfo;

/**
 * 车辆设置的本地库（SQLite，库名 "kartor_model.db"）：insertOrUpdate 按车辆 id 写入，getCarInfo 读出。
 */
public final class RealmDbUtils {

    private static final String TAG = "RealmDbUtils";
    private static final String DB_NAME = "kartor_model.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_CAR_INFO = "car_info";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_WIFI_SET_ENABLED = "wifi_set_enabled";

    private static SQLiteOpenHelper sHelper;

    private RealmDbUtils() {
    }

    /**
     * Only the first call creates the helper; later calls, even with another context, are ignored.
     */
    public static synchronized void init(Context context) {
        if (sHelper != null) {
            return;
        }
        // The application context is kept when there is one, so that the static helper does not
        // hold an Activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHelper = new SQLiteOpenHelper(appContext, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The id is the primary key, which is what makes CONFLICT_REPLACE in
                // insertOrUpdate overwrite an existing row.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CAR_INFO + " (" + COLUMN_ID
                        + " TEXT PRIMARY KEY, " + COLUMN_WIFI_SET_ENABLED + " INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The upgrade only reruns create, and IF NOT EXISTS leaves an existing table and
                // its rows as they are.
                onCreate(db);
            }
        };
    }

    /**
     * Synchronized like init, so a helper set on another thread is seen here.
     */
    private static synchronized SQLiteOpenHelper getHelper() {
        return sHelper;
    }

    public static void insertOrUpdate(CarInfo carInfo) {
        SQLiteOpenHelper helper = getHelper();
        // A row without an id is not written, because the id is its key.
        if (helper == null || carInfo == null || carInfo.getId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, carInfo.getId());
        // The flag is stored as 1 or 0; getCarInfo reads any non-zero value as true.
        values.put(COLUMN_WIFI_SET_ENABLED, carInfo.isWifiSetEnabled() ? 1 : 0);
        try {
            // A second save for the same id replaces the first: saving "A" as true and then "A" as
            // false leaves a single row with the value 0.
            helper.getWritableDatabase().insertWithOnConflict(TABLE_CAR_INFO, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            // The failure is only logged, and the caller is not told that the write was lost.
            Log.e(TAG, "insertOrUpdate failed", e);
        }
    }

    public static CarInfo getCarInfo(String carId) {
        SQLiteOpenHelper helper = getHelper();
        if (helper == null || carId == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // The columns are asked for in the order id, then flag, which is why they are read
            // below at indexes 0 and 1.
            cursor = helper.getReadableDatabase().query(TABLE_CAR_INFO,
                    new String[]{COLUMN_ID, COLUMN_WIFI_SET_ENABLED}, COLUMN_ID + " = ?",
                    new String[]{carId}, null, null, null);
            // When there is no row for the id, control falls through to return null.
            if (cursor.moveToFirst()) {
                CarInfo carInfo = new CarInfo();
                carInfo.setId(cursor.getString(0));
                carInfo.setWifiSetEnabled(cursor.getInt(1) != 0);
                return carInfo;
            }
        } catch (Exception e) {
            Log.e(TAG, "getCarInfo failed", e);
        } finally {
            // The cursor is closed on every path, including the return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
