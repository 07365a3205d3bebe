package cn.obnotra.iov.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.UUID;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.TableContent;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.GetAppInitDataCallback;
import cn.obnotra.iov.app.webapi.task.GetAppInitDataTask;

/**
 * 在小秘书（secretary）的会话里加一条只存在本机的提示消息（msgLocalType "2"）：
 * HELP 为帮助提示，每次调用都加；UPGRADE 为新版本提示，每个用户每个版本只加一次。
 * 小秘书的会话 id 和名字从应用初始化数据里取，取不到时不加。
 */
public class AddSaPromptMessageService extends IntentService {

    private static final String TAG = "AddSaPromptMessageService";
    private static final String EXTRA_TYPE = "message_type";
    private static final String KEY_UPGRADE_PROMPT_VERSION = "key_sa_upgrade_prompt_version_";

    /** 会话类型：公众号 */
    private static final String GROUP_TYPE_PUBLIC = "8";

    public enum MessageType {
        HELP, UPGRADE
    }

    public AddSaPromptMessageService() {
        super("AddSaPromptMessageService");
    }

    public static void actionDo(Context context, MessageType type) {
        Intent intent = new Intent(context, AddSaPromptMessageService.class);
        intent.putExtra(EXTRA_TYPE, type.name());
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_TYPE) == null) {
            return;
        }
        final MessageType type = MessageType.valueOf(intent.getStringExtra(EXTRA_TYPE));
        final String userId = AppHelper.getInstance().getUserId();
        if (MyTextUtils.isEmpty(userId)) {
            return;
        }
        final Context appContext = getApplicationContext();
        final String version = AppHelper.getInstance().getVersionName();
        if (type == MessageType.UPGRADE
                && version.equals(SharedPreferencesUtils.getString(appContext, KEY_UPGRADE_PROMPT_VERSION + userId))) {
            return;
        }
        CommonDataWebService.getInstance().getAppInitData(false, new GetAppInitDataCallback() {
            @Override
            public void onSuccess(GetAppInitDataTask.QueryParams params, Void noResult, GetAppInitDataTask.ResJO resJO) {
                super.onSuccess(params, noResult, resJO);
                if (resJO == null || resJO.result == null || resJO.result.secretary == null
                        || MyTextUtils.isEmpty(resJO.result.secretary.gid)) {
                    return;
                }
                final GetAppInitDataTask.ResJO.Secretary secretary = resJO.result.secretary;
                final String text = type == MessageType.HELP
                        ? appContext.getString(R.string.sa_prompt_help)
                        : appContext.getString(R.string.sa_prompt_upgrade, version);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (insertPromptMessage(userId, secretary, text) && type == MessageType.UPGRADE) {
                            SharedPreferencesUtils.putString(appContext, KEY_UPGRADE_PROMPT_VERSION + userId, version);
                        }
                    }
                }, TAG).start();
            }
        });
    }

    private static boolean insertPromptMessage(String userId, GetAppInitDataTask.ResJO.Secretary secretary, String text) {
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(userId);
        if (db == null) {
            return false;
        }
        Message msg = new Message();
        msg.msgId = "local_" + UUID.randomUUID().toString();
        msg.groupId = secretary.gid;
        msg.groupType = GROUP_TYPE_PUBLIC;
        msg.msgType = "1";
        msg.msgLocalType = "2";
        msg.msgBody = text;
        msg.msgSource = Message.MSG_SOURCE_INCOMING;
        msg.senderId = secretary.id;
        msg.senderType = GROUP_TYPE_PUBLIC;
        msg.senderName = secretary.name;
        msg.msgSendTime = System.currentTimeMillis();
        msg.msgReadStatus = "10";
        try {
            return db.insert(TableContent.getTableName(Message.class), null, msg.toContentValues()) != -1;
        } catch (Exception e) {
            Log.e(TAG, "insert prompt message failed", e);
            return false;
        }
    }
}
