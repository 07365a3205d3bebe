package cn.obnotra.iov.app.data.database;

import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.content.FindCache;
import cn.obnotra.iov.app.data.database.util.DbUtils;

import java.util.List;

/**
 * The cached items of the discovery lists in the user's database.
 */
public final class DbHelperFindCache {

    private static final String TABLE = "find_cache";

    private DbHelperFindCache() {
    }

    /** The cached life items of the app version and filter, in the order they were stored. */
    public static List<FindCache> getLifeCaches(String loginUid, String appVersion, String filter) {
        return DbUtils.queryTableContents(loginUid, FindCache.class, TABLE,
                "app_version=? AND category=? AND filter=?",
                new String[]{appVersion, String.valueOf(FindCache.CATEGORY_LIFE), filter},
                "_id ASC");
    }

    public static boolean insertFindCache(String loginUid, String appVersion, List<FindCache> caches) {
        if (caches == null) {
            return false;
        }
        return DbUtils.inTransaction(OpenHelperUserData.getWritableDb(loginUid), db -> {
            for (FindCache cache : caches) {
                cache.appVersion = appVersion;
                db.insert(TABLE, null, cache.toContentValues());
            }
            return true;
        });
    }

    /** Drops the cached items of a category and filter; rows of other app versions go too. */
    public static int deleteFindCaches(String loginUid, String appVersion, int category, String filter) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null) {
            return -1;
        }
        try {
            db.delete(TABLE, "app_version<>?", new String[]{appVersion});
            return db.delete(TABLE, "category=? AND filter=?",
                    new String[]{String.valueOf(category), filter});
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int deleteLifeCaches(String loginUid, String appVersion, String dataId) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null) {
            return -1;
        }
        try {
            return db.delete(TABLE, "app_version=? AND category=? AND data_id=?",
                    new String[]{appVersion, String.valueOf(FindCache.CATEGORY_LIFE), dataId});
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Writes the new counts and data of an item into every cached row of it (the item may be cached
     * under several filters); the filter and type of the rows stay.
     */
    public static boolean updateLifeCaches(String loginUid, String appVersion, String dataId, FindCache findCache) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        if (db == null) {
            return false;
        }
        final android.content.ContentValues values = new android.content.ContentValues();
        values.put("data_str", findCache.dataStr);
        values.put("browse_number", findCache.browseNumber);
        values.put("praised_number", findCache.praisedNumber);
        values.put("comment_number", findCache.commentNumber);
        values.put("praise_state", findCache.praiseState);
        return DbUtils.update(db, TABLE, values, "app_version=? AND category=? AND data_id=?",
                new String[]{appVersion, String.valueOf(FindCache.CATEGORY_LIFE), dataId});
    }
}
