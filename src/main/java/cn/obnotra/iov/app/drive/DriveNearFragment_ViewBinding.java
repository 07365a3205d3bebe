/*
 * Connects a DriveNearFragment to its inflated layout: the constructor looks up back_tv into
 * mBackTv and gives each of six layouts a debounced click listener that calls the matching
 * fragment method. Each clicked view is kept in a field so unbind can detach its listener, then
 * clear the field and the target reference.
 */
package cn.obnotra.iov.app.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class DriveNearFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private DriveNearFragment target;

  private View view2131296461;

  private View view2131297571;

  private View view2131298543;

  private View view2131297156;

  private View view2131297766;

  private View view2131296465;

  @UiThread
  public DriveNearFragment_ViewBinding(final DriveNearFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming the quoted field if the layout lacks back_tv or if
    // that view is not a TextView.
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'back'");
    view2131296461 = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // rapid repeated taps do not each reach the fragment and post another event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.gas_station_layout, "method 'gasStation'");
    view2131297571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gasStation();
      }
    });
    view = Utils.findRequiredView(source, R.id.parking_place_layout, "method 'parkingPlace'");
    view2131298543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parkingPlace();
      }
    });
    view = Utils.findRequiredView(source, R.id.delicious_food_layout, "method 'deliciousFood'");
    view2131297156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliciousFood();
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_layout, "method 'hotel'");
    view2131297766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_layout, "method 'bank'");
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bank();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveNearFragment target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackTv = null;

    // Clearing the listeners drops the anonymous classes' reference to the fragment, so the views
    // no longer keep it reachable.
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131297571.setOnClickListener(null);
    view2131297571 = null;
    view2131298543.setOnClickListener(null);
    view2131298543 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131297766.setOnClickListener(null);
    view2131297766 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
  }
}
