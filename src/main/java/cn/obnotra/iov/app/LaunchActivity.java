/*
 * Acts as the app's entry screen: on create it refreshes domain config, location, cached resource
 * data and, when someone is logged in, the app token, then picks a start path from the launching
 * intent. A MiPush message extra or a notification URL extra leads through notifyJump; otherwise
 * otherAppLaunch sorts ACTION_VIEW URIs and extra-bearing intents into a LaunchMode and routes to
 * welcome, login, auto-login or the ad/home flow. showAdOrGoHome races the ad config request
 * against a watchdog posted on mHandler, and mIsRequestAdTimeout decides which side navigates.
 * When an ad is shown, loadAd sets the layout, loads a locally saved HTML page into the WebView
 * and a countdown or fallback task leads home; navToHome and navToADMob clear mHandler and the
 * countdown first so no pending task navigates a second time.
 */
package cn.obnotra.iov.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.bmap.location.LocationClient;
import cn.obnotra.iov.app.config.LocalFliePathConfig;
import cn.obnotra.iov.app.customized.data.AdvertisingData;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.push.NotifyManager;
import cn.obnotra.iov.app.push.model.PushExtraEntity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.AppServerAccountService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.AdvertisingDownloadTaskCallback;
import cn.obnotra.iov.app.webapi.callback.ConfigAdvertisingTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetMyInfoTaskCallback_V32;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AccessKartorTask;
import cn.obnotra.iov.app.webapi.task.ConfigAdvertisingTask;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.android.commons.codec.digest.DigestUtils;
import org.apache.http.Header;

public class LaunchActivity extends Activity {

    public static final String TAG = "LaunchActivity";

    /**
     * Milliseconds allowed for the ad config request, and any HTML download it triggers, before
     * mWatchRequestAdRunnable gives up and opens SplashActivity2.
     */
    private static final int AD_MAX_REQUEST_TIME = 2000;
    /**
     * Extra milliseconds beyond the ad's display time before loadAd's fallback forces navigation
     * home, covering a page that never finishes loading.
     */
    private static final int AD_MAX_LOAD_TIME = 3000;

    /**
     * Start routes chosen by otherAppLaunch; NOAMAL is kept whenever no other pattern matches.
     */
    private enum LaunchMode {
        NOAMAL,
        BAISHIDA_LOGIN,
        OUTTER_OPEN,
        QINGDAO_UNICOM
    }

    /**
     * 响应通知栏的点击
     */
    public static final String CLICK_NOTIFY_BAR_URL = "click_notificationbar_url";

    /**
     * 更新所需的资源数据
     */
    public static void updateNeedResourceData() {
        // Fires five independent requests with null callbacks, so nothing here waits for or reads
        // their results; being static it needs no activity instance.
        CommonDataWebService.getInstance().getKartorEmotionData(true, null);
        CommonDataWebService.getInstance().getServerSound(null);
        CommonDataWebService.getInstance().getKartorCarActionData(true, null);
        CommonDataWebService.getInstance().getKartorReportConfigData(true, null);
        CommonDataWebService.getInstance().getKartorReportHolidayData(true, null);
    }

    /**
     * Set in onDestroy; read by the auto-login callback's acceptResp and by onPageFinished so
     * results arriving after destruction are ignored.
     */
    private boolean mDestroyed;

    private Activity mActivity;

    private Handler mHandler = new Handler();

    private AppHelper mAppHelper;

    /**
     * Created only in onPageFinished, so it stays null until an ad page finishes loading;
     * cancelAdTimer checks for that.
     */
    private CountDownTimer mCountTimer;

    /**
     * Set only by the watchdog runnable; once true, late ad callbacks skip navigation because the
     * watchdog has already opened SplashActivity2.
     */
    private boolean mIsRequestAdTimeout;

    /**
     * Ad display time in milliseconds, replaced by loadAd from the ad's dur in seconds, e.g. dur 5
     * gives 5000.
     */
    private int mAdDisplayDur = 2000;
    /**
     * These three views are bound only when loadAd sets the layout, so they are null on every path
     * that never shows an ad.
     */
    @BindView(R.id.launch_img)
    ImageView mLaunchImg;
    @BindView(R.id.count_down)
    TextView mCountdownTxv;
    @BindView(R.id.load_web_wv)
    WebView mWebView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        mAppHelper = AppHelper.getInstance();

        DynamicDomainManager.getDynamicDomainConfig(this, 0, false);

        // 获取位置
        new LocationClient(this, true, false).startLocation();

        // 下载资源更新
        updateNeedResourceData();

