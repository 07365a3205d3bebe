package cn.obnotra.iov.app.setting;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.WebViewController;
import cn.cstonline.kartor3.R;

/**
 * The terms of use and the copyright statement (a web page for this app and version).
 */
public class AboutClauseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_act);
        bindHeaderView();
        setLeftTitle();
        setPageInfoStatic();
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.webview_layout);
        WebView webView = (WebView) findViewById(R.id.load_web_wv);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading);
        WebViewController controller = new WebViewController(mActivity, mainLayout, webView, webView, progressBar,
                WebViewUrl.getAboutClauseUrl(mActivity), new WebViewController.WebViewCallback() {
            @Override
            public void onTitleUpdate(String title) {
                setHeaderTitle(title);
            }

            @Override
            public void onPageStarted(String url) {
            }

            @Override
            public void onStatsPage(String pageTag) {
            }
        });
        controller.loadStartPage();
    }
}
