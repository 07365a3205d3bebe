/*
 * Runs app start-up work on an IntentService worker thread: startAction sends an intent with the
 * init action, and onHandleIntent acts only on that action. The work sets up the temp file
 * provider and gesture finishing, then registers JPush with an alias taken from the saved app
 * token and requests a Huawei push token. It registers Xiaomi push only when both its id and key
 * are configured, then sets up speech, statistics and a sync account. initUmengPush is a separate
 * static entry point that registers Umeng push and saves the outcome, success or failure, as a
 * PushChannelInfo under key_umeng_push_info.
 */
package cn.obnotra.iov.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.obnotra.iov.app.config.AppConfigs;
import cn.obnotra.iov.app.config.InitManager;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.manager.AccountSyncManager;
import cn.obnotra.iov.app.push.NotifyManager;
import cn.obnotra.iov.app.push.TagAliasOperatorHelper;
import cn.obnotra.iov.app.push.UmengPushService;
import cn.obnotra.iov.app.push.model.PushChannelInfo;
import cn.obnotra.iov.app.util.GestureFinishUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.jpush.android.api.JPushInterface;

import com.huawei.android.pushagent.PushManager;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.xiaomi.mipush.sdk.MiPushClient;

public class ApplicationInitService extends IntentService {
    private static final String ACTION_INIT = "cn.obnotra.iov.app.action.init";

    Context mContext;

    public ApplicationInitService() {
        super("ApplicationInitService");
    }

    /**
     * Uses startService, so each call queues another intent and the whole init runs again for each
     * one.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, ApplicationInitService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = this;
        // A null intent or an intent with another action does nothing.
        if (intent != null && ACTION_INIT.equals(intent.getAction())) {
            handleInit();
        }
    }

    private void handleInit() {
        TempFileProvider.init(AppConfigs.getInstance().getTempFileProviderAuthorities());
        GestureFinishUtils.init();
        initOtherSDK();
    }

    /**
     * Accepts any Context and hands its application context to PushAgent. The registration result
     * arrives later through the callback, after this method has returned.
     */
    public static void initUmengPush(final Context context) {
        Log.e(NotifyManager.TAG, "【友盟】开始注册");
        final PushAgent pushAgent = PushAgent.getInstance(context.getApplicationContext());

        Log.e(NotifyManager.TAG, "【有盟】1");
        //更新appKey
        pushAgent.setAppkeyAndSecret(InitManager.getInstance().getUmengPushAppKey(), InitManager.getInstance().getUmengPushAppSecret());
        Log.e(NotifyManager.TAG, "【有盟】2");
        pushAgent.setDebugMode(false);
        Log.e(NotifyManager.TAG, "【有盟】3");
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(final String deviceToken) {
                //注册成功会返回device token
                Log.d(NotifyManager.TAG, "【有盟】注册成功| deviceToken=" + deviceToken);

                // The alias is the stored app token. The push info pairing the app token with the
                // device token is saved whether the alias binding succeeds or fails.
                final String appToken = SharedPreferencesUtils.getAppToken(context.getApplicationContext());
                Log.d(NotifyManager.TAG, "【有盟】开始绑定别名| (" + appToken + ") ");
                pushAgent.addExclusiveAlias(appToken, "QQ", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.d(NotifyManager.TAG, "【有盟】绑定别名" + (isSuccess ? " 成功" : " 失败") + "; msg=" + message);
                        PushChannelInfo pushChannelInfo = new PushChannelInfo(appToken, deviceToken);
                        SharedPreferencesUtils.savePushInfo(context, "key_umeng_push_info", pushChannelInfo);

                        Log.d(NotifyManager.TAG, "【有盟】保存友盟推送注册信息");
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d(NotifyManager.TAG, "【有盟】注册失败| s=" + s + "; s1=" + s1);
                // On failure, the two error strings are joined with a bar, so codes a and b are
                // saved as a|b under the same key used on success.
                PushChannelInfo pushChannelInfo = new PushChannelInfo(s + "|" + s1);
                SharedPreferencesUtils.savePushInfo(context, "key_umeng_push_info", pushChannelInfo);
            }
        });
        // 设置自定义IntentService
        pushAgent.setPushIntentServiceClass(UmengPushService.class);
        Log.e(NotifyManager.TAG, "【有盟】init-end");
    }

    private void initOtherSDK() {
        Log.e(NotifyManager.TAG, "【极光】开始注册");
        JPushInterface.setDebugMode(false);
        JPushInterface.setStatisticsEnable(false);
        JPushInterface.init(ApplicationInitService.this);

        Log.e(NotifyManager.TAG, "【极光】设置别名");
        String token = SharedPreferencesUtils.getAppToken(ApplicationInitService.this);
        // The shared sequence is incremented before use so each alias request carries a new
        // number.
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(ApplicationInitService.this, TagAliasOperatorHelper.sequence, token);

        Log.e(NotifyManager.TAG, "【华为】开始注册、获取token");
        PushManager.requestToken(this);

        String miPushAppId = AppConfigs.getInstance().getMiPushAppId();
        String miPushAppKey = AppConfigs.getInstance().getMiPushAppKey();
        // Xiaomi registration is skipped when either value is null or empty.
        if (!TextUtils.isEmpty(miPushAppId) && !TextUtils.isEmpty(miPushAppKey)) {
            Log.e(NotifyManager.TAG, "【小米】开始注册");
            MiPushClient.registerPush(this, miPushAppId, miPushAppKey);
        }
        // The app id is passed in the form appid= followed by the configured value.
        SpeechUtility.createUtility(this, "appid=" + AppConfigs.getInstance().getXunFeiVoiceCloudAppId());
        StatisticsUtils.init(this, InitManager.getInstance().getUmengKey());

        AccountSyncManager.getInstance().createSyncAccount(this);
    }
}
