/*
 * Opens a web authorization page from a deep link and sends the outcome back to the caller's
 * return URL. onCreate reads and URL-decodes the h5_url and return_url query parameters and shows
 * the page with a close button and title. It refuses to go on unless both parameters are present
 * and h5_url passes isAppPage. The page reports its result through notifyAuthResult over the
 * JavaScript bridge. Back, close, system back and a missing login all end in processExit, which
 * opens return_url with the result code and the encoded JSON appended, then finishes.
 */
package cn.obnotra.iov.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import butterknife.OnClick;

import cn.obnotra.iov.app.config.Configs;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class AuthActivity extends CommonWebViewActivity {

    public final static int AUTH_SUCCESS = 0; // 成功
    public final static int AUTH_CANCEL = 1; //关闭页面
    public final static int AUTH_FAIULRE = 2;// 未登录

    /**
     * Stays AUTH_CANCEL unless the page reports another code or no account is logged in.
     */
    private int resultcode = AUTH_CANCEL;
    /**
     * Defaults to an empty JSON object so the return URL always carries a result.
     */
    private String result = "{}";// 授权页面的json串

    private String h5_url;
    private String return_url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            // A link with no data or a missing parameter throws here and is caught below. The
            // activity is then finished, but onCreate keeps running.
            h5_url = URLDecoder.decode(getIntent().getData().getQueryParameter("h5_url"), "UTF-8");
            IntentExtra.setWebViewUrl(getIntent(), h5_url);
            CommonWebViewActivity.CommonWebviewHeaderController headerController = new CommonWebviewHeaderController();
            headerController.isNeedCloseBtn = true;
            headerController.shouldDisplayTitle = true;
            IntentExtra.setHeaderController(getIntent(), headerController);

            return_url = URLDecoder.decode(getIntent().getData().getQueryParameter("return_url"), "UTF-8");
        }catch (Exception e){
            Log.e("sdk", ":参数传递出错:" + e.getMessage());
            finish();
        }

        KartorStatsCommonAgent.onEvent(this, "19990001", "4");
        // super.onCreate must still run on this rejection path, since an Activity must call
        // through to it. The page is set to about:blank first so nothing real loads.
        if (TextUtils.isEmpty(h5_url) || TextUtils.isEmpty(return_url) || !isAppPage(h5_url)) {
            Log.e("sdk", ":参数传递出错, h5_url, return_url不能为空, h5_url须是应用自己域名的页面");
            finish();
            IntentExtra.setWebViewUrl(getIntent(), "about:blank");
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Page script can call only the methods marked @JavascriptInterface, which here means
        // notifyAuthResult.
        mWebView.addJavascriptInterface(this, "JavaScriptInterface");
        // With no logged-in account, the activity exits at once with AUTH_FAIULRE, which also
        // skips the cancel script.
        if(!AppHelper.getInstance().existLoggedInAccount()){
            resultcode = AUTH_FAIULRE;
            processExit();
        }
    }
    /** Whether the page is an http(s) page of the app's own domains, those its web pages get the sign-on for. */
    private static boolean isAppPage(String url) {
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if (host == null || !("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
                return false;
            }
            for (String domain : Configs.SSO_COOKIE_ALLOWED_DOMAINS) {
                if (!TextUtils.isEmpty(domain) && ("." + host.toLowerCase()).endsWith(domain.startsWith(".") ? domain : "." + domain)) {
                    return true;
                }
            }
        } catch (URISyntaxException e) {
            // An address that does not parse is no page of the app.
        }
        return false;
    }
    @Override
    protected void onBackBtnClick() {
        // Back first moves through web history and exits only when there is nothing left to go
        // back to.
        if (!mWebViewController.goBack()) {
            processExit();
        }
    }
    public String getReturnUrl() {
        return return_url;
    }

    @JavascriptInterface
    public void notifyAuthResult(int result_code, String result){
        resultcode = result_code;
        this.result = result;
    }
    @OnClick(R.id.header_left_sub_title)
    void headCloceClick(){
        processExit();
    }
    private void processExit(){
        // Tells the page the auth was cancelled, except when the exit is caused by a missing
        // login.
        if(resultcode != AUTH_FAIULRE && mWebView != null){
            mWebView.loadUrl("javascript:kartorCancelAuth();");
        }
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(return_url + "resultcode=" + resultcode + "&result=" + Uri.encode(result)));
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            Log.e("sdk", ":回调的app已经不存在");
        }catch (Exception e){
            e.printStackTrace();
            Log.e("sdk", ":回调出错: " + e.getMessage());
        }
        // Finishes whether or not the return link could be opened.
        finish();
    }
    @Override
    public void onBackPressed() {
        processExit();
    }
}
