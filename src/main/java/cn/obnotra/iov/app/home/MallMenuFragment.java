package cn.obnotra.iov.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webview.WebViewController;
import cn.obnotra.iov.app.webview.weburl.BaseWebUrl;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

/**
 * The mall tab: shows the mall's web page with the common header hidden. The page comes from the
 * "url_obj" argument.
 */
public class MallMenuFragment extends BaseFragment {
    private WebViewController mWebViewController;

    @BindView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.loading)
    ProgressBar mProgressBar;
    @BindView(R.id.load_web_wv)
    WebView mWebView;

    private BaseWebUrl urlObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are read only when present. A value set through setUrlObj before onCreate
            // survives if no arguments were given, but a "url_obj" argument replaces it.
            urlObj = (BaseWebUrl) getArguments().getSerializable("url_obj");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_webview_act, container, false);
        ButterKnife.bind(this, rootView);
        ViewUtils.gone(mCommonHeaderView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here because the controller needs the views bound in onCreateView.
        loadStartPage();
    }

    /**
     * True until the page has been loaded once.
     */
    public boolean isVewControllerNull() {
        return mWebViewController == null;
    }

    /**
     * The controller is built once and reused, so later calls only reset and reload the start URL.
     */
    public void loadStartPage() {
        if (mWebViewController == null) {
            mWebViewController = new WebViewController(mActivity,
                    mMainLayout, mWebView, mWebView, mProgressBar, "", new WebViewController.WebViewCallback() {
                @Override
                public void onPageStarted(String url) {
                }

                @Override
                public void onTitleUpdate(String title) {

                }

                @Override
                public void onStatsPage(String pageTag) {
                    KartorStatsCommonAgent.onH5PageEvnet(mActivity, "19990010", pageTag, "2");
                }
            });
        }
        String requestUrl = "";
        if (urlObj != null) {
            requestUrl = urlObj.requestUrl();
        }
        mWebViewController.setStartUrl(requestUrl);
        mWebViewController.loadStartPage();
        KartorStatsCommonAgent.onH5PageEvnet(mActivity, "19990010", requestUrl, "1");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebViewController != null) {
            mWebViewController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isStatsPage() {
        return false;
    }

    @Override
    public void onDestroy() {
        KartorStatsCommonAgent.onH5PageEvnet(mActivity, "19990011", mWebViewController);
        mWebViewController = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (!isFirstTimeEnterResume) {
            KartorStatsCommonAgent.onH5PageEvnet(mActivity, "19990009", mWebViewController);
        }
        super.onResume();
    }
}
