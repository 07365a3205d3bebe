/*
 * Builds an exception that only carries a serialized snapshot of the user. The snapshot holds the
 * user id from AppHelper, the push info kept in shared preferences, and the device id when the
 * phone-state permission allows it. The constructor is private, so create is the only way to get
 * one, and create returns the exception without throwing it.
 */
package cn.obnotra.iov.app;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.push.model.PushInfo;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

/**
 * App从后台回到前台
 */
public final class CE_AppInFg extends Exception {


    public static CE_AppInFg create() {
        AppHelper helper = AppHelper.getInstance();

        Context context = helper.getContext();
        UserInfo userInfo = new UserInfo();
        userInfo.uid = helper.getUserId();
        userInfo.pif = SharedPreferencesUtils.getPushInfo(context);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId throws SecurityException without READ_PHONE_STATE, so imeid is then
        // left null.
        try {
            userInfo.imeid = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            userInfo.imeid = null;
        }

        return new CE_AppInFg(MyJsonUtils.beanToJson(userInfo));
    }

    private CE_AppInFg(String msg) {
        super(msg);
    }

    /**
     * Holds the three values that beanToJson turns into the exception's message.
     */
    private static class UserInfo{
        String uid;
        PushInfo pif;
        String imeid;

    }
}
