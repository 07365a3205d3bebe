/*
 * Binds LoginActivity's views and clicks for ButterKnife. The constructor looks each view up in
 * source, stores it in the target's fields, and routes clicks through DebouncingOnClickListener to
 * the target's methods. Every clickable view is also kept in a field of its own so unbind can
 * detach its listener. unbind clears the target's fields and these views, and can run only once
 * per binding.
 */
package cn.obnotra.iov.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.cstonline.kartor3.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses this to detect a second call.
   */
  private LoginActivity target;

  /**
   * This field and the seven below it hold the clickable views, for unbind only.
   */
  private View view2131493356;

  private View view2131493357;

  private View view2131493353;

  private View view2131493361;

  private View view2131493355;

  private View view2131493362;

  private View view2131493364;

  private View view2131493358;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // By default the views are searched in the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field in the exception thrown when the view is missing or of
    // another type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
    target.mAccountEdit = Utils.findRequiredViewAsType(source, R.id.login_account_edit, "field 'mAccountEdit'", EditText.class);
    target.mVerificationCodeEdit = Utils.findRequiredViewAsType(source, R.id.login_verification_code, "field 'mVerificationCodeEdit'", EditText.class);
    // One lookup serves both the mNoVerificationCodeBtn field and the setNoValidationBtn click
    // handler.
    view = Utils.findRequiredView(source, R.id.login_no_validation_btn, "field 'mNoVerificationCodeBtn' and method 'setNoValidationBtn'");
    target.mNoVerificationCodeBtn = Utils.castView(view, R.id.login_no_validation_btn, "field 'mNoVerificationCodeBtn'", Button.class);
    view2131493356 = view;
    // The debouncing listener suppresses rapid repeated clicks, so each tap calls the target
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNoValidationBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_validation_btn, "field 'mVerificationCodeBtn' and method 'setValidationBtn'");
    target.mVerificationCodeBtn = Utils.castView(view, R.id.login_validation_btn, "field 'mVerificationCodeBtn'", Button.class);
    view2131493357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setValidationBtn();
      }
    });
    target.logoImv = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoImv'", ImageView.class);
    target.telTxv = Utils.findRequiredViewAsType(source, R.id.service_tel, "field 'telTxv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_env, "field 'envTxv' and method 'changeEnvClick'");
    target.envTxv = Utils.castView(view, R.id.change_env, "field 'envTxv'", TextView.class);
    view2131493353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEnvClick();
      }
    });
    // This view gets only a click handler and no field; it is kept just so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.policy, "method 'setAgreementBtn'");
    view2131493361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAgreementBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_account_password, "method 'setLoginByPasswordBtn'");
    view2131493355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLoginByPasswordBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.regist, "method 'setRegBtn'");
    view2131493362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRegBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tel_txv, "method 'setDailBtn'");
    view2131493364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDailBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_validation_login_btn, "method 'login'");
    view2131493358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are reset, so the binding keeps no hold on the
    // activity.
    this.target = null;

    target.rootLayout = null;
    target.mAccountEdit = null;
    target.mVerificationCodeEdit = null;
    target.mNoVerificationCodeBtn = null;
    target.mVerificationCodeBtn = null;
    target.logoImv = null;
    target.telTxv = null;
    target.envTxv = null;

    // Removing the listeners drops the anonymous listeners that still refer to target.
    view2131493356.setOnClickListener(null);
    view2131493356 = null;
    view2131493357.setOnClickListener(null);
    view2131493357 = null;
    view2131493353.setOnClickListener(null);
    view2131493353 = null;
    view2131493361.setOnClickListener(null);
    view2131493361 = null;
    view2131493355.setOnClickListener(null);
    view2131493355 = null;
    view2131493362.setOnClickListener(null);
    view2131493362 = null;
    view2131493364.setOnClickListener(null);
    view2131493364 = null;
    view2131493358.setOnClickListener(null);
    view2131493358 = null;
  }
}
