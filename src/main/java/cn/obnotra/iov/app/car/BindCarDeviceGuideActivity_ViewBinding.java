/*
 * Connects BindCarDeviceGuideActivity's annotated field and click handlers to views in its layout,
 * and removes those links on unbind. The one-argument constructor searches the window's decor
 * view. The two-argument constructor finds each required view by id, assigns mBuyBoxText, and
 * attaches debouncing click listeners that call the activity's three click methods. The clicked
 * views are kept in fields so unbind can detach their listeners.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class BindCarDeviceGuideActivity_ViewBinding implements Unbinder {
  private BindCarDeviceGuideActivity target;

  private View view2131298457;

  private View view2131297682;

  private View view2131296483;

  @UiThread
  public BindCarDeviceGuideActivity_ViewBinding(BindCarDeviceGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCarDeviceGuideActivity_ViewBinding(final BindCarDeviceGuideActivity target,
      View source) {
    this.target = target;

    View view;
    // One view serves both as the mBuyBoxText field and as the target for setGetCarDeviceClick, so
    // it is looked up once and used twice.
    view = Utils.findRequiredView(source, R.id.no_car_device_tv, "field 'mBuyBoxText' and method 'setGetCarDeviceClick'");
    target.mBuyBoxText = Utils.castView(view, R.id.no_car_device_tv, "field 'mBuyBoxText'", TextView.class);
    view2131298457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGetCarDeviceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'setHeaderRightBtnClick'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeaderRightBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_btn, "method 'setGoBindClick'");
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGoBindClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCarDeviceGuideActivity target = this.target;
    // Bindings can be cleared only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the views are touched, so a repeated call fails at the check above
    // instead of acting on views that were already released.
    this.target = null;

    target.mBuyBoxText = null;

    // Listeners are removed and the view fields dropped so the views no longer keep the activity
    // reachable through this binding.
    view2131298457.setOnClickListener(null);
    view2131298457 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
  }
}
