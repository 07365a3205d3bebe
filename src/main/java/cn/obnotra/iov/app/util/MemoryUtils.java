/*
 * Storage helpers. One checks whether a download of a given size fits on the current storage with
 * a 10 MB margin left over. The other turns a byte count into short display text.
 */
package cn.obnotra.iov.app.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

/**
 * 存储空间。
 */
public class MemoryUtils {

    /** 下载后至少还要留下的空间 */
    private static final long RESERVED_BYTES = 10L * 1024 * 1024;

    /**
     * 离线地图（size 字节）下载到存储上后是否还有余量：外部存储可用时看外部存储，否则看内部存储。
     */
    public static boolean isDownloadBaiduDataEnough(long size) {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Available blocks times block size gives the free bytes that apps can use.
            long available = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            // For a 50 MB download, at least 60 MB must be free.
            return available >= size + RESERVED_BYTES;
        } catch (IllegalArgumentException e) {
            Log.e("MemoryUtils", "stat failed", e);
            return false;
        }
    }

    /**
     * 字节数的显示文字，如 "512K"、"12.3M"、"1.20G"。
     */
    public static String formatDataSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            // Integer division truncates, so 1536 bytes shows as 1K, while 1023 bytes stays 1023B.
            return (size / 1024) + "K";
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", size / (1024d * 1024));
        }
        // Two decimals above a gigabyte: 1.5 GB shows as 1.50G.
        return String.format(Locale.US, "%.2fG", size / (1024d * 1024 * 1024));
    }
}
