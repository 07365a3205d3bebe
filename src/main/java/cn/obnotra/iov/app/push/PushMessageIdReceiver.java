/*
 * Handles the broadcast sent when a push notification is tapped. For the click action it reads the
 * message id, type, channel and url that NotifyManager put in the intent, reports a click
 * statistics event, and opens LaunchActivity with the url and type. Broadcasts with any other
 * action are ignored.
 */
package cn.obnotra.iov.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.LaunchActivity;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;

public class PushMessageIdReceiver extends BroadcastReceiver {
    public static final String KEY_MESSAGE_ID = "key_message_id";
    public static final String KEY_PUSH_CHANNEL = "key_push_channel";
    public static final String KEY_MESSAGE_TYPE = "key_message_type";
    public static final String KEY_KARTOR_URL = "key_kartor_url";
    public static final String ACTION_PUSH_MESSAGE_ID = "cn.cstonline.kartor3.action.PUSH_MESSAGE_CLICK";

    private static final String TAG = NotifyManager.TAG;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE_ID.equals(intent.getAction())) {
            String toTimeAsMillis = String.valueOf(System.currentTimeMillis() / 1000);
            String messageId = intent.getStringExtra(KEY_MESSAGE_ID);
            int messageType = intent.getIntExtra(KEY_MESSAGE_TYPE, 0);
            // Falls back to -1 when the channel extra is missing, and is sent to the statistics
            // event as a string.
            int channelC = intent.getIntExtra(KEY_PUSH_CHANNEL, -1);
            String kartorUrl = intent.getStringExtra(KEY_KARTOR_URL);

            Log.e(TAG, ":推送点击：" + messageId);
            KartorStatsCommonAgent.onEvent(context, "19980001010", messageId, toTimeAsMillis, String.valueOf(channelC));

            final Intent launchActivityIntent = new Intent(context, LaunchActivity.class);
            // NEW_TASK is needed because a receiver's context has no activity task to start into.
            launchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // When the url extra is absent, LaunchActivity gets no url extra at all, but it always
            // gets the message type, which defaults to 0.
            if (kartorUrl != null) {
                launchActivityIntent.putExtra("click_notificationbar_url", kartorUrl);
            }
            launchActivityIntent.putExtra(KEY_MESSAGE_TYPE, messageType);
            context.startActivity(launchActivityIntent);
        }
    }

}
