/*
 * Connects QuotePkDetailWebViewActivity's progress bar, main layout and WebView fields to views
 * under a root view, and routes taps on the header right title to viewPkDetail; unbind clears
 * those fields and that listener again.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class QuotePkDetailWebViewActivity_ViewBinding implements Unbinder {
	private QuotePkDetailWebViewActivity target;
	private View view2131297682;

	@UiThread
	public QuotePkDetailWebViewActivity_ViewBinding(QuotePkDetailWebViewActivity target) {
		// Uses the window's decor view as the root to search.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public QuotePkDetailWebViewActivity_ViewBinding(final QuotePkDetailWebViewActivity target, View source) {
		this.target = target;

		// Fails at once if a view with this id is missing or has a different type.
		target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
		target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
		target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.header_right_title, "method 'viewPkDetail'");
		view2131297682 = view;
		// The debouncing listener drops rapid repeated taps, so a double tap does not start two PK
		// flows.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.viewPkDetail();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		QuotePkDetailWebViewActivity target = this.target;
		// A second unbind throws, because target is nulled the first time.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mProgressBar = null;
		target.mMainLayout = null;
		target.mWebView = null;

		// The header view is kept only so that its listener can be removed here.
		view2131297682.setOnClickListener(null);
		view2131297682 = null;
	}
}
