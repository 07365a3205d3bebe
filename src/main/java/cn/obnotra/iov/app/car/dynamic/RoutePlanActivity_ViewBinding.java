/*
 * Binds RoutePlanActivity's walking and driving buttons. Each button is stored in a field of the
 * activity, and its clicks go through a debounced listener to onWalkingClick or onDrivingClick.
 * unbind() reverses this once and throws if it is called again.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class RoutePlanActivity_ViewBinding implements Unbinder {
  private RoutePlanActivity target;

  private View view2131299734;

  private View view2131297267;

  @UiThread
  public RoutePlanActivity_ViewBinding(RoutePlanActivity target) {
    // Searches from the window's decor view, which holds the content set by setContentView, so
    // binding must happen after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoutePlanActivity_ViewBinding(final RoutePlanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.walking_btn, "field 'mWalkingBtn' and method 'onWalkingClick'");
    // castView checks that the found view is a Button; the same view serves both as the field and
    // as the click source.
    target.mWalkingBtn = Utils.castView(view, R.id.walking_btn, "field 'mWalkingBtn'", Button.class);
    view2131299734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalkingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.driving_btn, "field 'mDrivingBtn' and method 'onDrivingClick'");
    target.mDrivingBtn = Utils.castView(view, R.id.driving_btn, "field 'mDrivingBtn'", Button.class);
    view2131297267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrivingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutePlanActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWalkingBtn = null;
    target.mDrivingBtn = null;

    view2131299734.setOnClickListener(null);
    view2131299734 = null;
    view2131297267.setOnClickListener(null);
    view2131297267 = null;
  }
}
