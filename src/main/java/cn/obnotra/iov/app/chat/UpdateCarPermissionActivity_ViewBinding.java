/*
 * Binds the permission editing screen's text field and nine checkboxes to the activity's fields,
 * and wires the header's right title to onUpdatePermission. Either constructor resolves all views
 * at once, so it must run after the layout is set. unbind then clears the activity's fields and
 * the one click listener, and may be called only once.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class UpdateCarPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a repeated unbind detects this and throws.
   */
  private UpdateCarPermissionActivity target;

  /**
   * The header title view, kept so unbind can remove its listener. The activity has no field for
   * it.
   */
  private View updatePermissionClick;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole activity window.
   */
  @UiThread
  public UpdateCarPermissionActivity_ViewBinding(UpdateCarPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView throws when its id is missing, and each castView throws when the type
   * differs. A layout change that drops or retypes one of these views therefore fails here at bind
   * time rather than later.
   */
  @UiThread
  public UpdateCarPermissionActivity_ViewBinding(final UpdateCarPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.car_permission_model_name, "field 'carModelName'");
    target.carModelName = Utils.castView(view, R.id.car_permission_model_name, "field 'carModelName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_permission_status_check, "field 'mStatusBtn'");
    target.mStatusBtn = Utils.castView(view, R.id.car_permission_status_check, "field 'mStatusBtn'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.car_permission_gps_check, "field 'mGPSBtn'");
    target.mGPSBtn = Utils.castView(view, R.id.car_permission_gps_check, "field 'mGPSBtn'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.car_permission_fuel_check, "field 'mFuelBtn'");
    target.mFuelBtn = Utils.castView(view, R.id.car_permission_fuel_check, "field 'mFuelBtn'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.car_permission_mile_check, "field 'mMileBtn'");
    target.mMileBtn = Utils.castView(view, R.id.car_permission_mile_check, "field 'mMileBtn'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.car_permission_fire_check, "field 'mFireBtn'");
    target.mFireBtn = Utils.castView(view, R.id.car_permission_fire_check, "field 'mFireBtn'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.car_permission_hit_check, "field 'mHitBtn'");
    target.mHitBtn = Utils.castView(view, R.id.car_permission_hit_check, "field 'mHitBtn'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.car_permission_violation_check, "field 'mViolationBtn'");
    target.mViolationBtn = Utils.castView(view, R.id.car_permission_violation_check, "field 'mViolationBtn'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.car_permission_maintain_check, "field 'mMaintainBtn'");
    target.mMaintainBtn = Utils.castView(view, R.id.car_permission_maintain_check, "field 'mMaintainBtn'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.car_permission_review_check, "field 'mReviewBtn'");
    target.mReviewBtn = Utils.castView(view, R.id.car_permission_review_check, "field 'mReviewBtn'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onUpdatePermission'");
    updatePermissionClick = view;
    // The listener calls onUpdatePermission on the captured activity, debounced against rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePermission();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before anything else, so a second call sees null and throws.
    UpdateCarPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carModelName = null;
    target.mStatusBtn = null;
    target.mGPSBtn = null;
    target.mFuelBtn = null;
    target.mMileBtn = null;
    target.mFireBtn = null;
    target.mHitBtn = null;
    target.mViolationBtn = null;
    target.mMaintainBtn = null;
    target.mReviewBtn = null;

    // Removing the listener releases the anonymous listener's hold on the activity.
    updatePermissionClick.setOnClickListener(null);
    updatePermissionClick = null;
  }
}
