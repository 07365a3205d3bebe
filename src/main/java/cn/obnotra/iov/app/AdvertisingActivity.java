/*
 * Shows a web page whose address comes from the launching intent, under a header with back, close
 * and title views. onCreate hands the bound views and the address to a WebViewController. The
 * controller loads the page and reports back through the WebViewCallback methods here; only title
 * updates change the screen. Both back paths ask the controller first.
 */
package cn.obnotra.iov.app;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webview.WebViewController;
import cn.cstonline.kartor3.R;

/**
 * 广告页
 */

public class AdvertisingActivity extends BaseActivity implements WebViewController.WebViewCallback {

	@InjectView(R.id.header_left_text)
	TextView headerLeft; // header返回
	@InjectView(R.id.header_close_text)
	TextView closeTxv; // header关闭
	@InjectView(R.id.header_title)
	TextView headerTitle; // header标题

	@InjectView(R.id.webview_layout)
	RelativeLayout mMainLayout;
	@InjectView(R.id.load_web_wv)
	WebView mWebView;
	@InjectView(R.id.loading)
	ProgressBar mProgressBar;

	private WebViewController mWebViewController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertising);
		// Binding has to come before the header texts are set and the controller is built, because
		// both use the injected views.
		ButterKnife.bind(this);

		headerLeft.setText(R.string.back);
		closeTxv.setText(R.string.close);

		String url = IntentExtra.getWebViewUrl(getIntent());

		// The activity is its own callback, so page titles end up in headerTitle through
		// onTitleUpdate.
		mWebViewController = new WebViewController(this, mMainLayout, mWebView,
				mWebView, mProgressBar, url, this);

		mWebViewController.loadStartPage();

	}

	@Override
	public void onBackPressed() {
		// A false result from goBack is treated as nothing left to go back to, so the activity is
		// finished instead.
		boolean canBack = mWebViewController.goBack();
		if (!canBack) {
			finish();
		}
	}
	@OnClick(R.id.header_left_text)
	void headLeftClick(){
		boolean canBack = mWebViewController.goBack();
		if (!canBack) {
			finish();
		}
	}
	/**
	 * Close skips the page history and ends the activity at once.
	 */
	@OnClick(R.id.header_close_text)
	void headCloceClick(){
		finish();
	}

	@Override
	public void onPageStarted(String url) {
	}

	@Override
	public void onStatsPage(String url) {
	}

	@Override
	public void onTitleUpdate(String title) {
		headerTitle.setText(title);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed on to the controller after the superclass has handled it.
		mWebViewController.onActivityResult(requestCode, resultCode, data);
	}

}
