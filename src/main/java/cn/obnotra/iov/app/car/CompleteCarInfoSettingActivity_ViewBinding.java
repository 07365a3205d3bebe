/*
 * Binds CompleteCarInfoSettingActivity to its inflated layout through ButterKnife. The constructor
 * looks up each view by resource id and stores 24 of them in the activity's fields. It attaches
 * listeners that forward changes on four checkboxes and clicks on twelve views to activity
 * methods. Every view that gets a listener is also kept in a field of this class, so unbind() can
 * detach it later. The binding is used once: build it on the UI thread after the layout exists,
 * then call unbind() a single time, after which all 24 activity fields are null.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CompleteCarInfoSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() uses this reference as its already-cleared check, so it must
   * stay null once cleared.
   */
  private CompleteCarInfoSettingActivity target;

  /**
   * Each of these sixteen fields holds exactly one view that received a listener in the
   * constructor; they exist only so unbind() can remove those listeners, and a new listener added
   * to the constructor needs a matching field and matching cleanup here.
   */
  private View breakRuleCheckView;
  private View insuranceCheckView;
  private View reviewCheckView;
  private View maintainCheckView;
  private View carFrameNoLayoutView;
  private View carEnginesLayoutView;
  private View carDrivingNoLayoutView;
  private View carInsuranceCompanyLayoutView;
  private View carInsureCityLayoutView;
  private View carInsuranceEndTimeLayoutView;
  private View carRegisteredTimeLayoutView;
  private View carMaintainIntervalLayoutView;
  private View carAttributionLayoutView;
  private View relativeTips1View;
  private View relativeTips2View;
  private View confirmBtnView;

  /**
   * Searches the whole window from the decor view, so setContentView must already have run;
   * otherwise the first required lookup fails.
   */
  @UiThread
  public CompleteCarInfoSettingActivity_ViewBinding(CompleteCarInfoSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom, and the first missing or wrongly typed view throws, leaving the
   * fields assigned before it set and no Unbinder returned to clear them.
   */
  @UiThread
  public CompleteCarInfoSettingActivity_ViewBinding(final CompleteCarInfoSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is not under source; the quoted
    // description is used only in that message, naming the field and handler that needed the view.
    view = Utils.findRequiredView(source, R.id.check_btn_breakRule, "field 'mBreakRuleCheckBtn' and method 'onBreakRuleCheckBtn'");
    // castView throws if the layout's view is not a CheckBox, so changing the widget type in XML
    // breaks binding at startup, not at first use.
    target.mBreakRuleCheckBtn = Utils.castView(view, R.id.check_btn_breakRule, "field 'mBreakRuleCheckBtn'", CheckBox.class);
    // Kept for unbind(); the checked-change listener below also fires when code calls setChecked
    // with a different state, not only on user taps.
    breakRuleCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards both the button and its new state, so the handler does not need to read
        // mBreakRuleCheckBtn again.
        target.onBreakRuleCheckBtn(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_btn_insurance, "field 'mInsuranceCheckBtn' and method 'onInsuranceCheckBtn'");
    target.mInsuranceCheckBtn = Utils.castView(view, R.id.check_btn_insurance, "field 'mInsuranceCheckBtn'", CheckBox.class);
    insuranceCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onInsuranceCheckBtn(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_btn_review, "field 'mReviewCheckBtn' and method 'onReviewCheckBtn'");
    target.mReviewCheckBtn = Utils.castView(view, R.id.check_btn_review, "field 'mReviewCheckBtn'", CheckBox.class);
    reviewCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onReviewCheckBtn(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_btn_maintain, "field 'mMaintainCheckBtn' and method 'onMaintainCheckBtn'");
    target.mMaintainCheckBtn = Utils.castView(view, R.id.check_btn_maintain, "field 'mMaintainCheckBtn'", CheckBox.class);
    maintainCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onMaintainCheckBtn(buttonView, isChecked);
      }
    });
    // Views bound only as fields get no listener, so unbind() just nulls the activity field and
    // keeps no copy here.
    target.mBreakRuleLayout = Utils.findRequiredViewAsType(source, R.id.break_rule_notice_layout, "field 'mBreakRuleLayout'", LinearLayout.class);
    target.mInsuranceLayout = Utils.findRequiredViewAsType(source, R.id.insurance_notice_layout, "field 'mInsuranceLayout'", LinearLayout.class);
    target.mCarPlateTv = Utils.findRequiredViewAsType(source, R.id.car_plate_text, "field 'mCarPlateTv'", TextView.class);
    target.mCarAttributionLabel = Utils.findRequiredViewAsType(source, R.id.car_attribution_label, "field 'mCarAttributionLabel'", TextView.class);
    target.mCarAttributionTv = Utils.findRequiredViewAsType(source, R.id.car_attribution_text, "field 'mCarAttributionTv'", TextView.class);
    // This layout is bound both as a field and as a click source; the one lookup serves both, and
    // the description string names both uses.
    view = Utils.findRequiredView(source, R.id.car_frame_no_layout, "field 'mCarFrameNoLayout' and method 'onCarFramNoClick'");
    target.mCarFrameNoLayout = Utils.castView(view, R.id.car_frame_no_layout, "field 'mCarFrameNoLayout'", RelativeLayout.class);
    carFrameNoLayoutView = view;
    // ButterKnife's debouncing listener drops a click that arrives before its posted re-enable
    // runs, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Handler name is used exactly as declared on the activity; renaming it there requires the
        // same change here.
        target.onCarFramNoClick();
      }
    });
    target.mCarFrameNoTv = Utils.findRequiredViewAsType(source, R.id.car_frame_no_text, "field 'mCarFrameNoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_engines_layout, "field 'mCarEnginesLayout' and method 'onCarEnginesClick'");
    target.mCarEnginesLayout = Utils.castView(view, R.id.car_engines_layout, "field 'mCarEnginesLayout'", RelativeLayout.class);
    carEnginesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCarEnginesClick();
      }
    });
    target.mCarEnginesTv = Utils.findRequiredViewAsType(source, R.id.car_engines_text, "field 'mCarEnginesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_driving_no_layout, "field 'mCarDrivingNoLayout' and method 'onCarDrivingNoClick'");
    target.mCarDrivingNoLayout = Utils.castView(view, R.id.car_driving_no_layout, "field 'mCarDrivingNoLayout'", RelativeLayout.class);
    carDrivingNoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCarDrivingNoClick();
      }
    });
    target.mCarDrivingNoTv = Utils.findRequiredViewAsType(source, R.id.car_driving_no_text, "field 'mCarDrivingNoTv'", TextView.class);
    target.mCarInsuranceCompanyTv = Utils.findRequiredViewAsType(source, R.id.car_insurance_company_text, "field 'mCarInsuranceCompanyTv'", TextView.class);
    target.mInsuranceCityTv = Utils.findRequiredViewAsType(source, R.id.car_insure_city_text, "field 'mInsuranceCityTv'", TextView.class);
    target.mReviewLayout = Utils.findRequiredViewAsType(source, R.id.review_notice_layout, "field 'mReviewLayout'", LinearLayout.class);
    target.mCarRegisteredTimeTv = Utils.findRequiredViewAsType(source, R.id.car_registered_time_text, "field 'mCarRegisteredTimeTv'", TextView.class);
    target.mMaintainLayout = Utils.findRequiredViewAsType(source, R.id.maintain_layout, "field 'mMaintainLayout'", LinearLayout.class);
    target.mMaintainNoticeLayout = Utils.findRequiredViewAsType(source, R.id.maintain_notice_layout, "field 'mMaintainNoticeLayout'", LinearLayout.class);
    // Total mileage and last maintenance are bound as EditText while the neighbouring values are
    // TextView; the class passed here must match the layout or castView throws.
    target.mCarTotalMileageTv = Utils.findRequiredViewAsType(source, R.id.car_total_mileage_text, "field 'mCarTotalMileageTv'", EditText.class);
    target.mCarMaintainIntervalTv = Utils.findRequiredViewAsType(source, R.id.car_maintain_interval_text, "field 'mCarMaintainIntervalTv'", TextView.class);
    target.mCarLastMaintainTv = Utils.findRequiredViewAsType(source, R.id.car_last_maintain_text, "field 'mCarLastMaintainTv'", EditText.class);
    // Method-only binding: the activity gets no field for this view, and the only reference kept
    // is carInsuranceCompanyLayoutView, used to detach the listener.
    view = Utils.findRequiredView(source, R.id.car_insurance_company_layout, "method 'toInsuranceCompany'");
    carInsuranceCompanyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toInsuranceCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_insure_city_layout, "method 'chooseCity'");
    carInsureCityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_insurance_end_time_layout, "method 'chooseInsureEndTime'");
    carInsuranceEndTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseInsureEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_registered_time_layout, "method 'toRegisterTime'");
    carRegisteredTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRegisterTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_maintain_interval_layout, "method 'setIntervalMileage'");
    carMaintainIntervalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIntervalMileage();
      }
    });
    // The attribution row's handler is onChooseCity, separate from chooseCity used by the
    // insure-city row above.
    view = Utils.findRequiredView(source, R.id.car_attribution_layout, "method 'onChooseCity'");
    carAttributionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_tips1, "method 'goToTips1'");
    relativeTips1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToTips1();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_tips2, "method 'goToTips2'");
    relativeTips2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToTips2();
      }
    });
    // Last lookup; the confirm button is reached only if every earlier required view was found.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmBtnClick'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteCarInfoSettingActivity target = this.target;
    // A second unbind() lands here and throws, because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step threw, a retry would still report the
    // bindings as cleared.
    this.target = null;

    // After this block, activity code that touches these fields gets null; anything running after
    // unbind() must check them or it throws NullPointerException.
    target.mBreakRuleCheckBtn = null;
    target.mInsuranceCheckBtn = null;
    target.mReviewCheckBtn = null;
    target.mMaintainCheckBtn = null;
    target.mBreakRuleLayout = null;
    target.mInsuranceLayout = null;
    target.mCarPlateTv = null;
    target.mCarAttributionLabel = null;
    target.mCarAttributionTv = null;
    target.mCarFrameNoLayout = null;
    target.mCarFrameNoTv = null;
    target.mCarEnginesLayout = null;
    target.mCarEnginesTv = null;
    target.mCarDrivingNoLayout = null;
    target.mCarDrivingNoTv = null;
    target.mCarInsuranceCompanyTv = null;
    target.mInsuranceCityTv = null;
    target.mReviewLayout = null;
    target.mCarRegisteredTimeTv = null;
    target.mMaintainLayout = null;
    target.mMaintainNoticeLayout = null;
    target.mCarTotalMileageTv = null;
    target.mCarMaintainIntervalTv = null;
    target.mCarLastMaintainTv = null;

    ((CompoundButton) breakRuleCheckView).setOnCheckedChangeListener(null);
    // The cast is needed because the field is typed View; removing the listener drops the views'
    // references to the activity held by the anonymous classes.
    breakRuleCheckView = null;
    ((CompoundButton) insuranceCheckView).setOnCheckedChangeListener(null);
    insuranceCheckView = null;
    ((CompoundButton) reviewCheckView).setOnCheckedChangeListener(null);
    reviewCheckView = null;
    ((CompoundButton) maintainCheckView).setOnCheckedChangeListener(null);
    maintainCheckView = null;
    // Each click listener is removed before its field is nulled; the reverse order would throw
    // NullPointerException on the setOnClickListener call.
    carFrameNoLayoutView.setOnClickListener(null);
    carFrameNoLayoutView = null;
    carEnginesLayoutView.setOnClickListener(null);
    carEnginesLayoutView = null;
    carDrivingNoLayoutView.setOnClickListener(null);
    carDrivingNoLayoutView = null;
    carInsuranceCompanyLayoutView.setOnClickListener(null);
    carInsuranceCompanyLayoutView = null;
    carInsureCityLayoutView.setOnClickListener(null);
    carInsureCityLayoutView = null;
    carInsuranceEndTimeLayoutView.setOnClickListener(null);
    carInsuranceEndTimeLayoutView = null;
    carRegisteredTimeLayoutView.setOnClickListener(null);
    carRegisteredTimeLayoutView = null;
    carMaintainIntervalLayoutView.setOnClickListener(null);
    carMaintainIntervalLayoutView = null;
    carAttributionLayoutView.setOnClickListener(null);
    carAttributionLayoutView = null;
    relativeTips1View.setOnClickListener(null);
    relativeTips1View = null;
    relativeTips2View.setOnClickListener(null);
    relativeTips2View = null;
    confirmBtnView.setOnClickListener(null);
    // Last of the sixteen listener fields; all of them are null once unbind() returns.
    confirmBtnView = null;
  }
}
