/*
 * Stores one car id per user in a private preferences file, keying each entry by a fixed prefix
 * followed by the user id.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 发话题时引用的车：按用户记住上次选的车。
 */
public class QuoteSharedPreferencesUtils {

    private static final String SP_NAME = "quote_settings";
    private static final String KEY_QUOTE_CAR_ID = "key_quote_car_id_";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putQuoteCarId(Context context, String carId, String userId) {
        // apply writes to disk asynchronously, but getQuoteCarId sees the new value at once. A
        // null userId becomes the text "null" in the key.
        getSP(context).edit().putString(KEY_QUOTE_CAR_ID + userId, carId).apply();
    }

    /** 没有记住的车时为 null */
    public static String getQuoteCarId(Context context, String userId) {
        return getSP(context).getString(KEY_QUOTE_CAR_ID + userId, null);
    }
}
