/*
 * Connects the activity's annotated view fields and click handlers to its inflated layout. The
 * constructor looks up each view by id, assigns the ten view fields on the target, and attaches
 * five debounced click listeners that call the activity's field and save methods. unbind reverses
 * this: it clears the fields and detaches the listeners, and it may run only once per binding.
 */
package cn.obnotra.iov.app.car;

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

public class EditCarInsuranceInfoActivity_ViewBinding implements Unbinder {
  private EditCarInsuranceInfoActivity target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners later.
   */
  private View view2131297304;

  private View view2131297303;

  private View view2131297298;

  private View view2131297307;

  private View view2131297682;

  @UiThread
  public EditCarInsuranceInfoActivity_ViewBinding(EditCarInsuranceInfoActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCarInsuranceInfoActivity_ViewBinding(final EditCarInsuranceInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent from source or the view has the
    // wrong type, rather than leaving the field null.
    target.mEditCarInsuranceCompanyText = Utils.findRequiredViewAsType(source, R.id.edit_car_insurance_company_text, "field 'mEditCarInsuranceCompanyText'", TextView.class);
    target.mEditCarEndInsureTimeText = Utils.findRequiredViewAsType(source, R.id.edit_car_end_insure_time_text, "field 'mEditCarEndInsureTimeText'", TextView.class);
    target.mEditCarInsureCity = Utils.findRequiredViewAsType(source, R.id.edit_car_insure_city, "field 'mEditCarInsureCity'", TextView.class);
    target.mEditCarInsureLastTime = Utils.findRequiredViewAsType(source, R.id.edit_car_insure_last_time, "field 'mEditCarInsureLastTime'", TextView.class);
    target.mEditCarMainLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_insurance_main_layout, "field 'mEditCarMainLayout'", RelativeLayout.class);
    target.mEditCarDataLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_insurance_data_layout, "field 'mEditCarDataLayout'", LinearLayout.class);
    target.expireArrow = Utils.findRequiredView(source, R.id.expire_insurance_arrow, "field 'expireArrow'");
    target.companyArrow = Utils.findRequiredView(source, R.id.insurance_company_right_arrow, "field 'companyArrow'");
    target.cityArrow = Utils.findRequiredView(source, R.id.insure_city_right_arrow, "field 'cityArrow'");
    target.lastTimeArrow = Utils.findRequiredView(source, R.id.insure_last_time_right_arrow, "field 'lastTimeArrow'");
    view = Utils.findRequiredView(source, R.id.edit_car_insurance_company_layout, "method 'toInsuranceCompany'");
    view2131297304 = view;
    // The debouncing listener drops rapid repeated clicks, so one tap reaches toInsuranceCompany
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsuranceCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_insurance_city_layout, "method 'toSelectCity'");
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_end_insure_layout, "method 'toInsureEndTime'");
    view2131297298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsureEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_insurance_last_layout, "method 'toInsureLastTime'");
    view2131297307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsureLastTime();
      }
    });
    // The header's right title lives outside the insurance layout but still inside the decor view.
    // It is bound to save.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'save'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCarInsuranceInfoActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditCarInsuranceCompanyText = null;
    target.mEditCarEndInsureTimeText = null;
    target.mEditCarInsureCity = null;
    target.mEditCarInsureLastTime = null;
    target.mEditCarMainLayout = null;
    target.mEditCarDataLayout = null;
    target.expireArrow = null;
    target.companyArrow = null;
    target.cityArrow = null;
    target.lastTimeArrow = null;

    // Detaching the listeners stops the views from calling back into an activity whose fields are
    // now null.
    view2131297304.setOnClickListener(null);
    view2131297304 = null;
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131297298.setOnClickListener(null);
    view2131297298 = null;
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
