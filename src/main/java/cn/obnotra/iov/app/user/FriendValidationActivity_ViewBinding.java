/*
 * Wires FriendValidationActivity to its layout by binding the message input and attaching a
 * debouncing click listener on the send button that calls onSendBtn. unbind clears the field,
 * detaches the listener and throws if called twice.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class FriendValidationActivity_ViewBinding implements Unbinder {
  private FriendValidationActivity target;

  private View view2131297559;

  @UiThread
  public FriendValidationActivity_ViewBinding(FriendValidationActivity target) {
    // Uses the decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendValidationActivity_ViewBinding(final FriendValidationActivity target, View source) {
    this.target = target;

    View view;
    target.mValidationInput = Utils.findRequiredViewAsType(source, R.id.friend_validation_input, "field 'mValidationInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.friend_validation_send_btn, "method 'onSendBtn'");
    view2131297559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendValidationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mValidationInput = null;

    view2131297559.setOnClickListener(null);
    view2131297559 = null;
  }
}
