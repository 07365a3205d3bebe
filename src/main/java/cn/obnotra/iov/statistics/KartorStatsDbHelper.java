/*
 * A single SQLite table that queues stats events: record appends rows, and the upload service
 * reads the oldest batch, then deletes up to that batch's last id. Both sides share one helper
 * instance per process, built on the application context.
 */
package cn.obnotra.iov.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件的本地存储：记录的事件等待 KartorStatsUploadService 上报，上报成功后删除
 */
class KartorStatsDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "kartor_stats.db";
    private static final int DB_VERSION = 1;
    static final String TABLE = "stats_event";

    private static KartorStatsDbHelper sInstance;

    static synchronized KartorStatsDbHelper getInstance(Context context) {
        if (sInstance == null) {
            // Using the application context keeps the singleton from holding on to an Activity.
            sInstance = new KartorStatsDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private KartorStatsDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so id order is insertion order, which both query and
        // deleteUpTo rely on.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "type TEXT, event_id TEXT, params TEXT, duration INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, which discards events not yet uploaded.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    void insert(String type, String eventId, String params, long duration, long time) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("event_id", eventId);
        values.put("params", params);
        values.put("duration", duration);
        values.put("time", time);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 最早的 limit 条事件
     */
    List<StatsEvent> query(int limit) {
        List<StatsEvent> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id ASC",
                String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                StatsEvent event = new StatsEvent();
                event.id = cursor.getLong(cursor.getColumnIndex("_id"));
                event.type = cursor.getString(cursor.getColumnIndex("type"));
                event.eventId = cursor.getString(cursor.getColumnIndex("event_id"));
                event.params = cursor.getString(cursor.getColumnIndex("params"));
                event.duration = cursor.getLong(cursor.getColumnIndex("duration"));
                event.time = cursor.getLong(cursor.getColumnIndex("time"));
                list.add(event);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a column throws.
            cursor.close();
        }
        return list;
    }

    /**
     * 删除 id 不大于 maxId 的事件
     */
    void deleteUpTo(long maxId) {
        // Because ids only grow, rows inserted after the batch was read have larger ids and
        // survive this delete; a batch ending at id 200 removes 1..200 but keeps 201.
        getWritableDatabase().delete(TABLE, "_id <= ?", new String[]{String.valueOf(maxId)});
    }

    /**
     * A plain holder for one row, filled in by query.
     */
    static class StatsEvent {
        long id;
        String type;
        String eventId;
        String params;
        long duration;
        long time;
    }
}
