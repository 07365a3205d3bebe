/*
 * Connects an ImportCarMessageActivity to its window. It fills the main layout, WebView and
 * progress bar fields and sends clicks on the header right icon through a debounced listener to
 * clickMore. unbind clears those three fields and the listener, and throws if called a second
 * time.
 */
package cn.obnotra.iov.app.car;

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

public class ImportCarMessageActivity_ViewBinding implements Unbinder {
  private ImportCarMessageActivity target;

  private View viewMore;

  @UiThread
  public ImportCarMessageActivity_ViewBinding(ImportCarMessageActivity target) {
    // The one-argument form searches the activity's decor view, so it finds every view in the
    // window, including the header right icon.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportCarMessageActivity_ViewBinding(final ImportCarMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.loadWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'loadWebView'", WebView.class);
    target.progresBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progresBar'", ProgressBar.class);
    // The header icon is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'clickMore'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportCarMessageActivity target = this.target;
    // A second unbind throws here rather than reaching the listener view, which is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.loadWebView = null;
    target.progresBar = null;

    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
