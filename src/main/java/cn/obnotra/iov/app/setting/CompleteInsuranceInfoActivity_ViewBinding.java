/*
 * Connects CompleteInsuranceInfoActivity to its layout. The constructor looks up the five bound
 * views, assigns them to the activity's fields, and attaches click listeners to five more views;
 * these call goToTips, toInsureTime, toRegisterTime, toInsuranceCompany and doSave. Those clicked
 * views are kept in fields so that unbind can detach their listeners and clear every reference.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CompleteInsuranceInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  private CompleteInsuranceInfoActivity target;

  private View view2131297034;

  private View view2131297028;

  private View view2131297032;

  private View view2131297027;

  private View view2131297682;

  @UiThread
  public CompleteInsuranceInfoActivity_ViewBinding(CompleteInsuranceInfoActivity target) {
    // Binds against the window's decor view, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInsuranceInfoActivity_ViewBinding(final CompleteInsuranceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each quoted description names the field or method that needs the view, so a lookup that
    // fails can report which binding was missing.
    target.mEditCarFirstInsureTimeText = Utils.findRequiredViewAsType(source, R.id.complete_info_insure_first_time, "field 'mEditCarFirstInsureTimeText'", TextView.class);
    target.mEditCarCarRegisteredTimeText = Utils.findRequiredViewAsType(source, R.id.complete_info_car_register_time, "field 'mEditCarCarRegisteredTimeText'", TextView.class);
    target.mInsuranceInfo = Utils.findRequiredViewAsType(source, R.id.complete_info_insurance, "field 'mInsuranceInfo'", TextView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.insurance_main_layout, "field 'mMainLayout'", FrameLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.insurance_data_layout, "field 'mDataLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.complete_mileage_info_relative_tips, "method 'goToTips'");
    view2131297034 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards each accepted one through
    // doClick to the activity method. This keeps a quick double tap on save from sending two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTips();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_info_insure_time_layout, "method 'toInsureTime'");
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsureTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_info_register_time_layout, "method 'toRegisterTime'");
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegisterTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_info_insure_layout, "method 'toInsuranceCompany'");
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsuranceCompany();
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

  /**
   * A second call throws, because target is already null. Otherwise it clears the five view fields
   * on the activity, then removes each click listener and drops the view, so the views no longer
   * reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompleteInsuranceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditCarFirstInsureTimeText = null;
    target.mEditCarCarRegisteredTimeText = null;
    target.mInsuranceInfo = null;
    target.mMainLayout = null;
    target.mDataLayout = null;

    view2131297034.setOnClickListener(null);
    view2131297034 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
