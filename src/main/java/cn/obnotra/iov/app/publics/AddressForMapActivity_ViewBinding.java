/*
 * Connects the activity's mCarLocationBtn field and the click handlers of two location buttons to
 * views found under a root view. unbind later clears all of them. Both clicks go through
 * debouncing listeners that call onSetMapCenterForCar or onSetMapCenterForDevice on the activity.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class AddressForMapActivity_ViewBinding implements Unbinder {
  private AddressForMapActivity target;

  private View carLocationView;

  private View deviceLocationView;

  @UiThread
  public AddressForMapActivity_ViewBinding(AddressForMapActivity target) {
    // The window's decor view is used as the root, so the ids are searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressForMapActivity_ViewBinding(final AddressForMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.map_location_navigation_btn, "field 'mCarLocationBtn' and method 'onSetMapCenterForCar'");
    target.mCarLocationBtn = Utils.castView(view, R.id.map_location_navigation_btn, "field 'mCarLocationBtn'", ImageButton.class);
    carLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMapCenterForCar();
      }
    });

    view = Utils.findRequiredView(source, R.id.map_device_location_btn, "method 'onSetMapCenterForDevice'");
    deviceLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMapCenterForDevice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressForMapActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarLocationBtn = null;

    // The listeners are removed so the views no longer hold a reference to the cleared target.
    carLocationView.setOnClickListener(null);
    carLocationView = null;
    deviceLocationView.setOnClickListener(null);
    deviceLocationView = null;
  }
}
