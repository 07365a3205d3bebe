/*
 * Connects the views of a SetCarEventsActivity to its fields and click methods, and later detaches
 * them. The constructor looks up each required view in the source hierarchy and stores seven text
 * and layout views into the activity's fields. It also attaches a debouncing click listener to
 * seven more views, each forwarding to the matching activity method. Each clicked view is kept in
 * its own field so unbind can remove its listener. unbind may run only once, and afterwards the
 * activity's view fields are null.
 */
package cn.obnotra.iov.app.car.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

/**
 * Holds the bound activity until unbind; a null target marks the bindings as cleared.
 */
public class SetCarEventsActivity_ViewBinding implements Unbinder {
  private SetCarEventsActivity target;

  /**
   * Each view that receives a click listener is kept in its own field, used as named, so unbind
   * can reach it again and set its listener back to null.
   */
  private View view2131297395;

  private View view2131297399;

  private View view2131297392;

  private View view2131297397;

  private View view2131297390;

  private View view2131298865;

  private View view2131297682;

  @UiThread
  public SetCarEventsActivity_ViewBinding(SetCarEventsActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCarEventsActivity_ViewBinding(final SetCarEventsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an error naming the quoted field when the id is absent or the
    // view has another type, instead of leaving the field null.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.events_set_main_layout, "field 'mMainLayout'", FrameLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.events_set_data_layout, "field 'mDataLayout'", ScrollView.class);
    target.mFirstTimeInsureTimeTv = Utils.findRequiredViewAsType(source, R.id.events_set_first_insure_tv, "field 'mFirstTimeInsureTimeTv'", TextView.class);
    target.mTotalMileageText = Utils.findRequiredViewAsType(source, R.id.events_set_total_mileage_tv, "field 'mTotalMileageText'", TextView.class);
    target.mMaintainMileageText = Utils.findRequiredViewAsType(source, R.id.events_set_maintain_interval_tv, "field 'mMaintainMileageText'", TextView.class);
    target.mLastMaintainMileageText = Utils.findRequiredViewAsType(source, R.id.events_set_last_maintain_tv, "field 'mLastMaintainMileageText'", TextView.class);
    target.mRegisterTimeTv = Utils.findRequiredViewAsType(source, R.id.events_set_register_time_tv, "field 'mRegisterTimeTv'", TextView.class);
    // The same local variable is reused for every click target; its value is copied into a
    // dedicated field before the listener is attached, so unbind can still reach it.
    view = Utils.findRequiredView(source, R.id.events_set_maintain_interval_layout, "method 'setIntervalMileage'");
    view2131297395 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls
    // setIntervalMileage once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setIntervalMileage();
      }
    });
    view = Utils.findRequiredView(source, R.id.events_set_total_mileage_layout, "method 'setTotalMileage'");
    view2131297399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTotalMileage();
      }
    });
    view = Utils.findRequiredView(source, R.id.events_set_last_maintain_layout, "method 'setLastMileage'");
    view2131297392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setLastMileage();
      }
    });
    view = Utils.findRequiredView(source, R.id.events_set_register_time_layout, "method 'toRegisterTime'");
    view2131297397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toRegisterTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.events_set_first_insure_layout, "method 'toInsureTime'");
    view2131297390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toInsureTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_tips, "method 'goToTips'");
    view2131298865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goToTips();
      }
    });
    // The header's right-side title acts as the save button and forwards to doSave.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally so the field can be nulled first; a second call finds the field
    // already null and throws.
    SetCarEventsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they no longer point into the old hierarchy.
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mFirstTimeInsureTimeTv = null;
    target.mTotalMileageText = null;
    target.mMaintainMileageText = null;
    target.mLastMaintainMileageText = null;
    target.mRegisterTimeTv = null;

    // Each anonymous listener holds the target, so removing the listeners stops the views from
    // keeping the activity reachable.
    view2131297395.setOnClickListener(null);
    view2131297395 = null;
    view2131297399.setOnClickListener(null);
    view2131297399 = null;
    view2131297392.setOnClickListener(null);
    view2131297392 = null;
    view2131297397.setOnClickListener(null);
    view2131297397 = null;
    view2131297390.setOnClickListener(null);
    view2131297390 = null;
    view2131298865.setOnClickListener(null);
    view2131298865 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
