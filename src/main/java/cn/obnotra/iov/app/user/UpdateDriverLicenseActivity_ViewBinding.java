/*
 * Connects UpdateDriverLicenseActivity to its layout. The constructor looks up each annotated view
 * in the given root, stores it in the activity's field, and attaches a click listener that calls
 * the matching handler method. Each clicked view is also kept in a private field so unbind can
 * detach its listener and drop the reference. unbind can succeed only once, because a second call
 * throws.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class UpdateDriverLicenseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; null marks the bindings as already released.
   */
  private UpdateDriverLicenseActivity target;

  /**
   * This field and the seven like it each hold one click-bound view, only so that unbind can
   * remove its listener.
   */
  private View view2131299575;

  private View view2131296898;

  private View view2131299573;

  private View view2131299566;

  private View view2131299568;

  private View view2131299571;

  private View view2131297587;

  private View view2131297682;

  @UiThread
  public UpdateDriverLicenseActivity_ViewBinding(UpdateDriverLicenseActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, which spans the
    // whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDriverLicenseActivity_ViewBinding(final UpdateDriverLicenseActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error that names the field when the id is missing from the
    // layout or the view has the wrong type.
    target.driverLicenseTypeTv = Utils.findRequiredViewAsType(source, R.id.update_driver_license_type_tv, "field 'driverLicenseTypeTv'", TextView.class);
    target.driverID = Utils.findRequiredViewAsType(source, R.id.update_driver_ID_tv, "field 'driverID'", TextView.class);
    target.driverLicenseNoTv = Utils.findRequiredViewAsType(source, R.id.update_driver_license_num_tv, "field 'driverLicenseNoTv'", TextView.class);
    target.driverLicenseTimeTv = Utils.findRequiredViewAsType(source, R.id.update_driver_license_time_tv, "field 'driverLicenseTimeTv'", TextView.class);
    target.driverLicenseExpireTimeTv = Utils.findRequiredViewAsType(source, R.id.update_driver_license_valid_period_tv, "field 'driverLicenseExpireTimeTv'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast to
    // LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.update_driver_license_valid_period, "field 'mLicenseValidView' and method 'updateDLExpireTime'");
    target.mLicenseValidView = Utils.castView(view, R.id.update_driver_license_valid_period, "field 'mLicenseValidView'", LinearLayout.class);
    view2131299575 = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one it has accepted,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDLExpireTime();
      }
    });
    // The checkbox toggles before its click listener runs, so setIsLicenseValid reads the new
    // checked state.
    view = Utils.findRequiredView(source, R.id.check_licence_switch, "field 'mCheckBox' and method 'setIsLicenseValid'");
    target.mCheckBox = Utils.castView(view, R.id.check_licence_switch, "field 'mCheckBox'", CheckBox.class);
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIsLicenseValid();
      }
    });
    // The remaining rows are click targets only, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.update_driver_license_type, "method 'updateDLType'");
    view2131299573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDLType();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_driver_ID, "method 'updateDLID'");
    view2131299566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDLID();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_driver_license_num, "method 'updateDLNum'");
    view2131299568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDLNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_driver_license_time, "method 'updateDLTime'");
    view2131299571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDLTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_driver_msg, "method 'startDriverMsg'");
    view2131297587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDriverMsg();
      }
    });
    // The header's right title acts as the save button and is wired to saveInfo.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'saveInfo'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDriverLicenseActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the activity no longer holds the views.
    target.driverLicenseTypeTv = null;
    target.driverID = null;
    target.driverLicenseNoTv = null;
    target.driverLicenseTimeTv = null;
    target.driverLicenseExpireTimeTv = null;
    target.mLicenseValidView = null;
    target.mCheckBox = null;

    // Removing the listeners detaches the anonymous listeners, each of which holds the target,
    // from the views.
    view2131299575.setOnClickListener(null);
    view2131299575 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131299573.setOnClickListener(null);
    view2131299573 = null;
    view2131299566.setOnClickListener(null);
    view2131299566 = null;
    view2131299568.setOnClickListener(null);
    view2131299568 = null;
    view2131299571.setOnClickListener(null);
    view2131299571 = null;
    view2131297587.setOnClickListener(null);
    view2131297587 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
