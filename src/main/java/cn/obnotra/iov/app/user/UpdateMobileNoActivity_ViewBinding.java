/*
 * Connects the confirm button of UpdateMobileNoActivity's layout to onConfirmBtn with a debouncing
 * click listener. The view is kept so that unbind can remove the listener.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class UpdateMobileNoActivity_ViewBinding implements Unbinder {
  private UpdateMobileNoActivity target;

  private View view2131299582;

  @UiThread
  public UpdateMobileNoActivity_ViewBinding(UpdateMobileNoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMobileNoActivity_ViewBinding(final UpdateMobileNoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such view, naming onConfirmBtn in the message.
    view = Utils.findRequiredView(source, R.id.update_mobileNo_bind_btn, "method 'onConfirmBtn'");
    view2131299582 = view;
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
    UpdateMobileNoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    view2131299582.setOnClickListener(null);
    view2131299582 = null;
  }
}
