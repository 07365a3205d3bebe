package cn.obnotra.iov.app.sys;

import android.content.Context;

/**
 * Process-wide holder for the stored merchants (4S shops); obtained through AppHelper.getMerchantData().
 */
public final class MerchantData {
    private static volatile MerchantData sInstance;

    private final Context mContext;

    private MerchantData(Context context) {
        mContext = context;
    }

    public static synchronized MerchantData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MerchantData(context.getApplicationContext());
        }
        return sInstance;
    }
}
