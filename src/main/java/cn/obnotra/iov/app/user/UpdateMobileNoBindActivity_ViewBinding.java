/*
 * Connects UpdateMobileNoBindActivity's number label and update button to its layout. The
 * constructor finds the label and attaches a debouncing listener that calls onBindBtn. unbind
 * clears the label field and removes that listener.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class UpdateMobileNoBindActivity_ViewBinding implements Unbinder {
  private UpdateMobileNoBindActivity target;

  private View view2131299584;

  @UiThread
  public UpdateMobileNoBindActivity_ViewBinding(UpdateMobileNoBindActivity target) {
    // Uses the window's decor view as the root under which both views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMobileNoBindActivity_ViewBinding(final UpdateMobileNoBindActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TextView, naming mobileNoTv in the message.
    target.mobileNoTv = Utils.findRequiredViewAsType(source, R.id.update_mobileNo_bind_mobileNo_tv, "field 'mobileNoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_mobileNo_bind_updateBtn, "method 'onBindBtn'");
    view2131299584 = view;
    // The debouncing listener drops a click that comes right after another, so a double tap opens
    // the change screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateMobileNoBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mobileNoTv = null;

    view2131299584.setOnClickListener(null);
    view2131299584 = null;
  }
}
