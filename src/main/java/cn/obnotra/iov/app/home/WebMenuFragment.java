/*
 * Shows a web page inside a fragment whose layout has its common header hidden. The page address
 * comes from a serializable BaseWebUrl, read from the arguments in onCreate or set through
 * setUrlObj. onActivityCreated calls loadStartPage, which builds a WebViewController around the
 * bound views and loads the URL while reporting stats events. onResume and onDestroy send further
 * events with the controller, and activity results are passed on to it.
 */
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

public class WebMenuFragment extends BaseFragment {
    WebViewController mWebViewController;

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
        // Without arguments, urlObj stays null unless setUrlObj is called before loadStartPage
        // runs.
        if (getArguments() != null) {
            urlObj = (BaseWebUrl) getArguments().getSerializable("url_obj");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_webview_act, container, false);
        ButterKnife.bind(this, rootView);
        // The shared layout includes a header that this fragment does not use.
        ViewUtils.gone(mCommonHeaderView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadStartPage();
    }

    public void setUrlObj(BaseWebUrl urlObj) {
        this.urlObj = urlObj;
    }

    public BaseWebUrl getUrlObj() {
        return urlObj;
    }

    /**
     * The controller is created only on the first call and reused afterwards, so later calls just
     * replace the start URL and reload.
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
                    // Sends one event for each page tag the controller reports, with "2" as the
                    // last argument, unlike the "1" used for the initial load below.
                    KartorStatsCommonAgent.onH5PageEvnet(mActivity, "19990010", pageTag, "2");
                }
            });
        }
        String requestUrl = "";
        // With no urlObj, the controller is still given requestUrl's initial value and told to
        // load.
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
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isStatsPage() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The stats call comes first because it needs the controller, which is cleared on the next
        // line.
        KartorStatsCommonAgent.onH5PageEvnet(mActivity, "19990011", mWebViewController);
        mWebViewController = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // isFirstTimeEnterResume is inherited from BaseFragment; while it is set, no resume event
        // is sent.
        if (!isFirstTimeEnterResume) {
            KartorStatsCommonAgent.onH5PageEvnet(mActivity, "19990009", mWebViewController);
        }
        super.onResume();
    }
}
