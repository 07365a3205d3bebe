/*
 * Process-wide open helper for the shared app database. init creates a single instance once, and
 * the static getters hand out its databases, or null before init. onCreate builds the account
 * table from the Account mapping and the geocoding cache table. onUpgrade reruns onCreate; the
 * geocoding table is created with IF NOT EXISTS, so a rerun leaves it and its rows in place.
 */
package cn.obnotra.iov.app.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.obnotra.iov.app.data.content.Account;
import cn.obnotra.iov.app.data.content.TableContent;

/**
 * The database shared by all users of the app ("app_data.db"): the accounts and the cache of
 * geocoded addresses.
 */
public final class OpenHelperAppData extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;

    static final String TABLE_GEOCODING_ADDRESS = "geocoding_address";

    private static OpenHelperAppData sHelper;

    private OpenHelperAppData(Context context) {
        super(context, "app_data.db", null, DB_VERSION);
    }

    /**
     * Synchronized and checked against null, so repeated calls keep the first helper. The
     * application context is preferred so that the helper does not hold on to an activity.
     */
    public static synchronized void init(Context context) {
        if (sHelper == null) {
            sHelper = new OpenHelperAppData(
                    context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static SQLiteDatabase getWritableDb() {
        return sHelper == null ? null : sHelper.getWritableDatabase();
    }

    public static SQLiteDatabase getReadableDb() {
        return sHelper == null ? null : sHelper.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TableContent.createTableSql(Account.class));
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_GEOCODING_ADDRESS
                + " (cache_key TEXT PRIMARY KEY, address_json TEXT, update_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
