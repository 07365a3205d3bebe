/*
 * Shows a statement page in an embedded WebView and reports page events to the stats agent.
 * onCreate binds the views before loadStartPage, because WebViewController is given the bound
 * layout, WebView and progress bar. The controller then drives header title updates and per-page
 * stats through its callback. Back navigation walks the web history first and closes the activity
 * only when none is left.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.WebViewController;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

/**
 * kplay声明页面
 */
public class CopyRightStatementActivity extends BaseActivity {

    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.load_web_wv)
    WebView mWebView;
    @BindView(R.id.loading)
    ProgressBar mProgressBar;

    /**
     * Created in loadStartPage and read later by back handling, onResume and onDestroy, so all of
     * those rely on onCreate having run first.
     */
    private WebViewController mWebViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kplay_copyright_statement);

        bindHeaderView();
        // Must run before loadStartPage, which passes the bound fields to the controller.
        ButterKnife.bind(this);
        setLeftTitle();
        setLeftSubTitle(getString(R.string.close));
        loadStartPage();
    }

    private void loadStartPage() {
        mWebViewController = new WebViewController(mActivity, mMainLayout,
                mWebView, mWebView, mProgressBar, WebViewUrl.COPY_RIGHT_KPLAY,
                new WebViewController.WebViewCallback() {
                    @Override
                    public void onTitleUpdate(String title) {
                        setHeaderTitle(title);
                    }

                    @Override
                    public void onStatsPage(String pageurl) {
                        // Pages reached inside the WebView are reported with type "2" under the
                        // same event id that the direct call below uses with type "1".
                        KartorStatsCommonAgent.onH5PageEvnet(CopyRightStatementActivity.this,
                                "19990010",
                                pageurl, "2");
                    }

                    @Override
                    public void onPageStarted(String url) {
                    }
                });
        mWebViewController.loadStartPage();
        KartorStatsCommonAgent.onH5PageEvnet(this,
                "19990010",
                WebViewUrl.COPY_RIGHT_KPLAY, "1");
    }

    @Override
    protected void onBackBtnClick() {
        // goBack returning false means no web history remains, so only then does the activity
        // close.
        if (!mWebViewController.goBack()) {
            finish();
        }
    }

    @OnClick(R.id.header_left_sub_title)
    void headCloceClick() {
        // The close button ends the page at once and skips any web history.
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackBtnClick();
    }

    @Override
    protected void onResume() {
        // The flag is read before super.onResume() runs, so the first resume is skipped and only
        // returns to this page log this event.
        if (!isFirstTimeEnterResume) {
            KartorStatsCommonAgent.onH5PageEvnet(this,
                    "19990009",
                    mWebViewController);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        KartorStatsCommonAgent.onH5PageEvnet(this,
                "19990011",
                mWebViewController);
        super.onDestroy();
    }

    @Override
    public boolean isStatsPage() {
        return false;
    }
}
