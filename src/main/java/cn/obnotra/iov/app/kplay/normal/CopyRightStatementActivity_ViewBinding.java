/*
 * Connects the statement activity's view fields and close button to views found under a source
 * view, and undoes that in unbind. The constructor fills the three view fields and wires the close
 * view to headCloceClick. It keeps the close view so unbind can detach the listener.
 */
package cn.obnotra.iov.app.kplay.normal;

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

public class CopyRightStatementActivity_ViewBinding implements Unbinder {
  private CopyRightStatementActivity target;

  private View view2131297675;

  @UiThread
  public CopyRightStatementActivity_ViewBinding(CopyRightStatementActivity target) {
    // With no source given, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyRightStatementActivity_ViewBinding(final CopyRightStatementActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not in the layout or the view has another type.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.header_left_sub_title, "method 'headCloceClick'");
    view2131297675 = view;
    // Ignores taps that follow too closely on an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headCloceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyRightStatementActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mWebView = null;
    target.mProgressBar = null;

    view2131297675.setOnClickListener(null);
    view2131297675 = null;
  }
}
