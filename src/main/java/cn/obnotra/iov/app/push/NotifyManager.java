/*
 * Turns a pass-through push payload into a system notification. notifyMsg parses the JSON extras
 * and asks isPushDisplay whether to show the message. If so, it builds the notification, picks its
 * sound and records the message id in the push-message database. isPushDisplay reports a display
 * or no-display statistics event for each message it checks, and it allows display only for a new
 * message for a logged-in user, not a test message, while the app is in the background. Chat
 * messages of types 17 to 19 share one notification per chat, and their unread counts live in the
 * static sNotifyNumbers map until clearUnreadMsgNumber empties it. Tapping a notification
 * broadcasts the message id, type, channel and url to PushMessageIdReceiver.
 */
package cn.obnotra.iov.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.obnotra.iov.app.CE_PushAudio_N;
import cn.obnotra.iov.app.data.content.PushMessage;
import cn.obnotra.iov.app.data.database.DbHelperPushMessage;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.manager.PushSoundManager;
import cn.obnotra.iov.app.push.model.PushExtraEntity;
import cn.obnotra.iov.app.push.model.PushLockEntity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarImportMessagePushEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * show notifycation
 */
public class NotifyManager {
    public static String TAG = "PushReceiver";
    /**
     * Overwritten on every notifyMsg call with the channel name, so log lines from
     * getPushExtraEntity and isPushDisplay carry the channel of the latest call.
     */
    public static String CHANNEL_TAG = "PushReceiver"; //用于跟渠道构造前缀tag
    
    // notification_chat 通知栏聊天消息的 NOTIFY_ID 为 101
    private static final int NOTIFY_ID_CHAT_MSG = 101;
    
    // 消息通知音效 extra
    private static final String MSG_EXTRA_NO_SOUND = "default";
    
    // 状态栏消息合并数量限制
    private static final int NO_LIMIT = -1;
    
    // 默认的消息通知提醒方式
    private static final int DEFAULT_NOTIFICATION = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
    
    /**
     * Last argument of the "19980001009" statistics event: "1" only in the branch where
     * isPushDisplay returns true, "2" in every other branch.
     */
    public static final String PUSH_MESSAGE_DISPLAY_STATE_DISPLAY = "1";
    public static final String PUSH_MESSAGE_DISPLAY_STATE_NOTDISPLAY = "2";
    
    
    // eg: {"101":"5", "202":"3"} ，记录未读消息数量，key为不同消息合并类型，value为未读消息数量，即用来记录消息合并后的数量
    private static HashMap<String, Integer> sNotifyNumbers = new HashMap<>();
    
    private static volatile NotifyManager mInstance;
    
    /**
     * Lazily creates the single instance. Because the method is synchronized, concurrent first
     * calls still create only one.
     */
    public static synchronized NotifyManager getInstance() {
        if (mInstance == null) {
            mInstance = new NotifyManager();
        }
        return mInstance;
    }
    
    private NotifyManager() {
    }
    
    /**
     * Resets the count for every chat, so the next message in any chat starts again at 1 and shows
     * no count prefix.
     */
    public static void clearUnreadMsgNumber() {
        sNotifyNumbers.clear();
    }
    
