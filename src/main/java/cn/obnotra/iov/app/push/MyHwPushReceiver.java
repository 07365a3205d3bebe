/*
 * Receives Huawei push agent callbacks. A new token is stored in preferences and sent to the
 * server, and each pass-through message is decoded as UTF-8 and handed to NotifyManager on the
 * HW_PASS_THROUGH channel.
 */
package cn.obnotra.iov.app.push;

import android.content.Context;
import android.os.Bundle;

import cn.obnotra.iov.app.push.model.PushChannelInfo;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;

import com.huawei.android.pushagent.api.PushEventReceiver;

public class MyHwPushReceiver extends PushEventReceiver {
    private static final String TAG = NotifyManager.TAG + ":HW_PASS_THROUGH";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.v(TAG, "【华为】获取token成功，token = " + token);
        SharedPreferencesUtils.saveHwPushToken(context, token);
        // The token is saved twice: under its own key, and as a PushChannelInfo with an empty
        // first value under the Huawei info key.
        SharedPreferencesUtils.savePushInfo(context, "key_huawei_push_info", new PushChannelInfo("", token));
        CommonDataWebService.getInstance().updateAppToken(true);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            BugLogUtil.v(TAG, "【华为】收到透传消息：" + content);
            //自己业务的处理
            NotifyManager.getInstance().notifyMsg(context, NotifyManager.PushChannel.HW_PASS_THROUGH, content);
            BugLogUtil.v(TAG, "【华为】收到透传消息：" + "done");
        } catch (Exception e) {
            BugLogUtil.e(TAG, "【华为】收到透传消息失败" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
}
