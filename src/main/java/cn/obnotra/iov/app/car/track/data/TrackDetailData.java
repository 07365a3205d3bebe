/*
 * Stores, removes and lists NewLabelData rows in the database of the user who is logged in at call
 * time. Each write opens that user's writable database and quietly does nothing when none is
 * available. insertData replaces any row with the same trace id, so repeated inserts keep one row
 * per trace id.
 */
package cn.obnotra.iov.app.car.track.data;

import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.NewLabelData;
import cn.obnotra.iov.app.data.content.TableContent;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.data.database.util.DbUtils;
import cn.obnotra.iov.app.sys.AppHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tracks shown with the "new" label (a merged track until it is opened), kept in the
 * new_label table of the logged-in user's database.
 */
public class TrackDetailData {

    /**
     * The table name comes from the NewLabelData mapping and is shared by all three operations.
     */
    private static final String TABLE = TableContent.getTableName(NewLabelData.class);

    private TrackDetailData() {
    }

    /**
     * Read on each call, so every operation uses whichever user is logged in at that moment.
     */
    private static String getUserId() {
        return AppHelper.getInstance().getUserId();
    }

    public static void insertData(NewLabelData data) {
        if (data == null) {
            return;
        }
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(getUserId());
        if (db == null) {
            return;
        }
        // Deleting first turns the insert into a replace.
        db.delete(TABLE, "trace_id=?", new String[]{data.traceId});
        db.insert(TABLE, null, data.toContentValues());
    }

    public static void deleteData(NewLabelData data) {
        if (data == null) {
            return;
        }
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(getUserId());
        if (db == null) {
            return;
        }
        db.delete(TABLE, "trace_id=?", new String[]{data.traceId});
    }

    /**
     * The labelled track ids, each mapped to itself.
     */
    public static Map<String, Object> queryData() {
        // Key and value are the same id, so callers can test membership with containsKey;
        // duplicate ids fold into one entry.
        Map<String, Object> map = new HashMap<>();
        List<NewLabelData> list = DbUtils.queryTableContents(getUserId(), NewLabelData.class, TABLE, null, null);
        for (NewLabelData data : list) {
            map.put(data.traceId, data.traceId);
        }
        return map;
    }
}
