/*
 * Wires EventsCompleteInfoActivity to its layout in the way ButterKnife does. The constructor
 * looks up six views by id into the activity's fields and attaches debounced click listeners to
 * four row layouts, each calling the matching activity method. The four clickable views are kept
 * so that unbind can detach their listeners and clear every reference it set.
 */
package cn.obnotra.iov.app.car.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class EventsCompleteInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind fails instead of silently doing nothing.
   */
  private EventsCompleteInfoActivity target;

  /**
   * Kept only so unbind can remove the click listeners that were added in the constructor.
   */
  private View carLicenseInfoLayout;
  private View carInsuranceInfoLayout;
  private View carMaintainInfoLayout;
  private View driverLicenseLayout;

  @UiThread
  public EventsCompleteInfoActivity_ViewBinding(EventsCompleteInfoActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventsCompleteInfoActivity_ViewBinding(final EventsCompleteInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing or the view has the wrong
    // type, so a layout mismatch surfaces at bind time.
    target.mCarLicenseComplete = Utils.findRequiredViewAsType(source, R.id.car_license_info_complete, "field 'mCarLicenseComplete'", TextView.class);
    target.mCarInsuranceComplete = Utils.findRequiredViewAsType(source, R.id.car_insurance_info_complete, "field 'mCarInsuranceComplete'", TextView.class);
    target.mCarMaintainComplete = Utils.findRequiredViewAsType(source, R.id.car_maintain_info_complete, "field 'mCarMaintainComplete'", TextView.class);
    target.mDriverLicenseComplete = Utils.findRequiredViewAsType(source, R.id.driver_license_complete, "field 'mDriverLicenseComplete'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.car_license_info_layout, "method 'startCarLicense'");
    carLicenseInfoLayout = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the editor
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCarLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_insurance_info_layout, "method 'startCarInsurance'");
    carInsuranceInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCarInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_maintain_info_layout, "method 'startMaintain'");
    carMaintainInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMaintain();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_license_layout, "method 'startDriverLicense'");
    driverLicenseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDriverLicense();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsCompleteInfoActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarLicenseComplete = null;
    target.mCarInsuranceComplete = null;
    target.mCarMaintainComplete = null;
    target.mDriverLicenseComplete = null;
    target.mainLayout = null;
    target.dataLayout = null;

    // Removing each listener drops the anonymous listener's hold on the activity before the
    // references are cleared.
    carLicenseInfoLayout.setOnClickListener(null);
    carLicenseInfoLayout = null;
    carInsuranceInfoLayout.setOnClickListener(null);
    carInsuranceInfoLayout = null;
    carMaintainInfoLayout.setOnClickListener(null);
    carMaintainInfoLayout = null;
    driverLicenseLayout.setOnClickListener(null);
    driverLicenseLayout = null;
  }
}
