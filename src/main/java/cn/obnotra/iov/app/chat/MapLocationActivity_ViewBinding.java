/*
 * Binds MapLocationActivity's views through ButterKnife. The constructor looks up three required
 * views in a source view and stores two of them in the activity's fields. It gives all three
 * debounced click listeners that call the activity's handler methods. The view references kept in
 * this object exist only so unbind() can detach those listeners later. unbind() may run once;
 * after it the activity's bound fields are null.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class MapLocationActivity_ViewBinding implements Unbinder {
  private MapLocationActivity target;

  /**
   * Kept only so unbind() can remove its click listener; the same view is also stored in the
   * activity's mCarLocationBtn.
   */
  private View mCarLocationBtnView;

  private View mDeviceLocationBtnView;

  private View mQuoteCarPositionView;

  @UiThread
  public MapLocationActivity_ViewBinding(MapLocationActivity target) {
    // Searches the window's decor view, so every bound id must exist somewhere in the activity's
    // content; findRequiredView throws if one is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapLocationActivity_ViewBinding(final MapLocationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.map_location_navigation_btn, "field 'mCarLocationBtn' and method 'onSetMapCenterForCar'");
    target.mCarLocationBtn = Utils.castView(view, R.id.map_location_navigation_btn, "field 'mCarLocationBtn'", ImageButton.class);
    mCarLocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMapCenterForCar();
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", RelativeLayout.class);
    // The device button and the header right title are not stored on the activity; only their
    // clicks are wired.
    view = Utils.findRequiredView(source, R.id.map_device_location_btn, "method 'onSetMapCenterForDevice'");
    mDeviceLocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMapCenterForDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'quoteCarPosition'");
    mQuoteCarPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteCarPosition();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MapLocationActivity target = this.target;
    // A second unbind() fails here instead of reaching the already nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarLocationBtn = null;
    target.mRootView = null;

    mCarLocationBtnView.setOnClickListener(null);
    mCarLocationBtnView = null;
    mDeviceLocationBtnView.setOnClickListener(null);
    mDeviceLocationBtnView = null;
    mQuoteCarPositionView.setOnClickListener(null);
    mQuoteCarPositionView = null;
  }
}
