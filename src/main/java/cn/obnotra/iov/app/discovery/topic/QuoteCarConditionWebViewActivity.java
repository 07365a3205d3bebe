/*
 * Shows a vehicle-condition page for one car and returns a quote of it to the screen that started
 * it. onCreate reads the car id from the intent and requests the condition. The server's status
 * decides between two outcomes: the returned view URL is loaded into the WebView with a right-hand
 * title button, or an alert is shown that closes the screen. Either the header button (quoteAll)
 * or an app-call from the page builds a CommentQuoteData and passes it to getQuote, which sets it
 * as the RESULT_OK result under "data" and finishes. The WebViewController exists only after a
 * response that loads a page, yet onActivityResult, onResume and onDestroy use it.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.QuoteCarConditionTask;
import cn.obnotra.iov.app.webview.WebViewController;
import cn.obnotra.iov.app.webview.appcall.AppCallProcesser;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class QuoteCarConditionWebViewActivity extends BaseActivity {

    private WebViewController mWebViewController;

    /**
     * View URL from the response, read when loadStartURL builds the controller.
     */
    private String mLoadUrl;

    private String mCid;
    private String mUrl;
    private String mDes;
    /**
     * Server status string compared against the three constants below; it stays null until a
     * response with a result arrives.
     */
    private String status;
    private String mFailStr;

    /**
     * Status 1 and 3 load the page, while 2 shows failmsg and closes; any other value takes the
     * same branch as 3.
     */
    public static final String NO_PROBLEM = "1";
    public static final String CONDITION_FAILE = "2";
    public static final String HAVE_PROBLEM = "3";

    @BindView(R.id.loading)
    ProgressBar mProgressBar;
    @BindView(R.id.load_web_wv)
    WebView mWebView;
    @BindView(R.id.web_text)
    TextView mTextView;
    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        // getData must run before getCarCondition because the request sends mCid.
        setContentView(R.layout.quote_car_condition_web);

        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.vehicle_condition));

        getData();
        getCarCondition();
    }

    @OnClick(R.id.header_right_title)
    void quoteAll() {
        CommentQuoteData quote = new CommentQuoteData();
        quote.des = mDes;
        quote.data.url = mUrl;

        if (NO_PROBLEM.equals(status) || HAVE_PROBLEM.equals(status)) {
            Bitmap bitmap = ViewUtils.getBitmapFromView(mMainLayout, mMainLayout.getWidth(), mMainLayout.getWidth());
            if (ImageUtils.saveQuoteImageTempFilePath(mActivity, bitmap)) {
                quote.img = ImageUtils.getQuoteImageTempFilePath(mActivity);
            }
        }
        getQuote(quote);
    }

    private void getData() {
        mCid = IntentExtra.getCarId(getIntent());
    }

    private void getCarCondition() {
        mBlockDialog = new BlockDialog(mActivity);

        QuoteCarConditionTask.Data body = new QuoteCarConditionTask.Data();
        body.cid = mCid;

        mBlockDialog.show();
        DiscoveryWebService.getInstance().getQuoteCarCondition(true, mCid, body, new MyAppServerTaskCallback<
                QuoteCarConditionTask.QueryParams, QuoteCarConditionTask.BodyJO, QuoteCarConditionTask.ResJO>() {
            // Returns false once the activity is destroyed, so a late response can be told apart
            // from one this screen should handle.
            @Override
            public boolean acceptResp() {
                return !QuoteCarConditionWebViewActivity.this.isDestroyedCompat();
            }

            @Override
            public void onSuccess(QuoteCarConditionTask.QueryParams urlParams, QuoteCarConditionTask.BodyJO
                    bodyObj, QuoteCarConditionTask.ResJO respObj) {
                mBlockDialog.dismiss();

                // A response without a result only closes the progress dialog; nothing loads and
                // the right title stays unset. Example: status "3" fails both checks, loads
                // viewurl and labels the button with topic_all_quote, while "1" uses the quote
                // label.
                if (respObj.result != null) {
                    status = respObj.result.status;
                    if (NO_PROBLEM.equals(status)) {
                        mLoadUrl = respObj.result.viewurl;
                        loadStartURL();
                        setRightTitle(getString(R.string.quote));
                    } else if (CONDITION_FAILE.equals(status)) {
                        // On status 2 the screen closes when the alert's confirm button is
                        // pressed.
                        mFailStr = respObj.result.failmsg;
                        DialogUtils.showAlertDialog(mActivity, getString(R.string.tip), mFailStr, getString(R
                                .string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mActivity.finish();
                            }
                        });
                    } else {
                        mLoadUrl = respObj.result.viewurl;
                        loadStartURL();
                        setRightTitle(getString(R.string.topic_all_quote));
                    }

                    // refdes and refurl are kept for every status, including 2, and quoteAll reads
                    // them.
                    mDes = respObj.result.refdes;
                    mUrl = respObj.result.refurl;
                }
            }

            @Override
            public void onFailure(QuoteCarConditionTask.QueryParams urlParams, QuoteCarConditionTask.BodyJO bodyObj,
                    QuoteCarConditionTask.ResJO errorObj) {
                mBlockDialog.dismiss();
                // Failures and errors only close the dialog and log; the screen stays open with an
                // empty WebView and no controller.
                Log.e("onFailure", errorObj.getMsg());
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                Log.e("onError","onError");
            }
        });
    }

    private void loadStartURL() {
        // The WebView is passed in two argument positions together with the layout, progress bar
        // and start URL. The page-started and title callbacks are empty, so the header keeps its
        // fixed title.
        mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mProgressBar,
                mLoadUrl, new WebViewController.WebViewCallback() {
            @Override
            public void onPageStarted(String url) {

            }

            @Override
            public void onStatsPage(String statsTag) {
                KartorStatsCommonAgent.onH5PageEvnet(QuoteCarConditionWebViewActivity.this, "19990010", statsTag, "2");
            }

            @Override
            public void onTitleUpdate(String title) {

            }
        });

        // The event for the start URL is sent here with the last argument "1", while pages
        // reported through onStatsPage use "2".
        KartorStatsCommonAgent.onH5PageEvnet(this, "19990010", mLoadUrl, "1");
        mWebViewController.loadStartPage();
        // Lets the loaded page ask for a quote of one item. Its url and des query parameters (null
        // when absent) become the quote returned through getQuote, which closes the screen.
        mWebViewController.addAppCallProcessers("get-topic-car-condition-item-ref", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                String url = appCallUri.getQueryParameter("url");
                String des = appCallUri.getQueryParameter("des");
                CommentQuoteData quoteData = new CommentQuoteData();
                quoteData.des = des;
                quoteData.data.url = url;
                getQuote(quoteData);
            }
        });
    }

    /**
     * Hands the quote back under the extra key "data" with RESULT_OK and ends the activity; both
     * quote paths in this class end here.
     */
    public void getQuote(CommentQuoteData quote) {
        Intent intent = new Intent();
        intent.putExtra("data", quote);
        setResult(RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the controller, which exists only once a page has been loaded.
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        if (!isFirstTimeEnterResume) {
            KartorStatsCommonAgent.onH5PageEvnet(this, "19990009", mWebViewController);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The event is sent before super.onDestroy, while the activity and controller are still in
        // place.
        KartorStatsCommonAgent.onH5PageEvnet(this, "19990011", mWebViewController);
        super.onDestroy();
    }

    @Override
    public boolean isStatsPage() {
        return false;
    }
}
