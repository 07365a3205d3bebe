/*
 * Connects the insurance edit screen's layout to the activity. It looks up four text views into
 * the activity's fields and attaches click listeners to five views, each calling the matching
 * activity method. The listeners are debouncing, so rapid repeat taps do not trigger the method
 * again. unbind undoes all of this by clearing the fields and listeners; it can run once, and a
 * second call throws.
 */
package cn.obnotra.iov.app.car.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class ModifyInsureInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private ModifyInsureInfoActivity target;

  /**
   * Clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131297888;

  private View view2131298001;

  private View view2131297893;

  private View view2131297886;

  private View view2131297682;

  @UiThread
  public ModifyInsureInfoActivity_ViewBinding(ModifyInsureInfoActivity target) {
    // Uses the window's decor view as the root, so every looked-up view must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyInsureInfoActivity_ViewBinding(final ModifyInsureInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or is not a TextView, naming the field in the
    // message.
    target.mLastInsureTv = Utils.findRequiredViewAsType(source, R.id.last_buy_insurance_tv, "field 'mLastInsureTv'", TextView.class);
    target.mInsuranceCityTv = Utils.findRequiredViewAsType(source, R.id.insurance_city_tv, "field 'mInsuranceCityTv'", TextView.class);
    target.mInsuranceCompanyTv = Utils.findRequiredViewAsType(source, R.id.insurance_company_tv, "field 'mInsuranceCompanyTv'", TextView.class);
    target.mExpireTimeTv = Utils.findRequiredViewAsType(source, R.id.insurance_expire_time_tv, "field 'mExpireTimeTv'", TextView.class);
    // The same local variable is reused for each clickable view before it is saved to its own
    // field.
    view = Utils.findRequiredView(source, R.id.insurance_company_layout, "method 'toInsurance'");
    view2131297888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.last_buy_insurance_layout, "method 'setThisInsureTime'");
    view2131298001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setThisInsureTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance_expire_layout, "method 'setEInsureTime'");
    view2131297893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEInsureTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance_city_layout, "method 'setInsuranceCity'");
    view2131297886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInsuranceCity();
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
    ModifyInsureInfoActivity target = this.target;
    // A second call fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the target is detached before its fields are reset.
    this.target = null;

    target.mLastInsureTv = null;
    target.mInsuranceCityTv = null;
    target.mInsuranceCompanyTv = null;
    target.mExpireTimeTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131297888.setOnClickListener(null);
    view2131297888 = null;
    view2131298001.setOnClickListener(null);
    view2131298001 = null;
    view2131297893.setOnClickListener(null);
    view2131297893 = null;
    view2131297886.setOnClickListener(null);
    view2131297886 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
