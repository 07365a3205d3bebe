package cn.obnotra.iov.app.sys;

import android.content.Context;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;

/**
 * Checks of what the user typed before a request is made; a failed check tells the user why.
 */
public final class DataVerify {

    private DataVerify() {
    }

    /** The device (card) number must be given. */
    public static boolean checkKartorCard(Context context, String din) {
        if (MyTextUtils.isBlank(din)) {
            ToastUtils.show(context, context.getString(R.string.data_verify_kartor_card_empty));
            return false;
        }
        return true;
    }

    /** The device password must be given. */
    public static boolean checkKartorPwd(Context context, String dsn) {
        if (MyTextUtils.isBlank(dsn)) {
            ToastUtils.show(context, context.getString(R.string.data_verify_kartor_pwd_empty));
            return false;
        }
        return true;
    }
}
