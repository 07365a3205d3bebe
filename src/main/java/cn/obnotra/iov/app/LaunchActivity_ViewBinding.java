/*
 * Binds LaunchActivity's image, countdown text and WebView fields to their layout views and wires
 * the jump view's click to navToHome through a debouncing listener. The one-argument constructor
 * searches the window's decor view; unbind clears the fields and the listener and throws if called
 * a second time.
 */
package cn.obnotra.iov.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view2131297957;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or has another view type, so the bound
    // layout must contain all three.
    target.mLaunchImg = Utils.findRequiredViewAsType(source, R.id.launch_img, "field 'mLaunchImg'", ImageView.class);
    target.mCountdownTxv = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountdownTxv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.jump, "method 'navToHome'");
    view2131297957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navToHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLaunchImg = null;
    target.mCountdownTxv = null;
    target.mWebView = null;

    view2131297957.setOnClickListener(null);
    view2131297957 = null;
  }
}