    /**
     * @brief 通知消息
     */
    public synchronized void notifyMsg(Context context, PushChannel pushChannel, String messageSourceStr) {
        // notifyMsg is synchronized, so calls through the singleton run one at a time while they
        // update sNotifyNumbers and CHANNEL_TAG.
        CHANNEL_TAG = "PushReceiver:" + pushChannel.name();
        BugLogUtil.i(CHANNEL_TAG, "进入notifyMsg");
        PushExtraEntity pushExtraEntity = getPushExtraEntity(messageSourceStr);
        
        // A null entity means the payload was empty, shorter than five characters or unparsable.
        // Returning here skips the final report as well.
        if (pushExtraEntity == null) {
            return;
        }
        CE_PushAudio_N.PushInfo pushInfo = new CE_PushAudio_N.PushInfo();
        // Each stage appends a marker ending in an em dash. For example, a shown message that
        // timed out ends as "push_received—push_can_push—push_timeout—push_succeed".
        pushInfo.st = "push_received—";
        
        // Catches any Throwable, such as a non-numeric send_time, stores its message in
        // pushInfo.er and still reaches the report below.
        try {
            pushInfo.cn = pushChannel.name();
            pushInfo.tx = pushExtraEntity;
            pushInfo.aAId = pushExtraEntity.id;
            pushInfo.aFn = pushExtraEntity.sound;
            
            /**
             * 判断是否可以显示
             */
            if (isPushDisplay(context, pushChannel, messageSourceStr, pushExtraEntity)) {
                BugLogUtil.i(CHANNEL_TAG, "该消息isPushDisplay==true");
                pushInfo.st += "push_can_push—";
                
                // Stays 1 for message types outside 17 to 19, so their text never gets a count
                // prefix.
                int msgNumber = 1;
                int msgType = pushExtraEntity.msg_type;
                String notifyNumbersKey = String.valueOf(msgType);
                
                // 聊天类消息按会话合并显示
                if ((msgType == 17) || //
                        (msgType == 18) || //
                        (msgType == 19)) {
                    
                    // Type 18 with chat_id 42 gives the key "18_42". The first message stores 1,
                    // the second reads 1 and stores 2, the third stores 3, and the third's text
                    // becomes "【3条】" plus the message text.
                    notifyNumbersKey += "_" + pushExtraEntity.chat_id;
                    if (sNotifyNumbers.containsKey(notifyNumbersKey)) {
                        msgNumber = sNotifyNumbers.get(notifyNumbersKey);
                        msgNumber++;
                    } else {
                        msgNumber = 1;
                    }
                    sNotifyNumbers.put(notifyNumbersKey, msgNumber);
                    BugLogUtil.i(CHANNEL_TAG, "notifyMsg() 【状态栏消息合并】 msgNumber(" + msgNumber + "), key("
                            + notifyNumbersKey + ")");
                }
                // The title is the app name plus the channel suffix from getPushTypeSuffix.
                String title = context.getString(R.string.app_name_inside) + getPushTypeSuffix(pushChannel);
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context) //
                        .setSmallIcon(R.drawable.app_launcher) //
                        .setContentTitle(title) //
                        .setContentText(pushExtraEntity.text) //
                        .setAutoCancel(true);
                
                // Only merged chat messages after the first reach this branch, and the prefixed
                // text replaces the plain text set above.
                if (msgNumber > 1) {
                    // 有未读的多条消息
                    builder.setContentText("【" + msgNumber + "条】" + pushExtraEntity.text);
                }
                
                int isCustomVoice = 0;
                String soundFileName = null;
                boolean isNoDisturb = pushExtraEntity.isNoDisturb();
                int isTimeOut = 0;
                // send_time must be a millisecond timestamp string, or parsing throws into the
                // catch and nothing is shown. Math.abs also counts a future send time as age. A
                // message sent 6 minutes ago gives diff 360000, so 360 seconds, which is over 300
                // and marks it timed out.
                long diff = Math.abs(new Date().getTime() - Long.parseLong(pushExtraEntity.send_time));
                long seconds = diff / (1000);
                if (seconds > 5 * 60) {
                    pushInfo.st += "push_timeout—";
                    BugLogUtil.i(CHANNEL_TAG, "该消息isTimeOut==true");
                    isTimeOut = 1;
                }
                // Do-not-disturb and timed-out messages skip the sound lookup, so isCustomVoice
                // stays 0.
                if (isNoDisturb || isTimeOut == 1) {
                } else {
                    BugLogUtil.i(CHANNEL_TAG, "该消息(!isNoDisturb && !isTimeOut)==true");
                    soundFileName = pushExtraEntity.sound;
                    if (!TextUtils.isEmpty(soundFileName) && !MSG_EXTRA_NO_SOUND.equals(soundFileName)) {
                        // Pattern.quote is needed because split takes a regex, where a bare "."
                        // matches any character. "alarm.mp3" becomes "alarm".
                        soundFileName = soundFileName.split(Pattern.quote("."))[0];
                        Uri uri = null;
                        // getIdentifier returns 0 when the app package has no raw resource by that
                        // name, and that sends the lookup to the file fallback.
                        int resId = context.getResources().getIdentifier(soundFileName, "raw", context.getPackageName());
                        
                        if (resId == 0) {
                            //资源文件找不到，检查本地文件
                            String path = PushSoundManager.getSdCardPath() + File.separator + soundFileName;
                            path += ".mp3";
                            
                            File file = new File(path);
                            if (file.exists()) {
                                uri = Uri.fromFile(file);
                                if (uri != null) {
                                    isCustomVoice = 1;
                                    BugLogUtil.i(CHANNEL_TAG, "该消息进入File语音逻辑+文件存在" + uri);
                                    builder.setSound(uri, AudioManager.STREAM_MUSIC);
                                }
                            } else {
                                BugLogUtil.i(CHANNEL_TAG, "该消息进入File语音逻辑+文件不存在" + path);
                                isCustomVoice = 0;//资源文件和本地文件都找不到铃声则用默认铃声
                            }
                        } else {
                            // A packaged raw resource is addressed by package name and resource id
                            // and plays on the notification stream.
                            uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
                            if (uri != null) {
                                isCustomVoice = 1;
                                builder.setSound(uri, AudioManager.STREAM_NOTIFICATION);
                            }
                            BugLogUtil.i(CHANNEL_TAG, "该消息进入本地资源语音逻辑" + uri);
                        }
                    }
                }
                // The action must match the check in PushMessageIdReceiver.onReceive, and the
                // package category is added alongside it.
                final Intent i = new Intent(PushMessageIdReceiver.ACTION_PUSH_MESSAGE_ID);
                i.addCategory(AppHelper.getInstance().getPackageName());
                i.putExtra(PushMessageIdReceiver.KEY_MESSAGE_ID, pushExtraEntity.id);
                i.putExtra(PushMessageIdReceiver.KEY_MESSAGE_TYPE, pushExtraEntity.msg_type);
                i.putExtra(PushMessageIdReceiver.KEY_PUSH_CHANNEL, pushChannel.getValue());
                i.putExtra(PushMessageIdReceiver.KEY_KARTOR_URL, pushExtraEntity.url);
                
                // The message's own request code gives each notification its own PendingIntent, so
                // a tap opens that message's link.
                final PendingIntent pi = PendingIntent
                        .getBroadcast(context, String.valueOf(pushExtraEntity.id).hashCode(), i, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi);
                Notification notification = builder.build();
                // Defaults are applied after build(). With no custom sound, the default sound and
                // vibration are added, then cleared entirely for do-not-disturb, so such a message
                // is silent. A timed-out message without do-not-disturb still gets default sound
                // and vibration.
                if (isCustomVoice == 0) {
                    notification.defaults |= DEFAULT_NOTIFICATION;
                    if (isNoDisturb) {
                        notification.defaults = 0;
                    }
                } else {
                    pushInfo.st += "push_custom_voice—";
                    BugLogUtil.i(CHANNEL_TAG, "该消息是定制语音");
                }
                
                // A chat message posts under its chat key, so each new message replaces that
                // chat's earlier notification. Every other type gets a random UUID tag and always
                // adds a new notification.
                if ((msgType == 17) || //
                        (msgType == 18) || //
                        (msgType == 19)) {
                    notificationManager.notify(notifyNumbersKey, NOTIFY_ID_CHAT_MSG, notification);
                } else {
                    notificationManager.notify(UUID.randomUUID().toString(), NOTIFY_ID_CHAT_MSG, notification);
                }
                /**
                 * 显示，数据库中插入一条数据
                 */
                pushInfo.isInsertId = DbHelperPushMessage.insertMessage(AppHelper.getInstance().getUserId(),
                        pushExtraEntity.id);
                // The row inserted above, keyed by user id and message id, is the record that
                // isPushDisplay's getMessage lookup uses to decide whether a message was shown
                // before.
                BugLogUtil.i(CHANNEL_TAG, "该消息插入数据库" + pushInfo.isInsertId);
                pushInfo.st += isNoDisturb ? "push_no_disturb—" : "";
                pushInfo.st += "push_succeed";
                BugLogUtil.i(CHANNEL_TAG, "该消息isNoDisturb=" + isNoDisturb);
                BugLogUtil.i(CHANNEL_TAG, "该消息成功推送");
            }
        } catch (Throwable e) {
            pushInfo.er = e.getMessage();
            BugLogUtil.i(CHANNEL_TAG, "notifyManager方法异常");
        }
        // Runs after the try for shown, suppressed and failed messages alike, so each parsed
        // payload is reported exactly once.
        AppHelper.getInstance().reportBuglyPushAudio(pushInfo);
    }
    
    /**
     * 获取Extra数据
     */
    private PushExtraEntity getPushExtraEntity(String messageSourceStr) {
        PushExtraEntity pushExtraEntity = null;
        // Returns null for an empty payload or one under five characters, and also when jsonToBean
        // throws, because the exception is caught and only logged.
        if (!TextUtils.isEmpty(messageSourceStr) && (messageSourceStr.length() >= 5)) {
            try {
                pushExtraEntity = MyJsonUtils.jsonToBean(messageSourceStr, PushExtraEntity.class);
            } catch (Exception e) {
                BugLogUtil.i(CHANNEL_TAG, "message extras解析失败");
                e.printStackTrace();
            }
        }
        BugLogUtil.i(CHANNEL_TAG, "message extras解析成功");
        return pushExtraEntity;
    }
    
    /**
     * 是否进行通知显示 显示并记录到数据库或只保存到数据库不显示
     */
    private boolean isPushDisplay(Context context, PushChannel pushChannel, String messageSourceStr,
            PushExtraEntity pushExtraEntity) {
        BugLogUtil.d(CHANNEL_TAG, "isPushDisplay方法进入");
        boolean isDisplay = false;
        // The event timestamp is in seconds, sent as a string.
        String toTimeAsMillis = String.valueOf(System.currentTimeMillis() / 1000);
        String statsParam1Channel = String.valueOf(pushChannel.getValue());
        String statsParam3UniqueId = pushExtraEntity.id;
        // A missing login or a test message is reported as not displayed without any database
        // lookup.
        if ((!AppHelper.getInstance().existLoggedInAccount())//
                || (pushExtraEntity.isTest())//
                ) {
            BugLogUtil.d(CHANNEL_TAG, "isPushDisplay-用户没登录不显示");
            
            KartorStatsCommonAgent.onEvent(context, "19980001009", statsParam3UniqueId, toTimeAsMillis,
                    statsParam1Channel, PUSH_MESSAGE_DISPLAY_STATE_NOTDISPLAY);
        } else {//用户已登录
            BugLogUtil.d(CHANNEL_TAG, "isPushDisplay-用户已登录");
            PushMessage message = //
                    DbHelperPushMessage.getMessage(AppHelper.getInstance().getUserId(), pushExtraEntity.id);
            // The lookup uses only user id and message id, not channel, so the same id arriving
            // again through another channel is counted but not shown.
            if (message != null && !message.isEmptyContent()) {//数据库已有，即消息通知过，消息未删除
                //push消息已显示过，进行统计通知
                BugLogUtil.d(CHANNEL_TAG, "isPushDisplay- 【" + getPushTypeSuffix(pushChannel)
                        + "】，该消息已显示过，只统计不显示。---消息数据：" + messageSourceStr);
                
                KartorStatsCommonAgent.onEvent(context, "19980001009", statsParam3UniqueId, toTimeAsMillis,
                        statsParam1Channel, PUSH_MESSAGE_DISPLAY_STATE_NOTDISPLAY);
                
            } else {//数据库没有，即消息没通知过或者消息通知过，用户又删除了
                //push消息未显示过，数据库没有记录
                BugLogUtil.d(CHANNEL_TAG, "isPushDisplay-该消息数据库不存在");
                // Even a new message is suppressed while the app is in the foreground, and it is
                // only reported as not displayed.
                if (!AppHelper.getInstance().isAppInBackground()) {
                    // app处于前台，只统计不显示
                    BugLogUtil.d(CHANNEL_TAG, "isPushDisplay- 【" + getPushTypeSuffix(pushChannel)
                            + "】，该消息未显示过，但是app处于前台，则只统计不显示。---消息数据：" + messageSourceStr);
                    
                    KartorStatsCommonAgent.onEvent(context, "19980001009", statsParam3UniqueId, toTimeAsMillis,
                            statsParam1Channel, PUSH_MESSAGE_DISPLAY_STATE_NOTDISPLAY);
                } else {
                    // app处于非前台，需统计并且显示推送消息
                    BugLogUtil.d(CHANNEL_TAG, "isPushDisplay- 【" + getPushTypeSuffix(pushChannel)
                            + "】，该消息未显示过，但是app处于非前台，需统计并显示。---消息数据：" + messageSourceStr);
                    
                    KartorStatsCommonAgent.onEvent(context, "19980001009", statsParam3UniqueId, toTimeAsMillis,
                            statsParam1Channel, PUSH_MESSAGE_DISPLAY_STATE_DISPLAY);
                    isDisplay = true;
                }
            }
        }
        BugLogUtil.d(CHANNEL_TAG, "isPushDisplay方法结束");
        return isDisplay;
    }
    
    //发送Push锁屏通知
    private void sendLockNotify(Context context, PushExtraEntity pushExtraEntity, long receive_time) {
        
        // Acts only while the screen is locked. If LockScreenNotifyActivity is on top, an event on
        // the global bus updates that page in place. Otherwise the lock message activity is
        // started with the entity and its receive time.
        Log.i(TAG, ":发送锁屏通知");
        PushLockEntity pushLockEntity = new PushLockEntity();
        pushLockEntity.entity = pushExtraEntity;
        pushLockEntity.receive_time = receive_time;
        
        if (AppHelper.getInstance().isLockScreen()) {
            if (AppHelper.getInstance()
                    .isActivityOnTop("cn.obnotra.iov.app.car.LockScreenNotifyActivity")) {
                //如果锁屏页在最前，发送广播通知更新消息
                CarImportMessagePushEvent event = new CarImportMessagePushEvent();
                event.entity = pushLockEntity;
                EventBusManager.global().post(event);
            } else {
                //如果有新的消息跳转则更新
                ActivityNavUser.getInstance().starLockMessageActivity(context, pushLockEntity);
            }
        }
    }
    
    /**
     * push消息类型的后缀，渠道统计用
     */
    private String getPushTypeSuffix(PushChannel pushChannel) {
        // Returns no suffix for any channel, so the title is the app name alone.
        return "";
    }
    
    /**
     * Each value is a distinct power-of-two flag. getValue is what goes into the statistics events
     * and the click intent, while name() goes into CHANNEL_TAG and pushInfo.
     */
    public enum PushChannel {
        JG_PASS_THROUGH(0x00000001),
        
        XM_PASS_THROUGH(0x00000002),
        XM_NOTIFICATION(0x00000004),
        
        HW_PASS_THROUGH(0x00000008),
        
        UM_PASS_THROUGH(0x00000020),
        GT_PASS_THROUGH(0x00000040),
        XG_PASS_THROUGH(0x00000080),

        MESSENGER_THROUGH(0x00010000);
        
        public int value;
        
        PushChannel(int value) {
            this.value = value;
        }
        
        public int getValue() {
            return value;
        }
    }
}
