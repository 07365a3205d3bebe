/*
 * Connects ShareWebViewActivity to its views. The constructor finds each required view in the
 * source view, which is the decor view by default, fills the activity's fields, and attaches
 * debouncing listeners that call headCloceClick and share. unbind clears the fields, detaches both
 * listeners, and can run only once.
 */
package cn.obnotra.iov.app.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class ShareWebViewActivity_ViewBinding implements Unbinder {
  private ShareWebViewActivity target;

  private View view7f0e0128;

  private View view7f0e0132;

  @UiThread
  public ShareWebViewActivity_ViewBinding(ShareWebViewActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareWebViewActivity_ViewBinding(final ShareWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    // The left sub-title is both the closeTxv field and a click target, so it is found untyped
    // first and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.header_left_sub_title, "field 'closeTxv' and method 'headCloceClick'");
    target.closeTxv = Utils.castView(view, R.id.header_left_sub_title, "field 'closeTxv'", TextView.class);
    view7f0e0128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headCloceClick();
      }
    });
    // header_right_icon gets only a click listener; it is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'share'");
    view7f0e0132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWebViewActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.closeTxv = null;

    // Removing the listeners keeps clicks from reaching the activity after unbind.
    view7f0e0128.setOnClickListener(null);
    view7f0e0128 = null;
    view7f0e0132.setOnClickListener(null);
    view7f0e0132 = null;
  }
}
