/*
 * Wires MyAccountActivity's views and click handlers to a root view, and can later detach them.
 * The constructor looks up each required view by id. It stores five of them in the activity's
 * fields and gives each clickable view a debounced listener that calls the matching activity
 * method. Each clicked view is also kept here so that unbind can remove its listener. unbind
 * clears those fields and listeners, and it can succeed only once per instance.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.cstonline.kartor3.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  /**
   * Click targets are held here, apart from the activity's fields, so unbind can remove listeners
   * even from views the activity never stores, such as the identity and driving-license rows.
   */
  private View mMobileNoClickView;

  private View mLoginPasswordClickView;

  private View mPayPasswordClickView;

  private View mIdentityInfoClickView;

  private View mDrivingLicenseClickView;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", FrameLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", LinearLayout.class);
    // The lookup throws if the id is not found under source; the description string is used only
    // in that error message.
    view = Utils.findRequiredView(source, R.id.my_account_mobileNo, "field 'mMobileNoView' and method 'onSetMobileNO'");
    target.mMobileNoView = Utils.castView(view, R.id.my_account_mobileNo, "field 'mMobileNoView'", FullHorizontalButton.class);
    mMobileNoClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap starts
    // only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMobileNO();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_account_login_password, "field 'mLoginPassword' and method 'onSetLoginPassword'");
    target.mLoginPassword = Utils.castView(view, R.id.my_account_login_password, "field 'mLoginPassword'", FullHorizontalButton.class);
    mLoginPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetLoginPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_account_pay_password, "field 'mPayPassword' and method 'onSetPayPassword'");
    target.mPayPassword = Utils.castView(view, R.id.my_account_pay_password, "field 'mPayPassword'", FullHorizontalButton.class);
    mPayPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPayPassword();
      }
    });
    // The identity-info and driving-license rows are bound only for clicks; no activity field
    // receives them.
    view = Utils.findRequiredView(source, R.id.setting_identity_info, "method 'onSetIdentityInfo'");
    mIdentityInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetIdentityInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_driving_license, "method 'onSetDrivingLicense'");
    mDrivingLicenseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetDrivingLicense();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // Nulling target before anything else makes a second unbind throw instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mMobileNoView = null;
    target.mLoginPassword = null;
    target.mPayPassword = null;

    mMobileNoClickView.setOnClickListener(null);
    mMobileNoClickView = null;
    mLoginPasswordClickView.setOnClickListener(null);
    mLoginPasswordClickView = null;
    mPayPasswordClickView.setOnClickListener(null);
    mPayPasswordClickView = null;
    mIdentityInfoClickView.setOnClickListener(null);
    mIdentityInfoClickView = null;
    mDrivingLicenseClickView.setOnClickListener(null);
    mDrivingLicenseClickView = null;
  }
}
