/*
 * Connects a QuoteCarConditionWebViewActivity to its views. The constructors look up four required
 * views into the activity's fields and route debounced clicks on the header's right title to
 * quoteAll, and unbind undoes both.
 */
package cn.obnotra.iov.app.discovery.topic;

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

public class QuoteCarConditionWebViewActivity_ViewBinding implements Unbinder {
  private QuoteCarConditionWebViewActivity target;

  private View headerRightTitleView;

  @UiThread
  public QuoteCarConditionWebViewActivity_ViewBinding(QuoteCarConditionWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuoteCarConditionWebViewActivity_ViewBinding(final QuoteCarConditionWebViewActivity target, View source) {
    // Any of the four ids missing, or a view of the wrong class, makes the lookup throw here.
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.web_text, "field 'mTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
    // The header title is not stored on the activity; headerRightTitleView keeps it only so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'quoteAll'");
    headerRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteCarConditionWebViewActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mProgressBar = null;
    target.mMainLayout = null;
    target.mWebView = null;

    // Detaching the listener drops its reference to the activity.
    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
