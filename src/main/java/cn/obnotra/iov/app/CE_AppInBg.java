/*
 * Builds an exception whose message is a JSON string holding the current user id, the stored push
 * info and the device id. create gathers these from AppHelper, SharedPreferencesUtils and
 * TelephonyManager, then serializes the private holder with MyJsonUtils.beanToJson. The
 * constructor is private, so create is the only way to make one.
 */
package cn.obnotra.iov.app;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.push.model.PushInfo;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

/**
 * 消息为用户ID、推送信息和设备ID的json串的异常
 */
public final class CE_AppInBg extends Exception {

    public static CE_AppInBg create() {
        AppHelper appHelper = AppHelper.getInstance();
        Context appContext = appHelper.getContext();
        UserInfo userInfo = new UserInfo();
        userInfo.uid = appHelper.getUserId();
        userInfo.pif = SharedPreferencesUtils.getPushInfo(appContext);
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Without permission to read the phone state, getDeviceId throws SecurityException, and
        // the device id is left null.
        try {
            userInfo.imeid = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            userInfo.imeid = null;
        }
        return new CE_AppInBg(MyJsonUtils.beanToJson(userInfo));
    }

    private CE_AppInBg(String msg) {
        super(msg);
    }

    private static class UserInfo {
        String uid;
        PushInfo pif;
        String imeid;
    }

}
