package cn.obnotra.iov.app.report;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The pictures made while the report is open (e.g. for sharing), by name; cleared when the report
 * closes.
 */
public class ReportBitmapUtil {

    private static ReportBitmapUtil sInstance;

    private final Map<String, Bitmap> mBitmaps = new HashMap<>();

    private ReportBitmapUtil() {
    }

    public static synchronized ReportBitmapUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReportBitmapUtil();
        }
        return sInstance;
    }

    public synchronized void put(String name, Bitmap bitmap) {
        mBitmaps.put(name, bitmap);
    }

    public synchronized Bitmap get(String name) {
        return mBitmaps.get(name);
    }

    public synchronized void clearMap() {
        mBitmaps.clear();
    }
}
