/*
 * Receives messages from the Umeng push SDK. It reads the JSON "body" extra, wraps it in a
 * UMessage, and passes the custom field to NotifyManager as a UM_PASS_THROUGH message. A body that
 * is not valid JSON only prints its stack trace and is dropped.
 */
package cn.obnotra.iov.app.push;

import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.util.Log;

import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收到友盟后台推送消息服务
 */
public class UmengPushService extends UmengMessageService {
    private static final String TAG = NotifyManager.TAG;
    
    @Override
    public void onMessage(Context context, Intent intent) {
        
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            Log.v(TAG, "【有盟】收到完全自定义推送消息：" + msg.custom);
            NotifyManager.getInstance().notifyMsg(context, NotifyManager.PushChannel.UM_PASS_THROUGH, msg.custom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
