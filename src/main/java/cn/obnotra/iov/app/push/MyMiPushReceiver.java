/*
 * Handles MiPush callbacks in three ways. Pass-through messages are forwarded raw to
 * NotifyManager. Arrived notification messages are parsed to record their id locally and report a
 * statistics event. Command results drive registration: a successful register triggers setAlias,
 * and the later set-alias result is stored in preferences.
 */
package cn.obnotra.iov.app.push;

import android.content.Context;

import cn.obnotra.iov.app.data.database.DbHelperPushMessage;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.push.model.PushChannelInfo;
import cn.obnotra.iov.app.push.model.PushExtraEntity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MyMiPushReceiver extends PushMessageReceiver {
    private static final String TAG = NotifyManager.TAG + ":XM_NOTIFICATION";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        // The content is forwarded without parsing or a try block, unlike the notification path
        // below.
        String content = message.getContent();
        BugLogUtil.v(TAG, "【小米】收到透传消息：" + content);
        //自己业务的处理
        NotifyManager.getInstance().notifyMsg(context, NotifyManager.PushChannel.XM_PASS_THROUGH, content);
    }

    /**
     * 通知消息业务：
     * 1、本地记录推送消息
     * 2、上报推送到达统计事件
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        String content = message.getContent();
        BugLogUtil.v(TAG, "【小米】收到通知消息："
                + "notifyId(" + message.getNotifyId() + "); "
                + "notifyType(" + message.getNotifyType() + "), "
                + "content(" + content + ")");
        try {
            PushExtraEntity dto = MyJsonUtils.jsonToBean(content, PushExtraEntity.class);
            // A content that parses to null is skipped without recording or reporting.
            if (dto == null)
                return;

            String pushId = dto.id;

            // Records the push id against the current user id.
            DbHelperPushMessage.insertMessage(AppHelper.getInstance().getUserId(), pushId);

            // The timestamp is sent in whole seconds, so 12345678 ms becomes "12345". The channel
            // value passed is XM_PASS_THROUGH, even on this notification path.
            KartorStatsCommonAgent.onEvent(context, "19980001009", pushId, String.valueOf(System.currentTimeMillis() / 1000),
                    String.valueOf(NotifyManager.PushChannel.XM_PASS_THROUGH.getValue()), "1");
        } catch (Exception e) {
            BugLogUtil.e(TAG, "【小米】收到通知消息失败" + e.getMessage());
            BugLogUtil.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);

        // The value from getAppToken is used as the alias. It is read again on each callback, so
        // the set-alias branch stores the current value, not necessarily the one sent earlier.
        String userId = SharedPreferencesUtils.getAppToken(context);
        String command = message.getCommand();
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == 0) {
                Log.v(TAG, "【小米】注册成功，开始设置别名");
                // The outcome of this call arrives later in this same method with
                // COMMAND_SET_ALIAS.
                MiPushClient.setAlias(context, userId, null);
            } else {
                Log.v(TAG, "【小米】注册失败：" + message.getReason());
            }
        } else if (MiPushClient.COMMAND_SET_ALIAS.equals(command)) {
            PushChannelInfo info;
            if (message.getResultCode() == 0) {
                Log.d(TAG, "【小米】设置别名 (" + userId + ") 成功");
                // On success the alias fills both values of PushChannelInfo; on failure only the
                // reason is stored.
                info = new PushChannelInfo(userId, userId);
            } else {
                Log.d(TAG, "【小米】设置别名 (" + userId + ") 失败：" + message.getReason());
                info = new PushChannelInfo(message.getReason());
            }
            SharedPreferencesUtils.savePushInfo(context, "key_xiaomi_push_info", info);
        }
    }
}
