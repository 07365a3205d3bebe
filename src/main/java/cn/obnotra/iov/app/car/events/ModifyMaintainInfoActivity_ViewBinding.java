/*
 * Connects the activity's view fields and click handlers to views found by resource id, and
 * releases them again in unbind. The single-argument constructor uses the activity window's decor
 * view as the root to search. Every lookup is required and fails with an exception naming the
 * field or method if its id is missing. Each click listener debounces repeated taps and forwards
 * to a method on the activity. Clickable views are kept in fields so unbind can detach their
 * listeners.
 */
package cn.obnotra.iov.app.car.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class ModifyMaintainInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the bindings as already released.
   */
  private ModifyMaintainInfoActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131297388;

  private View view2131297384;

  private View view2131297385;

  private View view2131298201;

  private View view2131297682;

  @UiThread
  public ModifyMaintainInfoActivity_ViewBinding(ModifyMaintainInfoActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMaintainInfoActivity_ViewBinding(final ModifyMaintainInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // This view both fills an activity field and forwards clicks, so it is cast to EditText and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.events_maintain_info_total_mileage_tv, "field 'mTotalMileageText' and method 'clickTotalMileLayout'");
    target.mTotalMileageText = Utils.castView(view, R.id.events_maintain_info_total_mileage_tv, "field 'mTotalMileageText'", EditText.class);
    view2131297388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTotalMileLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.events_maintain_info_last_maintain_tv, "field 'mLastMileageText' and method 'clickLastMile'");
    target.mLastMileageText = Utils.castView(view, R.id.events_maintain_info_last_maintain_tv, "field 'mLastMileageText'", EditText.class);
    view2131297384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLastMile();
      }
    });
    // These views have no handlers and are only assigned to fields.
    target.mMaintainIntervalText = Utils.findRequiredViewAsType(source, R.id.events_maintain_info_maintain_interval_tv, "field 'mMaintainIntervalText'", TextView.class);
    target.mLastTimeTv = Utils.findRequiredViewAsType(source, R.id.car_info_last_time_tv, "field 'mLastTimeTv'", TextView.class);
    target.mTotalMileageLayout = Utils.findRequiredView(source, R.id.events_maintain_info_total_mileage_layout, "field 'mTotalMileageLayout'");
    target.mLastMaintainTimeArrow = Utils.findRequiredView(source, R.id.last_maintain_time_arrow, "field 'mLastMaintainTimeArrow'");
    target.mMaintainIntervalArrow = Utils.findRequiredView(source, R.id.maintain_interval_arrow, "field 'mMaintainIntervalArrow'");
    // Layout rows are bound only for clicks and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.events_maintain_info_maintain_interval_layout, "method 'setIntervalMileage'");
    view2131297385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIntervalMileage();
      }
    });
    view = Utils.findRequiredView(source, R.id.maintain_last_time_layout, "method 'setTime'");
    view2131298201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyMaintainInfoActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call fail fast.
    this.target = null;

    target.mTotalMileageText = null;
    target.mLastMileageText = null;
    target.mMaintainIntervalText = null;
    target.mLastTimeTv = null;
    target.mTotalMileageLayout = null;
    target.mLastMaintainTimeArrow = null;
    target.mMaintainIntervalArrow = null;

    // Removing the listeners drops their references to the activity held by the views.
    view2131297388.setOnClickListener(null);
    view2131297388 = null;
    view2131297384.setOnClickListener(null);
    view2131297384 = null;
    view2131297385.setOnClickListener(null);
    view2131297385 = null;
    view2131298201.setOnClickListener(null);
    view2131298201 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
