/*
 * Connects CircleCarPermissionActivity's annotated fields and click methods to the views in a
 * layout, and detaches them again. The two-argument constructor looks up each view by id and type
 * and stores it in the Activity field. It also hooks the quit row to quitCircle and the header
 * right title to setConfirmBtn through debouncing click listeners. unbind nulls those fields and
 * removes both listeners, and it works once only.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.WithImageButton;
import cn.cstonline.kartor3.R;

public class CircleCarPermissionActivity_ViewBinding implements Unbinder {
  /**
   * The Activity being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private CircleCarPermissionActivity target;

  /**
   * The header right title view, kept so that unbind can remove its confirm listener.
   */
  private View view2131297682;

  /**
   * The quit row view, kept so that unbind can remove its listener.
   */
  private View view2131296925;

  @UiThread
  public CircleCarPermissionActivity_ViewBinding(CircleCarPermissionActivity target) {
    // Searches from the window's decor view, so it must run after the Activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleCarPermissionActivity_ViewBinding(final CircleCarPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when a required view is missing
    // or has another type.
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.car_permission_status_tv, "field 'mStatusTv'", TextView.class);
    target.mStatusBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_status_check, "field 'mStatusBtn'", CheckBox.class);
    target.mGPSTv = Utils.findRequiredViewAsType(source, R.id.car_permission_gps_tv, "field 'mGPSTv'", TextView.class);
    target.mGPSBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_gps_check, "field 'mGPSBtn'", CheckBox.class);
    target.mFuelTv = Utils.findRequiredViewAsType(source, R.id.car_permission_fuel_tv, "field 'mFuelTv'", TextView.class);
    target.mFuelBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_fuel_check, "field 'mFuelBtn'", CheckBox.class);
    target.mMileTv = Utils.findRequiredViewAsType(source, R.id.car_permission_mile_tv, "field 'mMileTv'", TextView.class);
    target.mMileBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_mile_check, "field 'mMileBtn'", CheckBox.class);
    target.mAtViolationTv = Utils.findRequiredViewAsType(source, R.id.car_permission_at_violation_tv, "field 'mAtViolationTv'", TextView.class);
    target.mAtViolationBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_at_violation_check, "field 'mAtViolationBtn'", CheckBox.class);
    target.mFireBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_fire_check, "field 'mFireBtn'", CheckBox.class);
    target.mStateBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_state_check, "field 'mStateBtn'", CheckBox.class);
    target.mHitBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_hit_check, "field 'mHitBtn'", CheckBox.class);
    target.mViolationBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_violation_check, "field 'mViolationBtn'", CheckBox.class);
    target.mMaintainBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_maintain_check, "field 'mMaintainBtn'", CheckBox.class);
    target.mReviewBtn = Utils.findRequiredViewAsType(source, R.id.car_permission_review_check, "field 'mReviewBtn'", CheckBox.class);
    // The quit row is both a field and a click target. It is found once as a plain View, then cast
    // for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.circle_car_quit_layout, "field 'mQuitBtn' and method 'quitCircle'");
    target.mQuitBtn = Utils.castView(view, R.id.circle_car_quit_layout, "field 'mQuitBtn'", WithImageButton.class);
    view2131296925 = view;
    // The debouncing listener ignores quick repeated taps, so a double tap does not start two quit
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quitCircle();
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.car_permission_main_layout, "field 'mMainLayout'", LinearLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.car_permission_data_layout, "field 'mDataLayout'", ScrollView.class);
    target.mAddCarSuccess = Utils.findRequiredViewAsType(source, R.id.lin_add_car_success, "field 'mAddCarSuccess'", RelativeLayout.class);
    // The header right title is only a click target, so it is not cast or stored in the Activity.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'setConfirmBtn'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setConfirmBtn();
      }
    });
  }

  /**
   * A second call throws because target is already null. Subclasses that override this must call
   * it.
   */
  @Override
  @CallSuper
  public void unbind() {
    CircleCarPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusTv = null;
    target.mStatusBtn = null;
    target.mGPSTv = null;
    target.mGPSBtn = null;
    target.mFuelTv = null;
    target.mFuelBtn = null;
    target.mMileTv = null;
    target.mMileBtn = null;
    target.mAtViolationTv = null;
    target.mAtViolationBtn = null;
    target.mFireBtn = null;
    target.mStateBtn = null;
    target.mHitBtn = null;
    target.mViolationBtn = null;
    target.mMaintainBtn = null;
    target.mReviewBtn = null;
    target.mQuitBtn = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mAddCarSuccess = null;

    // Removing the listeners stops the views from calling back into the Activity after it is
    // unbound.
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
