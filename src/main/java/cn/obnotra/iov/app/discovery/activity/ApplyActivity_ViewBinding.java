/*
 * Connects an ApplyActivity to its layout. The constructor puts each required view into the
 * activity's fields by id and sends taps on the car-chooser row and the sign-up button through
 * debounced listeners to chooseCar and signUp. Those two views are held here because the activity
 * has no fields for them, so unbind can detach their listeners after nulling the activity's
 * fields. unbind works once, and a second call throws.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.cstonline.kartor3.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private ApplyActivity target;

  private View chooseCarLayoutView;

  private View signUpView;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyActivity_ViewBinding(final ApplyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its description text if the id is missing or the view is of another
    // type.
    target.mTelEt = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'mTelEt'", EditText.class);
    target.mGreetWordsEt = Utils.findRequiredViewAsType(source, R.id.et_greet_words, "field 'mGreetWordsEt'", EditText.class);
    target.mWordsLenTv = Utils.findRequiredViewAsType(source, R.id.tv_greet_words_length, "field 'mWordsLenTv'", TextView.class);
    target.mCarPlatNumTv = Utils.findRequiredViewAsType(source, R.id.tv_car_plat_num, "field 'mCarPlatNumTv'", TextView.class);
    target.mCarStyleTv = Utils.findRequiredViewAsType(source, R.id.car_style_tv, "field 'mCarStyleTv'", TextView.class);
    target.mCarStyleLayout = Utils.findRequiredViewAsType(source, R.id.car_style_layout, "field 'mCarStyleLayout'", RelativeLayout.class);
    target.mCarDisplacementTv = Utils.findRequiredViewAsType(source, R.id.car_displacement_tv, "field 'mCarDisplacementTv'", TextView.class);
    target.mCarDisplacementLayout = Utils.findRequiredViewAsType(source, R.id.car_displacement_layout, "field 'mCarDisplacementLayout'", RelativeLayout.class);
    target.mCarTitleTv = Utils.findRequiredViewAsType(source, R.id.car_title_tv, "field 'mCarTitleTv'", TextView.class);
    target.mCarAvatorIv = Utils.findRequiredViewAsType(source, R.id.car_avator_iv, "field 'mCarAvatorIv'", CircularImage.class);
    target.mCarLayout = Utils.findRequiredViewAsType(source, R.id.car_layout, "field 'mCarLayout'", LinearLayout.class);
    // Only a click handler is bound; the row is kept in chooseCarLayoutView so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.choose_car_layout, "method 'chooseCar'");
    chooseCarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'signUp'");
    signUpView = view;
    // The debounced listener ignores a second tap that comes too soon, so one tap sends one
    // sign-up request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyActivity target = this.target;
    // A repeated unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelEt = null;
    target.mGreetWordsEt = null;
    target.mWordsLenTv = null;
    target.mCarPlatNumTv = null;
    target.mCarStyleTv = null;
    target.mCarStyleLayout = null;
    target.mCarDisplacementTv = null;
    target.mCarDisplacementLayout = null;
    target.mCarTitleTv = null;
    target.mCarAvatorIv = null;
    target.mCarLayout = null;

    // Listeners are removed through the stored views, because the activity keeps no reference to
    // these two.
    chooseCarLayoutView.setOnClickListener(null);
    chooseCarLayoutView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
