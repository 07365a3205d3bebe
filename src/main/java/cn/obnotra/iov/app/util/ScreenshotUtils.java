/*
 * Queries the media store for the newest image whose path contains "screenshot" in any letter case
 * and that was added within the last five minutes.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * 最近的截屏。
 */
public class ScreenshotUtils {

    /** 只认最近这么多秒内的截屏 */
    private static final long RECENT_SECONDS = 5 * 60;

    /**
     * 最近 5 分钟内保存的截屏图片路径（路径含 "screenshot"，不分大小写）；没有或读不到时为 null。
     */
    @SuppressWarnings("deprecation")
    public static String getLatestScreenshotPath(Context context) {
        // DATE_ADDED is stored in seconds, so the cutoff is computed in seconds too.
        long since = System.currentTimeMillis() / 1000 - RECENT_SECONDS;
        Cursor cursor = null;
        try {
            // LOWER on the path, matched against a lower-case pattern, makes the match
            // case-insensitive. Sorting by DATE_ADDED in descending order puts the newest row
            // first, so only that row is read.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.DATE_ADDED + " >= ? AND LOWER(" + MediaStore.Images.Media.DATA + ") LIKE ?",
                    new String[]{String.valueOf(since), "%screenshot%"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Any failure, such as missing read permission, is logged and ends in null. The cursor
            // is closed in finally on every path, including the early return.
            Log.e("ScreenshotUtils", "query screenshots failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
