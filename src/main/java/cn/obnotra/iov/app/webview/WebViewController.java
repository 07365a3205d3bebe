/*
 * Drives one embedded WebView page for a host Activity. It configures the view, loads a start URL
 * with refreshed cookies and extra request headers, and routes navigation, JavaScript bridge calls
 * and "appcall" links to native actions. Native work the page asks for (QR scan, photo capture,
 * album pick, FTP listing and download, image save, title change, close) is posted to a
 * main-thread Handler, which starts activities with fixed request codes. The host must forward
 * onActivityResult here so results reach the page through setAPICallback, paired with the params
 * of the last bridge call kept in mStartParams. Back navigation first uses a back URL or history
 * delta that the page exposes, read after each page finishes, and then falls back to WebView
 * history.
 */
package cn.obnotra.iov.app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.config.LocalFliePathConfig;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.discovery.topic.QuoteCarConditionWebViewActivity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.publics.PublicUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.ui.AsyncProcessListener;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ActivityIntentHelper;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ftp.FTPBaseResponse;
import cn.obnotra.iov.app.util.ftp.FTPConnect;
import cn.obnotra.iov.app.util.ftp.FTPListFilesResponse;
import cn.obnotra.iov.app.util.ftp.FTPParam;
import cn.obnotra.iov.app.util.ftp.FileBean;
import cn.obnotra.iov.app.util.ftp.QueueInputStream;
import cn.obnotra.iov.app.util.ftp.ResultCallBack;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.appcall.AppCallProcesser;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.app.webview.jsbridge.JSBridge;
import cn.obnotra.iov.app.webview.jsbridge.JSBridgeCallback;
import cn.obnotra.iov.app.webview.jsbridge.JSBridgeListener;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one WebView. The constructor installs the WebViewClient, the
 * WebChromeClient, the "android" JavaScript interface and the bridge, so setting other clients on
 * the same WebView later would replace them and stop navigation, upload and bridge handling.
 */
public class WebViewController {

    /**
     * These message codes share one Handler with the raw request codes 1001, 2031 and 9001, which
     * are also used as message codes; none of the values overlap.
     */
    private final static int MESSAGE_FTP_SAVEFILE = 101;
    private final static int MESSAGE_FTP_LISTFILES = 102;
    private final static int MESSAGE_APP_CLOSE = 201;
    private final static int MESSAGE_APP_SETTITLE = 202;
    private final static int MESSAGE_APP_SAVEFILE = 203;

    /**
     * Keyed by the host part of an "appcall" URI, which processAppCall uses for lookup.
     * addAppCallProcessers can add entries or replace built-in ones after construction.
     */
    private final Map<String, AppCallProcesser> mAppCallProcessers = new HashMap<>();

    /**
     * Reused across loads: each load overwrites the same keys, so the map never grows beyond the
     * header names written in updateAdditionalHttpHeaders.
     */
    private final Map<String, String> mAdditionalHttpHeaders = new HashMap<>();

    private Activity mActivity;
    private ViewGroup mMainLayout;
    private View mDataLayout;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private BlockDialog mBlockDialog;

    /**
     * Pending file-chooser callbacks, one for the single-Uri form and one for the array form. Each
     * is set to null right after it receives a value, so the WebView is never answered twice for
     * one request.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private CommonActionDialog chooseDialog;

    private WebViewCallback mWebViewCallback;

    private JSBridge jsBridge;
    public String mUrl;//现在加载的URL
    private String mStartUrl;//首次启动的URL
    /**
     * Passed to refreshSSOTokenCookie on every explicit load and on every navigation that
     * interceptUrlLoading lets through.
     */
    public String mCarId;//当前车辆ID

    /**
     * Set to false by onReceivedError and read in onPageFinished to show the fail state. Every
     * path that starts a new load or lets a navigation through sets it back to true first.
     */
    private boolean mIsCurrentPageloading = true;

    /**
     * Its retry callback reloads whatever URL the WebView currently reports, using the same cookie
     * and header refresh as any other load.
     */
    private ViewTipModule mViewTipModule;

    /**
     * Filled from page script after each page finishes and cleared when the next page starts, so
     * goBack only sees hints from the page now shown.
     */
    private String mGoBackUrl;
    private String mHistoryGoDelta;
    /**
     * Params of the most recent bridge call. A later bridge call overwrites it, so a result that
     * arrives afterwards is reported against the newer call's params.
     */
    private JSONObject mStartParams;

    /**
     * Two parallel lists: mColorStrList holds dialog labels, and mList holds the action id at the
     * same position, which the click listener switches on.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();
    /**
     * A single worker thread, so ftp resource requests are fetched one at a time in the order the
     * WebView asks for them.
     */
    private ExecutorService executorService;

    /**
     * The "back" query parameter of the last addcar link. It is loaded only after request 2010
     * returns RESULT_OK, then cleared.
     */
    private String mAddCarBackUrl;

    /**
     * Set only by the two loadStartPage methods. onPageFinished clears the WebView history once,
     * after the first successful finish, so back navigation cannot leave the start page for
     * earlier entries.
     */
    private boolean isLoadStartUrl;

    /**
     * Host hooks: onTitleUpdate gets page titles or titles set by script, onPageStarted gets each
     * started URL, and onStatsPage gets each navigation the WebView loads itself.
     */
    public interface WebViewCallback {
        void onTitleUpdate(String title);

        void onPageStarted(String url);

        void onStatsPage(String url);
    }

    /**
     * Notified with every navigated URL except ".apk" links, before interceptUrlLoading decides
     * whether the WebView loads it.
     */
    public interface WebViewOverrideUrlCallback {
        void onOverrideUrl(String url);
    }

