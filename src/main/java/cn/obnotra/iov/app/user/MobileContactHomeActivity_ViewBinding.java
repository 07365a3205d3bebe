/*
 * Connects MobileContactHomeActivity to its layout by filling the avatar, nickname and phone view
 * fields and by routing clicks on the send button to onSendBtn; unbind clears those fields and
 * removes the listener. The send button has no field in the activity, so the binding keeps that
 * view in mSendBtnView only to detach its listener later.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class MobileContactHomeActivity_ViewBinding implements Unbinder {
  private MobileContactHomeActivity target;

  private View mSendBtnView;

  @UiThread
  public MobileContactHomeActivity_ViewBinding(MobileContactHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileContactHomeActivity_ViewBinding(final MobileContactHomeActivity target,
      View source) {
    this.target = target;

    target.mContactAvatar = Utils.findRequiredViewAsType(source, R.id.mobile_contact_avatar, "field 'mContactAvatar'", ImageView.class);
    target.mContactNickName = Utils.findRequiredViewAsType(source, R.id.mobile_contact_nickName_tv, "field 'mContactNickName'", TextView.class);
    target.mContactPhone = Utils.findRequiredViewAsType(source, R.id.mobile_contact_phone_tv, "field 'mContactPhone'", TextView.class);
    View view;
    // The description names only the method, because this view is needed for its click and is not
    // stored in the activity.
    view = Utils.findRequiredView(source, R.id.mobile_contact_send_btn, "method 'onSendBtn'");
    mSendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendBtn();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MobileContactHomeActivity target = this.target;
    // Throws on a second call, so unbind must run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactAvatar = null;
    target.mContactNickName = null;
    target.mContactPhone = null;

    mSendBtnView.setOnClickListener(null);
    mSendBtnView = null;
  }
}
