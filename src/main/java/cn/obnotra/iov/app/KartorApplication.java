/*
 * Application entry point that prepares the app each time a process starts. Logging, crash
 * handling, AppHelper and the messenger channel start in every process. Web services, configs,
 * image loaders, databases, the player, the map SDK, receivers, the dynamic domain, crash
 * reporting, ads and notification-channel cleanup run only in the main process. AppHelper.init
 * runs before the first AppHelper.getInstance call, which the process check uses. Two receivers
 * live as long as the process: one starts or stops network services on connectivity changes, and
 * the other sends screen on/off stats events. The push helpers register aliases with Umeng and
 * JPush and store each outcome as PushChannelInfo in shared preferences.
 */
package cn.obnotra.iov.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.ADMobGenSdkConfig;
import cn.obnotra.iov.app.config.AppConfigs;
import cn.obnotra.iov.app.config.InitManager;
import cn.obnotra.iov.app.config.ProductConfigs;
import cn.obnotra.iov.app.data.database.OpenHelperAppData;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.util.SoundPoolManager;
import cn.obnotra.iov.app.push.NotifyManager;
import cn.obnotra.iov.app.push.UmengPushService;
import cn.obnotra.iov.app.push.model.PushChannelInfo;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.MessengerChannelFacade;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.image.ServerImageLoader;
import cn.obnotra.iov.app.util.image.carappearance.CarAppearanceImageLoader;
import cn.obnotra.iov.app.webapi.AppServerAccountService;
import cn.obnotra.iov.app.webapi.AppWebService;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.KPlayWebService;
import cn.obnotra.iov.app.webapi.PopupWebService;
import cn.obnotra.iov.app.webapi.PublicHelperWebService;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.RankWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.task.DynamicDomainGetTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.ktx.kartor.app.utils.data.RealmDbUtils;

import com.baidu.mapapi.SDKInitializer;
import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.List;
import java.util.Set;

public class KartorApplication extends MultiDexApplication {

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static KartorApplication mInstance;

    public static boolean isAppOnForeground;