    private WebViewOverrideUrlCallback mOverrideUrlCallback;

    public void setOverrideUrlCallback(WebViewOverrideUrlCallback overrideUrlCallback) {
        mOverrideUrlCallback = overrideUrlCallback;
    }

    /**
     * The steps run in a fixed order: the view tip, then the bridge, then the app-call table, then
     * the WebView clients. The executor is created last; it is only used when an ftp request is
     * intercepted, which cannot happen before a load starts.
     */
    public WebViewController(Activity activity, ViewGroup mainLayout,
                             View dataLayout, WebView webView,
                             ProgressBar progressBar, String startUrl,
                             WebViewCallback webViewCallback) {
        mActivity = activity;
        mMainLayout = mainLayout;
        mDataLayout = dataLayout;
        mWebView = webView;
        mProgressBar = progressBar;
        mStartUrl = startUrl;

        mWebViewCallback = webViewCallback;

        // Shared by uploadImage and failProcess, so only one upload progress dialog is shown at a
        // time.
        mBlockDialog = new BlockDialog(mActivity, mActivity.getString(R.string.uploading));

        initViewTip();
        initJsBridge();
        initAppCallProcessers();
        setupWebView(mWebView);

        executorService = Executors.newSingleThreadExecutor();

    }

    /**
     * The module starts in the success state, so the data layout is visible until loadStartPage
     * switches it to loading.
     */
    private void initViewTip() {
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, false,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        mIsCurrentPageloading = true;
                        loadUrl(mWebView.getUrl());
                    }
                });
        mViewTipModule.showSuccessState();
    }

    /**
     * Bridge calls are dispatched by interface name. onEvent calls are ignored. onApiCall returns
     * null on every path shown, because processTestApiCall also returns null, so results reach the
     * page only later through setAPICallback.
     */
    private void initJsBridge() {
        jsBridge = new JSBridge(mWebView, new JSBridgeListener() {

            @Override
            public void onEvent(String interfaceName, String eventId,
                                JSONObject jsonObj, JSBridgeCallback jsCallback) {
            }

            @Override
            public JSONObject onApiCall(String interfaceName, String apiName,
                                        JSONObject jsonObj) {
                if (interfaceName == null) {
                    return null;
                }

                switch (interfaceName) {

                    case "KartorStats":
                        // "onEvent" needs an "eventId" string. If it is missing, getString throws,
                        // the exception is caught and the event is dropped without notice.
                        if ("onEvent".equals(apiName)) {
                            try {
                                StatisticsUtils.onEvent(mActivity, jsonObj.getString("eventId"));
                            } catch (JSONException e) {
                                // malformed event parameters are ignored
                            }
                        } else if ("onAppEvent".equals(apiName)) {
                            try {
                                String eventId = jsonObj.getString("eventId");
                                // optJSONArray gives null when "params" is absent or not an array,
                                // and then the event is sent with no params.
                                JSONArray paramsArray = jsonObj.optJSONArray("params");
                                if (paramsArray == null || paramsArray.length() == 0) {
                                    KartorStatsCommonAgent.onEvent(mActivity, eventId);
                                } else {
                                    List<String> paramsList = new ArrayList<>();
                                    for (int i = 0; i < paramsArray.length(); i++) {
                                        // optString turns any element into text. For example,
                                        // params [1,"a"] become the strings "1" and "a", and a
                                        // JSON null becomes "null".
                                        paramsList.add(paramsArray.optString(i));
                                    }
                                    KartorStatsCommonAgent.onEvent(mActivity, eventId, paramsList.toArray(new String[0]));
                                }
                            } catch (JSONException e) {
                                // malformed event parameters are ignored
                            }

                        }
                        break;

                    case "AppAPI":
                        return processTestApiCall(apiName, jsonObj);

                    case "AppFTP":
                        processFTPApiCall(apiName, jsonObj);
                        break;
                }

                return null;

            }

        });
    }

    private void initAppCallProcessers() {
        mAppCallProcessers.put("telephone", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                if (appCallUri != null) {
                    // A missing "target" gives null, and dailInWebView then does nothing.
                    String target = appCallUri.getQueryParameter("target");
                    dailInWebView(target);
                }
            }
        });
        mAppCallProcessers.put("photos", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                if (appCallUri != null) {
                    // The raw "urls" string goes unchanged to the picture viewer, which does any
                    // splitting itself.
                    String picPaths = appCallUri.getQueryParameter("urls");
                    ActivityNav.common().startShowPicture(mActivity,
                            picPaths, ((BaseActivity) mActivity).getPageInfo());
                }
            }
        });
        mAppCallProcessers.put("map", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                if (appCallUri != null) {
                    String mAddress = appCallUri.getQueryParameter("title");
                    // If "lng" or "lat" is missing or not numeric, Double.valueOf throws out of
                    // this processor and no map screen opens.
                    double mLongitude = Double.valueOf(appCallUri.getQueryParameter("lng"));
                    double mLatitude = Double.valueOf(appCallUri.getQueryParameter("lat"));
                    ActivityNav.chat().startMapLocation(mActivity, mAddress, mLatitude, mLongitude, 18,
                            ((BaseActivity) mActivity).getPageInfo());
                }
            }
        });
        mAppCallProcessers.put("mapnav", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                if (appCallUri != null) {
                    double endLng = Double.valueOf(appCallUri.getQueryParameter("endlng"));
                    double endLat = Double.valueOf(appCallUri.getQueryParameter("endlat"));
                    KartorMapLatLng endL = new KartorMapLatLng(endLat, endLng);

                    // Navigation starts only when a last known location has been stored; without
                    // one the link is consumed and nothing happens.
                    KartorMapLatLng mylocation = SharedPreferencesUtils.getLastLoc(mActivity);
                    if (mylocation != null && endL != null) {
                        KartorMapNavigation.startBaiduNavi(mActivity, mylocation, endL);
                    }

                }
            }
        });

        mAppCallProcessers.put("chat", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                if (appCallUri != null) {

                    String group = appCallUri.getQueryParameter("group");
                    String type = appCallUri.getQueryParameter("type");
                    String name = appCallUri.getQueryParameter("name");
                    String merchantId = appCallUri.getQueryParameter("merchant");
                    // The chat screen opens only when "group" is non-empty. "merchant", "type" and
                    // "name" may be null.
                    if (MyTextUtils.isNotEmpty(group)) {
                        ActivityNav.chat().startServiceProviderChat(mActivity, merchantId, group, type, name, null);
                    }
                }
            }
        });

        mAppCallProcessers.put("addcar", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                if (appCallUri != null) {
                    mAddCarBackUrl = appCallUri.getQueryParameter("back");

                    // Request code 2010 pairs with the onActivityResult case that loads
                    // mAddCarBackUrl.
                    ActivityNav.car().startAddCarForResult(mActivity, 2010, ((BaseActivity) mActivity).getPageInfo());
                }
            }
        });

        mAppCallProcessers.put("dismiss", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                // The URI is consumed as handled even when the Activity reference is null, so the
                // WebView never tries to load it.
                if (appCallUri != null && mActivity != null) {
                    mActivity.finish();
                }
            }
        });

        mAppCallProcessers.put("openurl", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                if (appCallUri != null) {
                    String url = appCallUri.getQueryParameter("url");
                    String topStyle = appCallUri.getQueryParameter("topstyle");

                    // When "topstyle" is missing or not one of the two known values, the page info
                    // and header controller keep their defaults, including the close button.
                    PageInfo pageInfo = new PageInfo();
                    CommonWebViewActivity.CommonWebviewHeaderController commonWebviewHeaderController = new CommonWebViewActivity.CommonWebviewHeaderController();
                    if (topStyle != null) {
                        switch (topStyle) {
                            case "car_detect_deal":
                                pageInfo.setStatus(PageInfo.ColorStatus.ERROR);
                                commonWebviewHeaderController.isNeedCloseBtn = false;
                                break;
                            case "car_detect_notice":
                                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                                commonWebviewHeaderController.isNeedCloseBtn = false;
                                break;
                        }
                    }

                    // Only this host starts the child page for result with code 2051, because
                    // onActivityResult case 2051 casts mActivity to this type.
                    if (mActivity instanceof QuoteCarConditionWebViewActivity) {
                        ActivityNav.common().startCommonWebView(mActivity,
                                url, 2051,
                                pageInfo, commonWebviewHeaderController, false);
                    } else {
                        ActivityNav.common().startCommonWebView(mActivity,
                                url, pageInfo, commonWebviewHeaderController);
                    }
                }
            }
        });

        mAppCallProcessers.put("publicchat", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                if (appCallUri != null) {
                    String id = appCallUri.getQueryParameter("publicid");
                    // This local dialog hides the mBlockDialog field, so the upload dialog is not
                    // affected. It is shown and dismissed around the detail request by the
                    // listener.
                    BlockDialog
                            mBlockDialog = new BlockDialog(mActivity);
                    PublicUtils.getPublicDetail(mActivity
                            , id, new AsyncProcessListener() {

                                @Override
                                public void onProcessStart() {
                                    mBlockDialog.show();
                                }

                                @Override
                                public void onProcessEnd() {
                                    mBlockDialog.dismiss();
                                }

                            }, null);

                }

            }

        });

    }

    /**
     * 检查当前地址是不是起始地址
     */
    private boolean checkCurrentPageIsStartPage() {
        String url = mWebView.getUrl();
        if (MyTextUtils.isAllNotEmpty(mStartUrl, url)) {
            Uri startUri = Uri.parse(mStartUrl);
            Uri currentUri = Uri.parse(url);

            String startUrlString = startUri.toString();
            String currentUrlString = currentUri.toString();

            return startUrlString != null && startUrlString.equals(currentUrlString);
        }

        return false;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView(WebView webView) {
        webView.setVerticalScrollBarEnabled(true);
        WebSettings webSettings = webView.getSettings();

        // A text zoom of 100 keeps page text at 100 percent, whatever font scale the system uses.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);

        // 支持缩放，不显示缩放工具
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);

        // 尽可能使内容适应屏幕宽度
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // setMixedContentMode and its constant exist only from API 21, so older devices keep the
        // WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //开启DB storage API,数据库存储API
        webSettings.setDatabaseEnabled(true);
        // An app-private directory named "database" is created if needed and used only as the
        // geolocation database path.
        String databaseDir = mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(databaseDir);

        //配置DOM storage
        webSettings.setDomStorageEnabled(true);

        // For image hits, getExtra returns the image URL, which the function dialog receives.
        // Returning false for other hit types leaves the default long-press handling in place.
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();// 获取长按内容
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) { // 判断长按属性是否为图片
                DialogUtils.showFuncBtnDialog(mActivity, result.getExtra());
                return true;
            }
            return false;
        });

        // The name "android" must match the object that getAppConnectionInfo calls in its injected
        // scripts.
        webView.addJavascriptInterface(new CustomJavaScriptInterface(), "android");

        webView.setWebViewClient(new WebViewClient() {


            // The checks run in order: ".apk" links get a download dialog, the override callback
            // is told, and then interceptUrlLoading decides. Only URLs that are let through get
            // their cookies refreshed and are reported for stats. Returning false lets the WebView
            // load them itself, which sends no additional headers because those are added only by
            // loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //判断是下载连接，提供下载服务
                if (url.endsWith(".apk")) {
                    // Only the negative button opens the link through a browser chooser; any other
                    // button just dismisses the dialog.
                    DialogUtils.showWebDownloadDialog(mActivity, url, (dialog, which) -> {
                        dialog.dismiss();
                        if (DialogInterface.BUTTON_NEGATIVE == which) {// 点击取消按钮之后
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.choice_browser)));
                        }
                    });
                    return true;
                }

                if (mOverrideUrlCallback != null) {
                    mOverrideUrlCallback.onOverrideUrl(url);
                }

                boolean isHandled = interceptUrlLoading(url);
                if (!isHandled) {
                    KtrCookieUtils.refreshSSOTokenCookie(url, mCarId);
                    KtrCookieUtils.refreshUserAgentCookie(url);

                    if (mWebViewCallback != null) {
                        mWebViewCallback.onStatsPage(url);
                    }

                }
                return isHandled;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Clearing these here stops a back hint from the previous page being used while
                // the new page loads, before its own hints are read.
                mHistoryGoDelta = null;
                mGoBackUrl = null;

                WebViewController.this.onPageStarted(url);
                mViewTipModule.showSuccessState();
                mProgressBar.setVisibility(View.VISIBLE);

                // mUrl always holds the most recently started URL, including redirects that the
                // WebView follows.
                if (!url.equals(mUrl)) {
                    mUrl = url;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Back hints are read only after the page is complete, so its script objects exist
                // when the injected calls run.
                getAppConnectionInfo();
                mProgressBar.setVisibility(View.GONE);
                //解决webview中无法识别错误页面的问题
                if (!mIsCurrentPageloading) {
                    // A failed load shows the fail state with a retry action and a fixed title
                    // instead of whatever title the error page has.
                    mViewTipModule.showFailState("error_1");
                    onTitleUpdate(mActivity.getString(R.string.tip));
                } else {
                    onTitleUpdate(view.getTitle());
                    // History is cleared only after a start load finishes without error, so a
                    // failed start page is not cleared.
                    if (isLoadStartUrl) {
                        isLoadStartUrl = false;
                        view.clearHistory();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load for every certificate error, and no prompt is shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only the flag changes here; onPageFinished reads it and switches to the fail
                // state.
                mIsCurrentPageloading = false;
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {

                if ("ftp".equals(Uri.parse(url).getScheme().toLowerCase())) {


                    final ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
                    final QueueInputStream inputStream = new QueueInputStream();
                    executorService.execute(new Runnable() {

                        @Override
                        public void run() {

                            String host = Uri.parse(url).getHost();
                            // Uri.getPort returns -1 when the URL has no port, so "-1" is passed
                            // in that case.
                            String port = Uri.parse(url).getPort() + "";
                            // The user info must have the form user:password; the part before the
                            // first colon becomes the username and the part after it the password.
                            String username = Uri.parse(url).getUserInfo().split(":")[0];
                            String password = Uri.parse(url).getUserInfo().split(":")[1];
                            FTPParam mFTPParam = new FTPParam(host, port, username, password, "", "");
                            FTPConnect mFtp = new FTPConnect(mFTPParam);
                            mFtp.connect();
                            mFtp.config();
                            mFtp.login();
                            if (mFtp.isConnected()) {
                                try {
                                    String flag = Uri.parse(url).getQueryParameter("thumb");
                                    String remotePath = Uri.parse(url).getPath();
                                    mFtp.retrieveFile(remotePath, byteOutput);
                                    byte[] rawData = byteOutput.toByteArray();
                                    // With thumb=1, the image is decoded, center-cropped and
                                    // scaled to 100 by 100 pixels, then re-encoded as JPEG at
                                    // quality 100. Any other value, or none, sends the original
                                    // bytes.
                                    if ("1".equals(flag)) {
                                        Bitmap originImage = BitmapFactory.decodeByteArray(rawData, 0, rawData.length);
                                        Bitmap thumb = ThumbnailUtils.extractThumbnail(originImage, 100, 100);
                                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                        thumb.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                        rawData = byteArrayOutputStream.toByteArray();
                                    }
                                    inputStream.write(rawData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    inputStream.close();
                                }
                            } else {
                                inputStream.close();
                            }
                            mFtp.disconnect();
                        }
                    });
                    return new WebResourceResponse("image/*", "UTF-8", inputStream);
                }
                return null;
            }


        });

        webView.setWebChromeClient(new WebChromeClient() {
            // For older WebView versions without onShowFileChooser
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                uploadMessage = uploadMsg;
                showImagesProcessDialog();
            }

            // For Android 5.0
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = uploadMsg;
                showImagesProcessDialog();
                // Returning true tells the WebView that the callback will be answered later, by
                // onActivityResult or cancelUpload.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // The dialog shows the requesting origin. OK grants access, while cancel or
                // dismissing the dialog denies it. The third invoke argument is false on every
                // path, so the WebView does not keep the decision.
                new AlertDialog.Builder(mActivity)
                        .setMessage(origin)
                        .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(d -> callback.invoke(origin, false, false))
                        .show();
            }


        });
    }

    /**
     * Only stores the URL; nothing loads until loadStartPage is called.
     */
    public void setStartUrl(String startUrl) {
        mStartUrl = startUrl;
    }

    public void setCarId(String carId) {
        this.mCarId = carId;
    }

    public void loadStartPage() {
        if (mStartUrl == null || mStartUrl.isEmpty()) {
            return;
        }
        isLoadStartUrl = true;
        mIsCurrentPageloading = true;
        mViewTipModule.showLodingState();
        setUrlScheme();
        loadUrl(mStartUrl);
    }

    /**
     * Loads HTML with a null base URL and leaves mStartUrl unchanged. History is still cleared
     * after the page finishes.
     */
    public void loadStartPage(String customHtml) {
        isLoadStartUrl = true;
        mIsCurrentPageloading = true;
        mViewTipModule.showLodingState();
        mWebView.loadDataWithBaseURL(null, customHtml, "text/html", "utf-8", null);
    }

    /**
     * 设置URL Scheme
     */
    private void setUrlScheme() {
        String scheme = Uri.parse(mStartUrl).getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            return;
        }

        mStartUrl = "http://" + mStartUrl;
    }

    private void loadUrl(String url) {
        // Cookies are refreshed before the request is made, so the first request already carries
        // them. The headers are then rebuilt and sent with this load only.
        KtrCookieUtils.refreshSSOTokenCookie(url, mCarId);
        KtrCookieUtils.refreshUserAgentCookie(url);
        updateAdditionalHttpHeaders();
        mWebView.loadUrl(url, mAdditionalHttpHeaders);
    }

    /**
     * 更新需要增加到请求的头部的信息
     */
    private void updateAdditionalHttpHeaders() {
        //每次请求是obtain地址，刷新位置信息
        KartorMapLatLng place = SharedPreferencesUtils.getLastLoc(mActivity);
        mAdditionalHttpHeaders.putAll(WebViewUrl.getLatLngHeader(place.lat, place.lng));
        mAdditionalHttpHeaders.put("ver", AppHelper.getInstance().getVersionName());
        mAdditionalHttpHeaders.put("pkg", AppHelper.getInstance().getPackageName());
        mAdditionalHttpHeaders.put("os", String.valueOf(2));
    }

    private void onTitleUpdate(String title) {
        if (mWebViewCallback != null)
            mWebViewCallback.onTitleUpdate(title);
    }

    private void onPageStarted(String url) {
        if (mWebViewCallback != null)
            mWebViewCallback.onPageStarted(url);
    }

    /**
     * Each script passes page values from app_connection to the "android" interface. If the page
     * defines no app_connection object, the script fails before calling Java, and the hints stay
     * null as set in onPageStarted.
     */
    public void getAppConnectionInfo() {
        mWebView.loadUrl("javascript:android.getBackUrl(app_connection.backurl);");
        mWebView.loadUrl("javascript:android.getGonum(app_connection.gonum);");
    }

    /**
     * These methods run on a WebView background thread, not the main thread. They store hints that
     * goBack later reads on the main thread.
     */
    private final class CustomJavaScriptInterface {

        @JavascriptInterface
        public void getBackUrl(String backUrl) {
            // The literal text "undefined" is treated as absent, so the hint becomes null.
            if ("undefined".equals(backUrl)) {
                mGoBackUrl = null;
            } else {
                mGoBackUrl = backUrl;
            }

        }

        @JavascriptInterface
        public void getGonum(String gonum) {
            if ("undefined".equals(gonum)) {
                mHistoryGoDelta = null;
            } else {
                mHistoryGoDelta = gonum;
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. A null
     * or empty target does nothing.
     */
    private void dailInWebView(String target) {
        if (target != null && !target.isEmpty()) { // 电话号码
            Intent intent = new Intent(
                    Intent.ACTION_DIAL, Uri.parse("tel:" + target));
            mActivity.startActivity(intent);
        }
    }

    public void addAppCallProcessers(String name, AppCallProcesser processer) {
        mAppCallProcessers.put(name, processer);
    }

    private void processAppCall(Uri appCallUri) {
        String method = appCallUri.getHost();

        AppCallProcesser processer = mAppCallProcessers.get(method);
        if (processer != null) {
            processer.process(appCallUri);
        }
    }

    /**
     * 拦截URL加载
     *
     * @return true-拦截，false-不拦截
     */
    private boolean interceptUrlLoading(String url) {
        if (url == null || url.equals("")) {
            mIsCurrentPageloading = true;
            return false;
        }

        if (KartorDataUtils.isKtrarUrl(url)) {
            KartorDataUtils.processKtrarUrl(mActivity, "jump_mode_normal", url);
            return true;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        boolean isLoadInOtherApp = false;

        if ("appcall".equals(scheme)) {
            processAppCall(uri);
            isLoadInOtherApp = true;
        } else if ("tel".equals(scheme)) {
            try {
                // The rest of the URL after "tel:" is used as the number. For example, "tel:12345"
                // dials "12345". Any exception is only logged, and the link is still consumed.
                dailInWebView(url.substring("tel:".length()));
            } catch (Exception e) {
                e.printStackTrace();

            }
            isLoadInOtherApp = true;
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            // do nothing
        } else {
            Uri Uri = android.net.Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri);
            mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.select_please)));

            isLoadInOtherApp = true;
        }


        // Only http and https (and empty) URLs reach this point as not handled. They are marked as
        // loading so that an earlier error flag does not carry over.
        if (!isLoadInOtherApp) {
            mIsCurrentPageloading = true;
        }

        return isLoadInOtherApp;
    }

    /**
     * 返回页面
     *
     * @return 非起始页面返回true，反之返回false
     */
    public boolean goBack() {
        // Returns false on the start page so the host can close instead. Otherwise it tries the
        // page's back URL first, then its history delta, then WebView history. Each hint is used
        // once and then cleared.
        if (!checkCurrentPageIsStartPage()) {
            if (MyTextUtils.isNotBlank(mGoBackUrl)) {
                // The back URL may itself be an appcall or other intercepted link. In that case it
                // is handled by interception and nothing is loaded here.
                if (!interceptUrlLoading(mGoBackUrl)) {
                    mIsCurrentPageloading = true;
                    loadUrl(mGoBackUrl);
                }
                mGoBackUrl = null;
                return true;

            } else if (MyTextUtils.isNotBlank(mHistoryGoDelta)) {
                mIsCurrentPageloading = true;
                // The delta is inserted into the script as given. For example, "-2" runs
                // window.history.go(-2).
                mWebView.loadUrl("javascript:window.history.go("
                        + mHistoryGoDelta + ");");
                mHistoryGoDelta = null;
                return true;

            } else if (mWebView.canGoBack()) {
                mIsCurrentPageloading = true;
                // Going back through page script instead of WebView.goBack lets the page's own
                // history handlers run.
                mWebView.loadUrl("javascript:window.history.back();");

                return true;
            }
        }

        return false;
    }

    public String getCurrentUrl() {
        return mWebView.getUrl();
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    /**
     * Builds a file Uri for the temp path with id 101. If nothing exists at that path yet, mkdir
     * is called on it first. Case 9003 sends this Uri to the page's file chooser.
     */
    private static Uri getProvideImageUri() {
        String path = TempFileProvider.getTempFilePath(AppHelper.getInstance().getContext(), 101);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return Uri.fromFile(file);
    }

    /**
     * The host Activity must forward its results here. Each case matches a request code that this
     * controller started. Unknown codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // 扫描二维码
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // JSONObject.quote escapes the scanned text so the JSON stays valid. For
                    // example, a"b becomes "a\"b". A cancelled scan reports result "3".
                    setAPICallback("{\"result\":\"1\",\"data\":{\"qrStr\":" + JSONObject.quote(IntentExtra.getContent(intent)) + "}}");
                } else {
                    setAPICallback("{\"result\":\"3\"}");
                }
                break;

            // 添加车辆
            case 2010:
                // The back URL is loaded only if the addcar link supplied one and the car was
                // added. It is used once and then cleared.
                if (resultCode == Activity.RESULT_OK && mAddCarBackUrl != null) {
                    mIsCurrentPageloading = true;
                    loadUrl(mAddCarBackUrl);
                    mAddCarBackUrl = null;
                }
                break;

            // 拍照上传
            case 2031:
                if (resultCode == Activity.RESULT_OK) {
                    String filePath = TempFileProvider.getTempFilePath(mActivity, 101);
                    String SmallFilePath = TempFileProvider.getTempFilePathForUploadImage(mActivity);
                    // The captured photo is scaled into a second, smaller file, and only that file
                    // is uploaded. If scaling fails, nothing is uploaded and the page gets no
                    // result.
                    if (setImagePath(filePath, SmallFilePath)) {
                        uploadImage(SmallFilePath);
                    }
                }
                break;

            // 引用车况
            case 2051:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // The cast holds because code 2051 is started only when mActivity is a
                    // QuoteCarConditionWebViewActivity.
                    CommentQuoteData quoteData = (CommentQuoteData) intent.getSerializableExtra("quoteData");
                    ((QuoteCarConditionWebViewActivity) mActivity).getQuote(quoteData);
                }
                break;

            // 相册选择后上传
            case 9001:
                // The album picker answers with result code 91 instead of RESULT_OK. It was
                // started for one picture, so only the first entry is uploaded.
                if (resultCode == 91 && intent != null) {
                    ArrayList chooseList = intent.getParcelableArrayListExtra("chooselist");
                    if (chooseList != null && !chooseList.isEmpty()) {
                        uploadImage(((PictureModel) chooseList.get(0)).getPicUrl());
                    }
                }
                break;

            // 文件选择器选取图片
            case 9002:
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    if (uploadMessageAboveL != null) {
                        String dataString = intent.getDataString();
                        // The array-form callback gets a single-element array, or null when the
                        // intent has no data string.
                        uploadMessageAboveL.onReceiveValue(dataString == null ? null : new Uri[]{Uri.parse(dataString)});
                        uploadMessageAboveL = null;
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(intent.getData());
                        uploadMessage = null;
                    }
                } else {
                    cancelUpload();
                }
                break;

            // 文件选择器拍照
            case 9003:
                // The same temp-file Uri is delivered whether or not the camera app actually wrote
                // a file there.
                if (resultCode == Activity.RESULT_OK) {
                    Uri result = getProvideImageUri();
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
                        uploadMessageAboveL = null;
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                } else {
                    cancelUpload();
                }
                break;
        }
    }

    /**
     * 取消上传文件
     */
    private void cancelUpload() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    /**
     * Wraps the result JSON together with the params of the last bridge call, so the page can
     * match the answer to its request.
     */
    private void setAPICallback(String apiCallJson) {
        JSONObject apiCallParams = JSBridge.getJSONObject(apiCallJson);
        JSBridge.callAPICallback(mWebView, mStartParams, apiCallParams);
    }

    /**
     * Stores the call's params and posts one Handler message per known API. Unknown API names only
     * overwrite mStartParams. The method returns null on every path, so results always come back
     * asynchronously.
     */
    private JSONObject processTestApiCall(String apiName, JSONObject jsonObj) {
        if (apiName == null) {
            return null;
        }

        mStartParams = jsonObj;

        switch (apiName) {
            case "scanQR":
                Log.i("WebView", "===二维码===START: " + jsonObj);
                // The request code itself is used as the message code, so the Handler starts the
                // scanner with the same code that onActivityResult later checks.
                mHandler.sendEmptyMessage(1001);
                break;

            case "captureAndUpload":
                Log.i("WebView", "===图片上传===START: " + jsonObj);
                mHandler.sendEmptyMessage(2031);
                break;

            //图片选择&上传
            case "uploadImage":
                Log.i("WebView", "===图片选择&上传===START: " + jsonObj);
                mHandler.sendEmptyMessage(9001);
                break;

            case "close":
                Log.i("WebView", "===关闭页面===START: " + jsonObj);
                mHandler.sendEmptyMessage(MESSAGE_APP_CLOSE);
                break;

            case "setTitle":
                Log.i("WebView", "===修改页面标题===START: " + jsonObj);
                // optString gives "" when "title" is missing, and the Handler then reports result
                // "2" without changing the title.
                String title = jsonObj.optString("title");
                mHandler.sendMessage(
                        Message.obtain(
                                mHandler,
                                MESSAGE_APP_SETTITLE,
                                title));
                break;
            //保存图片
            case "saveFile":
                Log.i("WebView", "===保存图片===START: " + jsonObj);
                String api = jsonObj.optString("url");
                mHandler.sendMessage(
                        Message.obtain(
                                mHandler,
                                MESSAGE_APP_SAVEFILE,
                                api));
                break;
        }

        return null;
    }

    /**
     * The parameter holds the API name. Both APIs read the same fields: a missing port becomes 0
     * through optInt, and missing strings become "". "saveFile" creates the local save folder
     * before the download is posted.
     */
    private void processFTPApiCall(String interfaceName, JSONObject jsonObj) {
        if (interfaceName == null) {
            return;
        }
        mStartParams = jsonObj;
        String username = "";
        String password = "";
        String host = "";
        int port = 0;
        String remoteDir = "";
        String remoteFile = "";
        FTPParam mFTPParam = null;
        switch (interfaceName) {
            case "listFiles":
                username = jsonObj.optString("username");
                password = jsonObj.optString("password");
                host = jsonObj.optString("host");
                port = jsonObj.optInt("port");
                remoteDir = jsonObj.optString("dirPath");
                remoteFile = jsonObj.optString("fileName");
                mFTPParam = new FTPParam(host, port + "", username, password, remoteDir, remoteFile);
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_FTP_LISTFILES,
                        mFTPParam));
                break;

            case "saveFile":
                //host:port/remoteDir/remoteFile
                username = jsonObj.optString("username");
                password = jsonObj.optString("password");
                host = jsonObj.optString("host");
                port = jsonObj.optInt("port");
                remoteDir = jsonObj.optString("dirPath");
                remoteFile = jsonObj.optString("fileName");
                File file = new File(LocalFliePathConfig.getOtherImageSavePath());
                if (!file.exists()) {
                    file.mkdirs();
                }
                mFTPParam = new FTPParam(host, port + "", username, password, remoteDir, remoteFile);
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_FTP_SAVEFILE,
                        mFTPParam));
                break;

            default:
                break;
        }
    }

    /**
     * A Handler built with the no-argument constructor uses the Looper of the thread that runs
     * this field initializer. The controller must therefore be constructed on a thread with a
     * Looper, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_FTP_SAVEFILE:
                    FTPParam mFTPParam = (FTPParam) msg.obj;
                    FTPConnect mFtp = new FTPConnect(mFTPParam);
                    // The local name is the current time in milliseconds plus the remote file's
                    // suffix. For example, remote "photo.jpg" is saved as "<millis>.jpg", so
                    // repeated downloads of the same file do not overwrite each other.
                    mFtp.copyFileToMobile(mFTPParam.getDirpath() + File.separator + mFTPParam.getFilename(), LocalFliePathConfig.getOtherImageSavePath() + File.separator + System.currentTimeMillis() + localFileSuffix(mFTPParam.getFilename()),
                            new ResultCallBack<Boolean>() {

                                @Override
                                public void callBack(String actionName, Boolean data) {
                                    FTPBaseResponse mFTPBaseResponse = new FTPBaseResponse();
                                    // Result 1 is set only when the copy succeeds. After a
                                    // successful copy, a media scan broadcast is sent for the save
                                    // folder. On failure, the response keeps its default result.
                                    if (data) {
                                        mFTPBaseResponse.result = 1;
                                        Intent intent = new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.fromFile(new File(LocalFliePathConfig.getOtherImageSavePath()));
                                        intent.setData(uri);
                                        AppHelper.getInstance().getContext().sendBroadcast(intent);
                                    }
                                    String jsonRet = MyJsonUtils.beanToJson(mFTPBaseResponse);
                                    setAPICallback(jsonRet);
                                }
                            }
                    );
                    break;
                case MESSAGE_FTP_LISTFILES:
                    FTPParam mFTPParamListFiles = (FTPParam) msg.obj;
                    FTPConnect mFtpListfiles = new FTPConnect(mFTPParamListFiles);
                    mFtpListfiles.getFilesFrom(mFTPParamListFiles.getDirpath(), new ResultCallBack<List<FileBean>>() {

                        @Override
                        public void callBack(String actionName, List<FileBean> data) {
                            FTPListFilesResponse mFTPListFilesResponse = new FTPListFilesResponse();
                            // An empty listing is reported the same way as a failed one, with the
                            // default result and no list.
                            if (data != null && !data.isEmpty()) {
                                mFTPListFilesResponse.result = 1;
                                mFTPListFilesResponse.list = data;
                            }
                            String jsonRet = MyJsonUtils.beanToJson(mFTPListFilesResponse);
                            setAPICallback(jsonRet);
                        }
                    });
                    break;

                case MESSAGE_APP_CLOSE:
                    // The success result is sent before finish, so the page gets its callback
                    // while the WebView still exists.
                    setAPICallback("{\"result\":\"1\"}");
                    mActivity.finish();
                    break;
                case MESSAGE_APP_SETTITLE:
                    String title = (String) msg.obj;
                    if (!TextUtils.isEmpty(title)) {
                        onTitleUpdate(title);
                        setAPICallback("{\"result\":\"1\"}");
                    } else {
                        setAPICallback("{\"result\":\"2\"}");
                    }
                    break;
                case MESSAGE_APP_SAVEFILE:

                    final String url = (String) msg.obj;
                    // The local path is derived from the image URL by LocalFliePathConfig, and the
                    // download writes straight into that file.
                    final File savedFile = new File(LocalFliePathConfig.getImageSaveFilePath(url));
                    AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
                    mAsyncHttpClient.get(url, new FileAsyncHttpResponseHandler(savedFile) {

                        public void onSuccess(int statusCode, Header[] headers,
                                              File response) {
                            long size = 0L;
                            try {
                                // A missing or empty downloaded file counts as failure, and the
                                // page gets result "2" even when the HTTP status is a success.
                                size = response != null ? response.length() : 0L;
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                            if (size > 0) {
                                setAPICallback("{\"result\":\"1\"}");
                                Intent intent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(savedFile);
                                intent.setData(uri);
                                mActivity.sendBroadcast(intent);
                            } else {
                                setAPICallback("{\"result\":\"2\"}");
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, File file) {
                            setAPICallback("{\"result\":\"2\"}");
                        }
                    });
                    break;
                // 扫描二维码
                case 1001:
                    ActivityNav.common().startCaptureCodeForJSBridge(mActivity, 1001, null);
                    break;
                // 拍照上传
                case 2031:
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera app writes its photo to the capture content URI. Case 2031 in
                    // onActivityResult then reads the temp file path to scale it.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
                    mActivity.startActivityForResult(Intent.createChooser(intent,
                            mActivity.getString(R.string.select_use_photo_app)),
                            2031);
                    break;
                // 相册选择上传
                case 9001:
                    // The count argument 1 limits the picker to one picture, which matches the
                    // single upload in case 9001.
                    ActivityNav.common().startForResultAlbumPicker(mActivity, ((BaseActivity) mActivity).getPageInfo(), 1, 9001);
                    break;
            }
        }

    };

    /**
     * The suffix starts at the first dot of the file name. For example, "a.tar.gz" gives
     * ".tar.gz", and a name without a dot gives "".
     */
    private static String localFileSuffix(String fileName) {
        String name = new File(fileName).getName();
        int dot = name.indexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    /**
     * Any exception from scaling is logged and turned into false, so the caller skips the upload.
     */
    private boolean setImagePath(String filePath, String SmallFilePath) {
        try {
            return ImageUtils.scaleImageByShortSide(mActivity, filePath, SmallFilePath);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    /**
     * The block dialog stays up until a success, failure or cancel callback. On success, the
     * returned id is sent to the page as data.url with result "1".
     */
    private void uploadImage(final String smallFilePath) {
        mBlockDialog.show();
        CommonDataWebService.getInstance().uploadFile(true,
                UploadFileTask.FileType.IMAGE, smallFilePath,
                new UploadFileTaskCallback() {
                    @Override
                    public void onSuccess(String imageId) {
                        mBlockDialog.dismiss();

                        String jsonRet = "{\"result\":\"1\",\"data\":{\"url\":\"" + imageId + "\"}}";
                        setAPICallback(jsonRet);
                    }

                    @Override
                    public void onFailure() {
                        failProcess();
                    }

                    @Override
                    public void onCancelled() {
                        failProcess();
                    }

                    @Override
                    public boolean acceptResp() {
                        // When a BaseActivity host has been destroyed, responses are refused, so
                        // no dialog or page callback runs against it. Other host types always
                        // accept.
                        if (mActivity instanceof BaseActivity) {
                            return !((BaseActivity) mActivity).isDestroyedCompat();
                        }
                        return true;
                    }
                });
    }

    /**
     * Failure and cancellation both close the dialog, report result "2" to the page and show a
     * failure toast.
     */
    private void failProcess() {
        mBlockDialog.dismiss();
        setAPICallback("{\"result\":\"2\"}");
        ToastUtils.showFailure(mActivity, mActivity.getString(R.string.uploading_failure));
    }

    /**
     * The labels and action ids are rebuilt on every call. The dialog and its listeners are
     * created only once, so they are not added again on later calls.
     */
    private void showImagesProcessDialog() {
        mColorStrList.clear();
        mList.clear();

        mColorStrList.add(new ActionDialogAdapter.FontColor(AppHelper.getInstance().getString(R.string.takephoto)));
        mColorStrList.add(new ActionDialogAdapter.FontColor(AppHelper.getInstance().getString(R.string.album_from_phone)));

        mList.add(1);
        mList.add(2);

        if (chooseDialog == null) {
            chooseDialog = new CommonActionDialog(mActivity);
            chooseDialog.setOnCancelListener(dialog -> cancelUpload());
            chooseDialog.addOnClickListener(position -> {
                chooseDialog.dismiss();
                // Action 1 starts the camera for request 9003 and action 2 starts an image picker
                // for request 9002. Cancelling the dialog answers the pending chooser callback
                // with null.
                switch (mList.get(position)) {
                    case 1:
                        mActivity.startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), 9003);
                        break;
                    case 2:
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        mActivity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 9002);
                        break;
                    default:
                        cancelUpload();
                }
            });
        }
        chooseDialog.addDialogContent(mColorStrList);
        chooseDialog.show();

    }
}
