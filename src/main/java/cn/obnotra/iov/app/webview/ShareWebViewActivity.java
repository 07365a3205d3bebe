/*
 * Shows a web page with a share icon that is always in the header. The page is shared either as a
 * news card built from Intent extras or as a link to the page currently shown. onCreate reads the
 * start URL and share type from the Intent, then loadPage builds the WebViewController with an
 * inline callback that updates the header title and reports later pages to stats, and loads the
 * start URL. Back navigation, activity results and lifecycle stats events go through the same
 * controller.
 */
package cn.obnotra.iov.app.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.share.data.SendLinkMsg;
import cn.obnotra.iov.app.share.data.SendNewsCardMessage;
import cn.obnotra.iov.app.share.listener.WebViewShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class ShareWebViewActivity extends BaseActivity {
    /**
     * Selects what share() sends: the news card from the Intent or a link to the current page.
     */
    public enum ShareType {
        LINK,//链接分享
        NEWS,//新闻卡片分享
    }

    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.load_web_wv)
    WebView mWebView;
    @BindView(R.id.loading)
    ProgressBar mProgressBar;
    @BindView(R.id.header_left_sub_title)
    TextView closeTxv;
    private WebViewController mWebViewController;
    private String startUrl;
    /**
     * Any value other than NEWS, null included, leads share() to send a link.
     */
    private ShareType mShareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_act);
        bindHeaderView();
        ButterKnife.bind(this);

        setLeftTitle();
        // The share icon is always shown here, whatever the page URL.
        setRightIcon(R.drawable.head_share_btn);

        startUrl = IntentExtra.getWebViewUrl(getIntent());
        mShareType = IntentExtra.getWebViewShareType(getIntent());

        closeTxv.setText(getString(R.string.close));
        loadPage();
    }

    private void loadPage() {
        // onPageStarted is left empty, so no URL parameter changes the header on this screen.
        mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mProgressBar, startUrl, new WebViewController.WebViewCallback() {
            @Override
            public void onTitleUpdate(String title) {
                ShareWebViewActivity.this.setHeaderTitle(title);
            }

            @Override
            public void onPageStarted(String url) {

            }

            @Override
            public void onStatsPage(String url) {
                KartorStatsCommonAgent.onH5PageEvnet(ShareWebViewActivity.this.mActivity, "19990010", url, "2");
            }
        });
        mWebViewController.loadStartPage();
        // The start URL is reported with "1", while pages reported later by the callback use "2".
        KartorStatsCommonAgent.onH5PageEvnet(mActivity, "19990010", startUrl, "1");
    }

    @OnClick(R.id.header_right_icon)
    void share() {
        if (mShareType == ShareType.NEWS) {//新闻卡片分享
            // The news card, title and text come from the Intent, and the link is the start URL,
            // not the page currently shown.
            MessageBody.NewsCard newsCardObj = IntentExtra.getNewsCardObj(getIntent());
            String title = IntentExtra.getTitle(getIntent());
            String contentText = IntentExtra.getContent(getIntent());
            SendNewsCardMessage shareData = new SendNewsCardMessage(title,
                    contentText, startUrl,
                    newsCardObj);
            WebViewShareListener webViewShareListener = new WebViewShareListener(mActivity,
                    shareData);
            ShareUtils.showSharePlatformDialog(mActivity, 203, webViewShareListener, null, null);
        } else {//url分享
            // A link share uses the current page, and a tap does nothing while the title or URL is
            // null.
            String title = mWebViewController.getTitle();
            String url = mWebViewController.getCurrentUrl();

            if (title != null && url != null) {
                SendLinkMsg shareData = new SendLinkMsg(title, url, ShareUtils.ShareType.MSG_LINK);
                WebViewShareListener webViewShareListener = new WebViewShareListener(mActivity,
                        shareData);
                ShareUtils.showSharePlatformDialog(mActivity, 203, webViewShareListener, null, null);
            }
        }

    }

    @OnClick(R.id.header_left_sub_title)
    void headCloceClick() {
        finish();
    }

    @Override
    protected void onBackBtnClick() {
        // When goBack reports false, the activity closes instead.
        if (!mWebViewController.goBack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackBtnClick();
    }

    @Override
    public boolean isStatsPage() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // The resume event is skipped while isFirstTimeEnterResume is true, and the flag is read
        // before super.onResume.
        if (!isFirstTimeEnterResume) {
            KartorStatsCommonAgent.onH5PageEvnet(mActivity, "19990009", mWebViewController);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        KartorStatsCommonAgent.onH5PageEvnet(mActivity, "19990011", mWebViewController);
        super.onDestroy();
    }
}
