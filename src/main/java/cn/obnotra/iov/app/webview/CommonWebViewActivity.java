/*
 * Hosts a web page in a screen whose header is set up from the launching Intent. A serializable
 * header settings object decides whether the center title and the close text are shown, and a flag
 * decides whether a right-hand quote title appears. onCreate builds a WebViewController over the
 * bound layout, web view and progress bar, with this activity as its callback, lets subclasses
 * adjust it, then loads the start page. The controller reports title changes and page starts back
 * here, and a query parameter on a started page can turn on the share icon. Back navigation,
 * activity results and lifecycle stats events all go through that same controller.
 */
package cn.obnotra.iov.app.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.share.data.SendLinkMsg;
import cn.obnotra.iov.app.share.listener.WebViewShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.io.Serializable;

public class CommonWebViewActivity extends BaseActivity implements WebViewController.WebViewCallback {

    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.load_web_wv)
    protected WebView mWebView;
    @BindView(R.id.loading)
    ProgressBar mProgressBar;
    @BindView(R.id.header_left_sub_title)
    TextView mHeaderLeftSubTitle;
    @BindView(R.id.header_center_title)
    TextView mHeaderCenterTitle;
    protected WebViewController mWebViewController;
    /**
     * Overwritten in onCreate from the Intent; a value of false is what makes the quote title
     * appear on the right.
     */
    private boolean isHeaderRightNotQuote = true;
    /**
     * Records whether the last quote screenshot was written to the temp file.
     */
    private boolean isSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_act);
        bindHeaderView();
        ButterKnife.bind(this);

        Intent intent = getIntent();
        isHeaderRightNotQuote = IntentExtra.getIsShowBtn(intent);
        String url = IntentExtra.getWebViewUrl(intent);
        String carId = IntentExtra.getCarId(intent);
        CommonWebviewHeaderController controller = IntentExtra.getHeaderController(intent);

        // With no header extra, the defaults apply, which show both the center title and the close
        // text.
        if (controller == null) {
            controller = new CommonWebviewHeaderController();
        }

        setLeftTitle();

        if (controller.shouldDisplayTitle) {
            ViewUtils.visible(mHeaderCenterTitle);
        } else {
            ViewUtils.invisible(mHeaderCenterTitle);
        }

        if (controller.isNeedCloseBtn) {
            mHeaderLeftSubTitle.setText(getString(R.string.close));
        } else {
            // Without a close button the left sub-title is set to gone and frees its space, while
            // a hidden center title is only invisible and keeps its space.
            ViewUtils.gone(mHeaderLeftSubTitle);
        }

        if (!isHeaderRightNotQuote) {
            setRightTitle(getString(R.string.quote));
        }

        mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView,
                mProgressBar, url, this);
        // Runs before the first load so a subclass can configure the controller; this class leaves
        // it unchanged.
        initWebViewController(mWebViewController);
        mWebViewController.setCarId(carId);
        mWebViewController.loadStartPage();
        // The start URL is reported with "1"; pages reported later through onStatsPage use "2".
        KartorStatsCommonAgent.onH5PageEvnet(this, "19990010", url, "1");
    }

    @OnClick(R.id.header_left_sub_title)
    void headCloceClick() {
        finish();
    }

    @OnClick(R.id.header_right_title)
    void quote() {
        // Captures the main layout as a bitmap and tries to save it as the quote temp image; the
        // activity then finishes with RESULT_OK and a CommentQuoteData under "quoteData", which
        // carries the image path only if the save succeeded.
        Bitmap bitmap = ViewUtils.getBitmapFromView(mMainLayout, mMainLayout.getWidth(),
                mMainLayout.getWidth());
        isSave = ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap);

        CommentQuoteData data = new CommentQuoteData();
        if (isSave) {
            data.img = ImageUtils.getQuoteImageTempFilePath(mActivity);
        }
        Intent intent = new Intent();
        intent.putExtra("quoteData", data);
        setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @OnClick(R.id.header_right_icon)
    void share() {
        String title = mWebViewController.getTitle();
        String url = mWebViewController.getCurrentUrl();

        // A tap does nothing until the controller has both a title and a current URL.
        if (title != null && url != null) {
            SendLinkMsg shareData = new SendLinkMsg(title, url, ShareUtils.ShareType.MSG_LINK);
            WebViewShareListener webViewShareListener = new WebViewShareListener(mActivity,
                    shareData);
            ShareUtils.showSharePlatformDialog(mActivity, 203, webViewShareListener, null, null);
        }
    }

    @Override
    protected void onBackBtnClick() {
        // When the controller's goBack reports false, the activity closes instead.
        if (!mWebViewController.goBack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the header back button.
        onBackBtnClick();
    }

    @Override
    public void onTitleUpdate(final String title) {
        setHeaderTitle(title);
    }

    @Override
    public void onPageStarted(String url) {
        Uri uri = Uri.parse(url);
        // Only a kartor_share value of exactly "1" shows the share icon: "?kartor_share=1" shows
        // it, while "=0" or no parameter leaves the header as it is, so an icon already shown
        // stays.
        String isShowShare = uri.getQueryParameter("kartor_share");
        if ("1".equals(isShowShare)) {
            setRightIcon(R.drawable.head_share_btn);
        }

    }

    protected void initWebViewController(WebViewController controller) {

    }

    @Override
    public void onStatsPage(String url) {
        KartorStatsCommonAgent.onH5PageEvnet(this, "19990010", url, "2");
    }

    @Override
    public boolean isStatsPage() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the controller after the base class has handled them.
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // The resume event is sent only when isFirstTimeEnterResume is false, and the flag is read
        // before super.onResume runs.
        if (!isFirstTimeEnterResume) {
            KartorStatsCommonAgent.onH5PageEvnet(this, "19990009", mWebViewController);
        }
        super.onResume();
        // A timed event starts here and ends in onStop, but only when getEventId returns a
        // non-empty id.
        String eventId = getEventId();
        if (!TextUtils.isEmpty(eventId)) {
            KartorStatsCommonAgent.onStartTimeEvent(eventId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        String eventId = getEventId();
        if (!TextUtils.isEmpty(eventId)) {
            KartorStatsCommonAgent.onEndTimeEvent(mActivity, eventId);
        }
    }

    @Override
    protected void onDestroy() {
        KartorStatsCommonAgent.onH5PageEvnet(this, "19990011", mWebViewController);
        super.onDestroy();
    }

    private String getEventId() {
        // Returns "220202" only when the page title equals the more_topic string; an empty or
        // other title gives null, which skips the timed events.
        String title = getPageInfo().getTitle();
        if (!TextUtils.isEmpty(title)) {
            if (getString(R.string.more_topic).equals(title)) {
                return "220202";
            }
        }
        return null;
    }

    /**
     * Serializable so it can be passed as an Intent extra; both flags default to true.
     */
    public static class CommonWebviewHeaderController implements Serializable {
        public boolean isNeedCloseBtn;
        public boolean shouldDisplayTitle;

        public CommonWebviewHeaderController() {
            isNeedCloseBtn = true;
            shouldDisplayTitle = true;
        }
    }
}
