/*
 * Attaches the confirm button of VerifyIdentityActivity to onConfirmBtn through a debouncing click
 * listener, searching the decor view when no root is given. No fields of the activity are filled.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class VerifyIdentityActivity_ViewBinding implements Unbinder {
  private VerifyIdentityActivity target;

  private View updateMobileNoBindBtn;

  @UiThread
  public VerifyIdentityActivity_ViewBinding(VerifyIdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyIdentityActivity_ViewBinding(final VerifyIdentityActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks the button.
    view = Utils.findRequiredView(source, R.id.update_mobileNo_bind_btn, "method 'onConfirmBtn'");
    updateMobileNoBindBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws; the first call clears the target and removes the button's listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    updateMobileNoBindBtn.setOnClickListener(null);
    updateMobileNoBindBtn = null;
  }
}
