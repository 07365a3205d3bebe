/*
 * Handles JPush broadcasts and acts only on custom (pass-through) messages. For those, the JSON
 * "extra" is unpacked field by field into a PushExtraEntity, and the title and message are added
 * from the bundle. The entity is then serialised back to a JSON string and passed to NotifyManager
 * on the JG_PASS_THROUGH channel. Parse or notify failures are logged and reported through
 * BugLogUtil.report.
 */
package cn.obnotra.iov.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.push.model.PushExtraEntity;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

public final class MyJPushReceiver extends BroadcastReceiver {
  private static final String TAG = NotifyManager.TAG + ":JG_PASS_THROUGH";

  /**
   * Keys read from the extra JSON. optString gives "" and optInt gives 0 when a key is absent, so
   * an extra of {"id":"7"} yields badge 0 and url "".
   */
  private static final String MSG_EXTRA_KEY_SOUND = "sound";
  private static final String MSG_EXTRA_KEY_ID = "id";
  private static final String MSG_EXTRA_KEY_URL = "url";
  private static final String MSG_EXTRA_KEY_DISTURB = "disturb";
  private static final String MSG_EXTRA_KEY_BADGE = "badge";
  private static final String MSG_EXTRA_KEY_MSG_TYPE = "msg_type";
  private static final String MSG_EXTRA_KEY_CHAT_ID = "chat_id";
  private static final String MSG_EXTRA_KEY_SEND_TIME = "send_time";
  private static final String MSG_EXTRA_KEY_SOUND_TIMEOUT = "sound_timeout";
  private static final String MSG_EXTRA_KEY_CAR_SPECIAL = "car_special";
  private static final String MSG_EXTRA_KEY_CAR_ID = "car_id";
  private static final String MSG_EXTRA_KEY_IS_TEST = "is_test";


  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    BugLogUtil.v(TAG, "【极光】收到回调"
        + ",action：" + intent.getAction()
        + ", reg id：" + JPushInterface.getRegistrationID(context)
        + "， connect：" + JPushInterface.getConnectionState(context));

    if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
      processCustomMessage(context, bundle);
    }
  }

  private void processCustomMessage(Context context, Bundle bundle) {
    String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
    BugLogUtil.v(TAG, "【极光】收到透传消息：" + extra);

    //自定义获取推送内容
    try {
      // A malformed extra throws JSONException here, which skips notifyMsg and goes to the catch
      // block.
      JSONObject json = new JSONObject(extra);
      PushExtraEntity pushExtraEntity = new PushExtraEntity();
      pushExtraEntity.sound = json.optString(MSG_EXTRA_KEY_SOUND);
      pushExtraEntity.id = json.optString(MSG_EXTRA_KEY_ID);
      pushExtraEntity.url = json.optString(MSG_EXTRA_KEY_URL);
      pushExtraEntity.disturb = json.optString(MSG_EXTRA_KEY_DISTURB);
      pushExtraEntity.badge = json.optInt(MSG_EXTRA_KEY_BADGE);
      pushExtraEntity.msg_type = json.optInt(MSG_EXTRA_KEY_MSG_TYPE);
      pushExtraEntity.chat_id = json.optString(MSG_EXTRA_KEY_CHAT_ID);
      pushExtraEntity.send_time = json.optString(MSG_EXTRA_KEY_SEND_TIME);
      pushExtraEntity.sound_timeout = json.optString(MSG_EXTRA_KEY_SOUND_TIMEOUT);
      pushExtraEntity.car_special = json.optString(MSG_EXTRA_KEY_CAR_SPECIAL);
      pushExtraEntity.car_id = json.optString(MSG_EXTRA_KEY_CAR_ID);
      pushExtraEntity.is_test = json.optInt(MSG_EXTRA_KEY_IS_TEST);
      // Title and text come from the bundle's own fields, not from the JSON extra.
      pushExtraEntity.title = bundle.getString(JPushInterface.EXTRA_TITLE);
      pushExtraEntity.text = bundle.getString(JPushInterface.EXTRA_MESSAGE);

      // Re-serialising means notifyMsg receives a String, the same type the other receivers pass.
      String pushMessage = MyJsonUtils.beanToJson(pushExtraEntity);
      NotifyManager.getInstance().notifyMsg(context, NotifyManager.PushChannel.JG_PASS_THROUGH, pushMessage);
      BugLogUtil.v(TAG, "极光推送-notifyMsg-onDone");
    } catch (Exception e) {
      BugLogUtil.e(TAG, "【极光】透传消息解析失败" + e.getMessage());
      BugLogUtil.report(e);
      e.printStackTrace();
    }
  }
}
