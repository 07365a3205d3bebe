/*
 * Binds a RoutePlanFragment's views from a given root view and routes the navigation button's
 * clicks to the fragment's onClick(). The constructor fills five view fields on the fragment and
 * registers one debounced click listener. unbind() undoes both steps and may run only once per
 * binding.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.cstonline.kartor3.R;

public class RoutePlanFragment_ViewBinding implements Unbinder {
  private RoutePlanFragment target;

  /**
   * Keeps the navigation button after construction so unbind() can detach its click listener; it
   * is nulled again in unbind().
   */
  private View view2131298936;

  @UiThread
  public RoutePlanFragment_ViewBinding(final RoutePlanFragment target, View source) {
    this.target = target;

    View view;
    target.mRoutePlanTime = Utils.findRequiredViewAsType(source, R.id.route_plan_time, "field 'mRoutePlanTime'", TextView.class);
    target.mRoutePlanDistance = Utils.findRequiredViewAsType(source, R.id.route_plan_distance, "field 'mRoutePlanDistance'", TextView.class);
    target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
    target.mNavLayout = Utils.findRequiredViewAsType(source, R.id.route_plan_infoArea, "field 'mNavLayout'", LinearLayout.class);
    target.mShadowView = Utils.findRequiredViewAsType(source, R.id.infoArea_shadow_view, "field 'mShadowView'", ImageView.class);
    // findRequiredView throws if the id is absent from the source hierarchy, so a layout without
    // the navigation button fails here rather than silently.
    view = Utils.findRequiredView(source, R.id.route_plan_navigation, "method 'onClick'");
    view2131298936 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onClick() is not invoked twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutePlanFragment target = this.target;
    // Clearing target first makes a second unbind() call throw instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoutePlanTime = null;
    target.mRoutePlanDistance = null;
    target.mMapTrafficSwitchButton = null;
    target.mNavLayout = null;
    target.mShadowView = null;

    // Removing the listener stops the button from keeping the fragment reachable through the
    // anonymous listener after unbinding.
    view2131298936.setOnClickListener(null);
    view2131298936 = null;
  }
}
