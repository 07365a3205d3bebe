/*
 * Connects AuthActivity's header_left_sub_title view to headCloceClick, on top of the bindings
 * inherited from CommonWebViewActivity_ViewBinding, and undoes that in unbind. The one-argument
 * constructor binds against the activity's window decor view.
 */
package cn.obnotra.iov.app;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.webview.CommonWebViewActivity_ViewBinding;
import cn.cstonline.kartor3.R;

public class AuthActivity_ViewBinding extends CommonWebViewActivity_ViewBinding {
  private AuthActivity target;

  private View view2131297675;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the view is absent, and its message uses the given description.
    view = Utils.findRequiredView(source, R.id.header_left_sub_title, "method 'headCloceClick'");
    view2131297675 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headCloceClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException. This class clears its own listener before the
    // parent unbinds.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297675.setOnClickListener(null);
    view2131297675 = null;

    super.unbind();
  }
}