        // 异步刷一次appToken
        if (AppHelper.getInstance().existLoggedInAccount()) {
            CommonDataWebService.getInstance().updateAppToken(true);
        }

        // Order matters: the MiPush extra is checked first, then the notification URL extra, and
        // only when neither leads to a jump does the intent reach otherAppLaunch.
        if (isXiaoMiNotificationClick(getIntent())) {
            KartorStatsCommonAgent.onEvent(this, "19990001", "2");
        } else if (isOtherNotificationClick(getIntent())) {
            KartorStatsCommonAgent.onEvent(this, "19990001", "2");
        } else {
            otherAppLaunch(getIntent());
        }
    }

    /**
     * 判断是否为小米主动推送的推送消息的点击
     */
    private boolean isXiaoMiNotificationClick(Intent intent) {
        // Returns true only when the message content parses to a PushExtraEntity with a non-empty
        // url, after notifyJump has already navigated; empty content, a parse failure or an empty
        // url returns false so onCreate falls through.
        boolean isXiaoMiPush = false;
        MiPushMessage miPushMessage = (MiPushMessage) intent.getSerializableExtra("key_message");

        if (miPushMessage != null) {
            Log.e(NotifyManager.TAG, "【小米】点击通知消息：" + miPushMessage.getContent());
            String msg = miPushMessage.getContent();
            if (!TextUtils.isEmpty(msg)) {
                isXiaoMiPush = true;
            }

            PushExtraEntity pushExtraEntity = null;
            if (isXiaoMiPush) {
                try {
                    // Parse errors are swallowed, leaving pushExtraEntity null and the method
                    // returning false.
                    pushExtraEntity = MyJsonUtils.jsonToBean(msg, PushExtraEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (pushExtraEntity != null) {
                // Logs the click with the push id, the current time in seconds and the MiPush
                // channel value.
                KartorStatsCommonAgent.onEvent(getApplicationContext(), "19980001010", pushExtraEntity.id, String.valueOf(System.currentTimeMillis() / 1000), String.valueOf(NotifyManager.PushChannel.XM_NOTIFICATION.getValue()));

                if (!TextUtils.isEmpty(pushExtraEntity.url)) {
                    notifyJump(pushExtraEntity.msg_type, pushExtraEntity.url);
                    return true;
                } else {
                    // miPush状态栏点击事件
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否为点击的推送
     */
    private boolean isOtherNotificationClick(Intent intent) {
        // Any non-empty url counts as a notification click; msgType defaults to 0 when its extra
        // is absent.
        String url = getIntent().getStringExtra(CLICK_NOTIFY_BAR_URL);
        int msgType = getIntent().getIntExtra("key_message_type", 0);
        if (!TextUtils.isEmpty(url)) {
            notifyJump(msgType, url);
            return true;
        }
        return false;
    }

    private void otherAppLaunch(Intent intent) {
        String action = intent.getAction();
        LaunchMode launchMode = LaunchMode.NOAMAL;

        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                if ("baishida".equals(uri.getScheme())) {
                    if (host != null) {
                        switch (host) {
                            case "applogin":
                                launchMode = LaunchMode.BAISHIDA_LOGIN;
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    if (host != null) {
                        switch (host) {
                            case "ktrhost":
                                launchMode = LaunchMode.OUTTER_OPEN;
                                break;
                            default:
                                break;
                        }
                    }

                }
            }
        } else if (TextUtils.isEmpty(action) && intent.hasExtra("xxSecret") && intent.hasExtra
                ("xxToken") && intent.hasExtra("xxParam")){
            launchMode = LaunchMode.QINGDAO_UNICOM;
        }

        switch (launchMode) {
            case BAISHIDA_LOGIN:
                baishidaLaunch(intent);
                break;
            case QINGDAO_UNICOM:
                qingdaoliantongLaunch(intent);
                break;
            case OUTTER_OPEN:
                openLaunch(intent);
                break;
            default:
                // Only the normal path logs this launch event here, with value 1.
                KartorStatsCommonAgent.onEvent(this, "19990001", "1");
                normalLaunch();
                break;
        }
    }

    void baishidaLaunch(Intent intent) {
        // A logged-in user skips auto-login. Otherwise appid, signature and a JSON content map
        // must all be present; a missing value or any exception while reading them shows a
        // parameter error toast and closes the activity.
        try {
            if (AppHelper.getInstance().existLoggedInAccount()) {
                showAdOrGoHome();
            } else {
                Uri uri = intent.getData();
                String appkey = uri.getQueryParameter("appid");
                String signature = uri.getQueryParameter("signature");
                // content is read as a JSON object from the query string and turned into a raw
                // HashMap.
                HashMap<String, String> contentSign = MyJsonUtils.jsonToBean(uri.getQueryParameter("content"), HashMap.class);
                if (MyTextUtils.isEmpty(appkey) || MyTextUtils.isEmpty(signature) || contentSign == null) {
                    ToastUtils.showFailure(this, getString(R.string.param_error));
                    finish();
                } else {
                    baishidaAutoLogin(signature, contentSign, appkey);
                }
            }
        } catch (Exception e) {
            Log.e("launch", e.getMessage(), e);
            ToastUtils.showFailure(this, getString(R.string.param_error));
            finish();
        }
    }

    void openLaunch(Intent intent) {
        Uri uri = intent.getData();
        // The from query value, or 5 when it is missing or empty, is logged as the launch source.
        // Path /open jumps to the URI itself when KartorDataUtils accepts it, else starts
        // normally; /open_by_user reuses baishidaLaunch and so needs the same appid, signature and
        // content; any other path shows an error and closes.
        String path = uri.getPath();
        String from = uri.getQueryParameter("from");
        if (from != null && !from.isEmpty()){
            KartorStatsCommonAgent.onEvent(this,"19990001",from);
        } else {
            KartorStatsCommonAgent.onEvent(this,"19990001","5");
        }
        if ("/open".equals(path)) {
            if(KartorDataUtils.isKtrarUrl(uri.toString())) {
                notifyJump(0, uri.toString());
            } else {
                normalLaunch();
            }
        } else if ("/open_by_user".equals(path)) {
            baishidaLaunch(intent);
        } else {
            ToastUtils.showFailure(this, getString(R.string.param_error));
            finish();
        }
    }

    void qingdaoliantongLaunch(Intent intent) {
        if (AppHelper.getInstance().existLoggedInAccount()) {
            showAdOrGoHome();
        } else {
            // Builds the content map from the three extras, with xxParam kept as raw bytes, and
            // auto-logs in with a null signature under a fixed app key.
            HashMap<String, Object> contentSign = new HashMap<>();
            contentSign.put("xxSecret", intent.getStringExtra("xxSecret"));
            contentSign.put("xxToken", intent.getStringExtra("xxToken"));
            contentSign.put("xxParam", intent.getByteArrayExtra("xxParam"));
            baishidaAutoLogin(null, contentSign, "YOUR_APP_ID");
        }
    }

    void normalLaunch() {
        // The first-launch flag is set before navigating, so welcome is shown once; later launches
        // go to the ad/home flow when logged in, else to login.
        if (SharedPreferencesUtils.isFirstLaunch(mActivity)) {
            SharedPreferencesUtils.setFirstLaunch(mActivity);
            navToWelcome();
        } else {
            if (AppHelper.getInstance().existLoggedInAccount()) {
                showAdOrGoHome();
            } else {
                navToLogin();
            }
        }
    }

    private void baishidaAutoLogin(final String signature, final HashMap<String, ?> contentSign, final String appKey) {
        // Parameters are final so that retries from showBaishidaAutoLoginFail resend exactly the
        // same request. On success the returned uid, sid, kartor and mobile are saved as a login
        // before the ad/home flow starts.
        AppServerAccountService.getInstance().accesskartor(true, signature, contentSign, appKey, new MyAppServerTaskCallback<Void, AccessKartorTask.BodyJO, AccessKartorTask
                .ResJO>() {
            @Override
            public void onSuccess(Void aVoid, AccessKartorTask.BodyJO bodyJO, AccessKartorTask.ResJO resJO) {
                if (resJO.result != null) {
                    LoginActivity.saveUserInfoAndStartUploadWhenLoginSuc(mActivity, resJO.result.uid, resJO.result.sid, resJO.result.kartor, resJO.result.mobile);
                    showAdOrGoHome();
                } else {
                    throw new RuntimeException(mActivity.getString(R.string.callback_RuntimeException_08));
                }

            }

            @Override
            public void onFailure(Void aVoid, AccessKartorTask.BodyJO body, AccessKartorTask.ResJO resJO) {
                // Error 97 offers login or back; any other error shows a toast and offers a retry.
                if (resJO.getError() == 97) {
                    DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.register_hasBeen), getString(R.string.login), getString(R.string.back), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                navToLogin();
                            } else {
                                finish();
                            }
                        }
                    });
                } else {
                    ToastUtils.showFailure(mActivity, resJO);
                    showBaishidaAutoLoginFail(signature, contentSign, appKey);
                }

            }

            @Override
            public void onError(Throwable e) {
                showBaishidaAutoLoginFail(signature, contentSign, appKey);
            }

            // Returns false once onDestroy has set mDestroyed.
            public boolean acceptResp() {
                return !mDestroyed;
            }
        });
    }

    private void showBaishidaAutoLoginFail(final String signature, final HashMap<String, ?> contentSign, final String appKey) {
        // The positive button retries with the same arguments and dismisses the dialog; any other
        // button closes the activity.
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.register_failure), getString(R.string.tautology), getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    baishidaAutoLogin(signature, contentSign, appKey);
                    dialog.dismiss();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 通知jump
     */
    public void notifyJump(int msgType, String url) {
        // Logged-in users go home with the message type, url and the lock-screen flag from the
        // launching intent, and this activity finishes; otherwise login opens and the url is not
        // passed on.
        Activity activity = this;
        if (AppHelper.getInstance().existLoggedInAccount()) { // 已登陆
            Log.v("notify_jump", ":用户已经登陆调用startHomeActivityWithUrl");
            ActivityNav.home().startHomeActivityWithExtraData(activity,
                    msgType, url, "jump_mode_outter_open", IntentExtra.getIsDismissLockScreen(getIntent()));
            finish();
        } else {
            Log.v("notify_jump", ":用户尚未登录，直接跳转登录页");
            navToLogin();
        }
    }

    void showAdOrGoHome() {
        // With no network the ad step is skipped and home opens at once.
        if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            navToHome();
            return;
        }
        // Both callbacks remove the watchdog and navigate only if it has not fired yet, so exactly
        // one side moves on.
        CommonDataWebService.getInstance().postConfigAD(true, new ConfigAdvertisingTaskCallback() {
            @Override
            public void onFailure(ConfigAdvertisingTask.QueryParams queryParams, ConfigAdvertisingTask.BodyJO bodyJO, ConfigAdvertisingTask.ResJO resJO) {
                mHandler.removeCallbacks(mWatchRequestAdRunnable);
                if (!mIsRequestAdTimeout) {
                    navToADMob();
                }
            }

            @Override
            public void onSuccess(ConfigAdvertisingTask.QueryParams queryParams, ConfigAdvertisingTask.BodyJO bodyJO, ConfigAdvertisingTask.ResJO resJO) {
                Log.e("PerformanceTest", "launch:AD-NET-Success");
                boolean stopWatchTimer = false;
                // A displayable ad loads at once; otherwise its HTML is downloaded and
                // displayability checked again; a response without data goes to SplashActivity2.
                if (resJO.result != null && resJO.result.data != null) {
                    final AdvertisingData advertisingData = resJO.result.data;
                    if (mAppHelper.getAdvertisingController().isDisplayAD(advertisingData)) {
                        if (!mIsRequestAdTimeout) {
                            loadAd(advertisingData);
                        }
                        // On the download branch the watchdog keeps running, so a slow download
                        // still times out counted from the request start.
                        stopWatchTimer = true;
                    } else {
                        AppHelper.getInstance().getAdvertisingController().saveHtmlToFile(advertisingData.url, new AdvertisingDownloadTaskCallback() {
                            @Override
                            public void onFailure() {
                                mHandler.removeCallbacks(mWatchRequestAdRunnable);
                                if (!mIsRequestAdTimeout) {
                                    navToADMob();
                                }
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, File file) {
                                mHandler.removeCallbacks(mWatchRequestAdRunnable);
                                if (!mIsRequestAdTimeout) {
                                    if (mAppHelper.getAdvertisingController().isDisplayAD(advertisingData)) {
                                        loadAd(advertisingData);
                                    } else {
                                        navToADMob();
                                    }
                                }
                            }
                        });
                    }
                } else {
                    stopWatchTimer = true;
                    if (!mIsRequestAdTimeout) {
                        navToADMob();
                    }
                }
                if (stopWatchTimer) {
                    mHandler.removeCallbacks(mWatchRequestAdRunnable);
                }
            }
        });

        // If neither callback removes it within AD_MAX_REQUEST_TIME, the watchdog sets
        // mIsRequestAdTimeout and opens SplashActivity2.
        mHandler.postDelayed(mWatchRequestAdRunnable, AD_MAX_REQUEST_TIME);

        // Requests user info alongside the ad request; its result is not used in this class.
        UserWebService.getInstance().getMyInfo_V32(true, new GetMyInfoTaskCallback_V32());
    }

    private Runnable mWatchRequestAdRunnable = new Runnable() {

        @Override
        public void run() {
            // The flag is set before navigating so callbacks arriving later see the timeout.
            mIsRequestAdTimeout = true;
            navToADMob();
        }
    };

    private void cancelAdTimer() {
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // Removing every handler task and the countdown stops any delayed navigation after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        cancelAdTimer();
    }

    void navToWelcome() {
        ActivityNav.user().startWelcomeFirstLaunch(mActivity, null);
        finish();
    }

    /**
     * Runs from the jump view click, the countdown finish and loadAd's fallback; clearing handler
     * tasks and the countdown first keeps the others from navigating again.
     */
    @OnClick(R.id.jump)
    void navToHome() {
        Log.d("launch-test", "jump");
        mHandler.removeCallbacksAndMessages(null);
        cancelAdTimer();
        ActivityNav.home().startHomeFlagIsClearTop(mActivity);
        finish();
    }

    /**
     * Unlike navToHome it does not finish this activity, and it turns off the transition
     * animation.
     */
    void navToADMob() {
        Log.d("launch-test", "jump");
        mHandler.removeCallbacksAndMessages(null);
        cancelAdTimer();
        SplashActivity2.jumpHere(mActivity);
        overridePendingTransition(0, 0);
    }

    void navToLogin() {
        ActivityNav.user().startLogin(mActivity, null);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.pageStart(getClass().getSimpleName());
        StatisticsUtils.sessionStart(this);
        // 未读消息数置零
        NotifyManager.clearUnreadMsgNumber();
        AppHelper.getInstance().getNotificationController().cancelAllNotifications();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.pageEnd(getClass().getSimpleName());
        StatisticsUtils.sessionEnd(this);
    }

    /**
     * Configures the ad WebView with JavaScript on, text zoom fixed at 100 percent and a wide
     * viewport fitted to the screen.
     */
    private void setWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setTextZoom(100);

        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (NullPointerException e) {
            Log.e(TAG, "LaunchActivity wetWebView error");
        }
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation from the ad page except about:blank counts as an ad click: timers
                // stop, home opens with that url, the click is logged with the url Base64-encoded,
                // and this activity finishes. Returning true keeps the WebView from loading any
                // url itself.
                if (!TextUtils.isEmpty(url)) {
                    if (!"about:blank".equals(url)) {
                        cancelAdTimer();
                        mHandler.removeCallbacksAndMessages(null);
                        ActivityNav.home().startHomeActivityWithUrl(mActivity, url, "jump_mode_normal");
                        KartorStatsCommonAgent.onADEvent(mActivity, "ad2001", Base64.encodeToString(url.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));
                        finish();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Without this guard a page finishing after destruction would start a new
                // countdown.
                if (mDestroyed) {
                    return;
                }

                super.onPageFinished(view, url);
                Log.d("PerformanceTest", "launch:AD-web-end");
                mLaunchImg.setVisibility(View.INVISIBLE);
                // The display starts at whole seconds of mAdDisplayDur; the extra 100 ms keeps
                // integer division from dropping a second early, e.g. 3000 ms gives a 3100 ms
                // timer with ticks reading 3, 2, 1 before onFinish shows 0 and goes home.
                mCountdownTxv.setText(String.valueOf(mAdDisplayDur / 1000));
                mCountTimer = new CountDownTimer(mAdDisplayDur + 100, 1000) {
                    @Override
                    public void onTick(long l) {
                        mCountdownTxv.setText(String.valueOf(l / 1000));
                    }

                    @Override
                    public void onFinish() {
                        mCountdownTxv.setText(String.valueOf(0));
                        navToHome();
                    }
                }.start();
            }
        });
    }

    public void loadAd(final AdvertisingData advertisingData) {
        // The layout is set and views bound only here, so the WebView exists only on the ad path.
        mAdDisplayDur = advertisingData.dur * 1000;
        setContentView(R.layout.launch_activity);
        ButterKnife.bind(this);
        setWebView();
        // The page is read from the ad save path under the MD5 hex of the ad url plus .html.
        String fileName = DigestUtils.md5Hex(advertisingData.url) + ".html";
        File file = new File(LocalFliePathConfig.getADSavePath() + File.separator + fileName);
        mWebView.loadUrl(Uri.fromFile(file).toString());
        KartorStatsCommonAgent.onADEvent(mActivity, "ad1001", Base64.encodeToString(advertisingData.ad_url.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));
        // Fallback home after AD_MAX_LOAD_TIME plus display time even if the page never finishes,
        // e.g. dur 5 gives 3000 + 5000 = 8000 ms; navToHome removes it when the countdown finishes
        // first.
        mHandler.postDelayed(() -> navToHome(), AD_MAX_LOAD_TIME + mAdDisplayDur);
    }
}
