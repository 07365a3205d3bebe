/*
 * Connects CommonWebViewActivity to its views. The constructor looks up each required view in the
 * source view, which is the window's decor view by default, fills the activity's fields, and
 * attaches debouncing click listeners that call headCloceClick, quote and share. unbind reverses
 * this once, clearing the fields and detaching the listeners.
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

public class CommonWebViewActivity_ViewBinding implements Unbinder {
  private CommonWebViewActivity target;

  /**
   * The clicked views are kept so unbind can remove the listeners from those same views.
   */
  private View view7f0e0128;

  private View view7f0e0135;

  private View view7f0e0132;

  @UiThread
  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
    // Uses the whole window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebViewActivity_ViewBinding(final CommonWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    // The left sub-title is both a field and a click target, so it is found untyped first and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.header_left_sub_title, "field 'mHeaderLeftSubTitle' and method 'headCloceClick'");
    target.mHeaderLeftSubTitle = Utils.castView(view, R.id.header_left_sub_title, "field 'mHeaderLeftSubTitle'", TextView.class);
    view7f0e0128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headCloceClick();
      }
    });
    target.mHeaderCenterTitle = Utils.findRequiredViewAsType(source, R.id.header_center_title, "field 'mHeaderCenterTitle'", TextView.class);
    // header_right_title is not stored in an activity field; only this reference and its listener
    // are kept.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'quote'");
    view7f0e0135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quote();
      }
    });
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
    CommonWebViewActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mHeaderLeftSubTitle = null;
    target.mHeaderCenterTitle = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    view7f0e0128.setOnClickListener(null);
    view7f0e0128 = null;
    view7f0e0135.setOnClickListener(null);
    view7f0e0135 = null;
    view7f0e0132.setOnClickListener(null);
    view7f0e0132 = null;
  }
}