    /**
     * Reads the current connection state on every broadcast instead of the intent extras, so
     * repeated or out-of-order broadcasts still lead to the state that holds now.
     */
    private final BroadcastReceiver mConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            final AppHelper appHelper = AppHelper.getInstance();
            if (appHelper.getNetworkManager().isNetworkConnected()) {
                Log.i("Application", "network connected");
                appHelper.startNetworkServices(context);
            } else {
                Log.i("Application", "network unconnect");
                appHelper.stopNetworkServices(context);
            }
        }
    };
    private BroadcastReceiver mScreenOnOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Events are sent only while AppHelper reports the app on top; screen changes while
            // the app is in the background are dropped.
            String action = intent.getAction();
            if (AppHelper.getInstance().isAppOnTop()) {
                if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    KartorStatsCommonAgent.onEvent(KartorApplication.this, "19990003");
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    KartorStatsCommonAgent.onEvent(KartorApplication.this, "19990002");
                }
            }
        }
    };
    private static final String APP_ID = "YOUR_ADMOB_GEN_APP_ID";
    private static final String [] PLATFORMS = {"AdMob", "gdt", "toutiao"};

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load by
     * the time initialization starts.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
	}

    @Override
    public void onCreate() {
        super.onCreate();
        // mInstance is set first, so anything started below can reach the Application through
        // getInstance.
        mInstance = this;
        Log.init(this, true);
        CrashHandler.getInstance().init();
        AppHelper.init(this);
        MessengerChannelFacade.onProcessStart(this);
        // Other processes skip this whole block and get only the messenger service and the start
        // report below.
        if (AppHelper.getInstance().isMainProcess()) {
            ApplicationInitService.startAction(this);
            ImageLoaderHelper.init(this);
            initWebService();
            AppConfigs.init(this);
            ProductConfigs.init(this);
            InitManager.getInstance().init(this);
            ServerImageLoader.init(this);
            CarAppearanceImageLoader.init(this);
            AddressLoader.getInstance().init();
            OpenHelperAppData.init(this);
            OpenHelperUserData.init(this);
            RealmDbUtils.init(this);
            SoundPoolManager.init(this);
            initKplayer();
            try {
                // Any Throwable from the map SDK, errors included, is caught so that the rest of
                // startup still runs.
                SDKInitializer.initialize(this);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Both receivers are registered on the Application, so they stay active for the life
            // of the process.
            initConnectionReceiver();
            initScreenStatsListen();
            initDynamicDomain();

            // The crash reporter is set up before setBuglyUid attaches the account's mobile number
            // to it.
            initBugly();
            setBuglyUid();

            //init ad sdk
            ADMobGenSDK.instance().initSdk(getApplicationContext(), new ADMobGenSdkConfig.Builder()
                    .appId(APP_ID)
                    .platforms(PLATFORMS)
                    .build()
            );
            //clear old notification channels
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and up, deletes every existing notification channel on each
                // main-process start, so any channel needed later must be created again after this
                // point. Failures are only printed, and startup continues.
                try {
                    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    List<NotificationChannel> channels = nm.getNotificationChannels();
                    if(channels!=null && channels.size()>0) {
                        for (NotificationChannel channel : channels) {
                            nm.deleteNotificationChannel(channel.getId());
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // These two calls run in every process, outside the main-process check.
        MessengerChannelFacade.startService(this);
        AppHelper.getInstance().reportBuglyAppStart();
    }

    private void initBugly(){
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Any exception along the account chain leaves the id as "empty", including a
     * NullPointerException from a null link.
     */
    public static void setBuglyUid(){
        String buglyUid = "empty";
        try {
            buglyUid = AppHelper.getInstance().getAccountData().getLoggedInAccount().getMobileNum();
        } catch (Exception ignore) {
        }
        CrashReport.setUserId(buglyUid);
    }

    private void initDynamicDomain() {
        // The locally saved configuration is read first and passed to refreshDynamicDomain.
        final DynamicDomainGetTask.DynamicDomainConfigData localConfigData = DynamicDomainManager.getLocalConfigData(this);
        DynamicDomainManager.refreshDynamicDomain(this, localConfigData);
    }

    private void initWebService() {
        AppServerAccountService.init(this);
        AppWebService.init(this);
        CarWebService.init(this);
        ChatWebService.init(this);
        CommonDataWebService.init(this);
        DiscoveryWebService.init(this);
        GroupWebService.init(this);
        KPlayWebService.init(this);
        PopupWebService.init(this);
        PublicHelperWebService.init(this);
        PublicWebService.init(this);
        RankWebService.init(this);
        UserWebService.init(this);
    }

    private void initKplayer() {
        KMusicPlayer.init(getApplicationContext());
    }


    /**
     * Sets the Umeng key and secret from InitManager, then registers. On success it binds the app
     * token as the exclusive alias of type "QQ" and saves PushChannelInfo(alias, deviceToken)
     * under key_umeng_push_info. On failure it saves the two error strings joined by "|"; for
     * example, "a" and "b" become "a|b".
     */
    private void initUmengPush(){

        Log.e(NotifyManager.TAG, "【友盟】开始注册" );

        final PushAgent pushAgent = PushAgent.getInstance(this);
        Log.e(NotifyManager.TAG, "【有盟】1" );
        pushAgent.setAppkeyAndSecret(InitManager.getInstance().getUmengPushAppKey(), InitManager.getInstance().getUmengPushAppSecret());


        Log.e(NotifyManager.TAG, "【有盟】2" );

        pushAgent.setDebugMode(false);

        Log.e(NotifyManager.TAG, "【有盟】3" );

        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.d(NotifyManager.TAG, "【有盟】注册成功| deviceToken=" + deviceToken );
	            final String alias = SharedPreferencesUtils.getAppToken(KartorApplication.this.getApplicationContext());
                Log.d(NotifyManager.TAG, "【有盟】开始绑定别名| ("+alias + ") " );
                pushAgent.addExclusiveAlias(alias, "QQ", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.d(NotifyManager.TAG, "【有盟】绑定别名" + (isSuccess ? " 成功" : " 失败") + "; msg=" + message );
                        // The save sits outside any isSuccess check, so a failed alias binding
                        // still records the token.
                        PushChannelInfo info = new PushChannelInfo(alias, deviceToken);
                        SharedPreferencesUtils.savePushInfo(KartorApplication.mInstance, "key_umeng_push_info", info);
                        Log.d(NotifyManager.TAG, "【有盟】保存友盟推送注册信息");
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d(NotifyManager.TAG, "【有盟】注册失败| s=" + s + "; s1=" + s1);
                PushChannelInfo info = new PushChannelInfo(s+"|"+s1);
                SharedPreferencesUtils.savePushInfo(KartorApplication.mInstance, "key_umeng_push_info", info);
            }
        });
        pushAgent.setPushIntentServiceClass(UmengPushService.class);
        Log.e(NotifyManager.TAG, "【有盟】init-end" );
    }

    private void initConnectionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The literal equals ConnectivityManager.CONNECTIVITY_ACTION.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mConnectionReceiver, intentFilter);
    }

    private void initScreenStatsListen() {
        // Screen on/off broadcasts reach only receivers registered at runtime. Both filters go to
        // the same receiver, which tells them apart by action.
        IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(mScreenOnOffReceiver, screenOnFilter);

        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOnOffReceiver, screenOffFilter);
    }

    public static KartorApplication getInstance() {
        return mInstance;
    }

    /**
     * Sets the app token as the JPush alias. Code 0 saves success. Code 6002, which the log
     * reports as a timeout, triggers exactly one retry with the same alias: a retry result of 0
     * saves success, and any other code is saved as failure. Any other first code is saved as
     * failure.
     */
    private void setJPushAlias() {
        final String alias = SharedPreferencesUtils.getAppToken(this);
        JPushInterface.setAlias(this, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias1, Set<String> tags) {
                Log.d("JPush", "setAlias：" + code + ", " + alias1 + ", " + tags);
                if (code == 6002) {
                    Log.e(NotifyManager.TAG, "【极光】设置别名 (" + alias + ") 失败，失败原因：超时。" );
                    JPushInterface.setAlias(KartorApplication.this, alias, new TagAliasCallback() {
                        @Override
                        public void gotResult(int reCode, String reAlias, Set<String> reTags) {
                            Log.d(NotifyManager.TAG, "【极光】重试设置别名(" + reAlias + "), responseCode("+reCode+"), tags(" + reTags + ")");
                            if (reCode == 0) {
                                Log.i(NotifyManager.TAG, "【极光】重试设置别名成功");
                                // Saves the outer alias, not reAlias, so the stored value is
                                // always the one requested.
                                saveJPushSuccessInfo(alias);
                            } else {
                                Log.i(NotifyManager.TAG, "【极光】重试设置别名失败，错误码（" + reCode + ")");
                                saveFailureJPushInfo(reCode);
                            }
                        }
                    });
                } else if (code == 0) {
                    Log.i(NotifyManager.TAG, "【极光】设置别名 (" + alias + ") 成功" );
                    saveJPushSuccessInfo(alias);
                } else {
                    Log.i(NotifyManager.TAG, "【极光】设置别名 (" + alias + ") 失败，错误码（" + code + ")" );
                    saveFailureJPushInfo(code);
                }
            }
        });
    }

    private void saveFailureJPushInfo(int errorCode) {
        // Stores the code as text in PushChannelInfo's one-argument form; for example, 6002
        // becomes "6002".
        PushChannelInfo info = new PushChannelInfo(String.valueOf(errorCode));
        SharedPreferencesUtils.savePushInfo(KartorApplication.mInstance, "key_jpush_push_info", info);
    }

    private void saveJPushSuccessInfo(String alias) {
        // The alias fills both arguments, the same two slots that hold alias and deviceToken for
        // Umeng.
        PushChannelInfo info = new PushChannelInfo(alias, alias);
        SharedPreferencesUtils.savePushInfo(KartorApplication.mInstance, "key_jpush_push_info", info);
    }
}
