/*
 * Connects MobileRegisterCompleteInfoActivity to its layout by filling the nickname field and
 * sending clicks on the done button to commit. unbind clears the field and detaches the listener,
 * and it throws if called a second time.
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

public class MobileRegisterCompleteInfoActivity_ViewBinding implements Unbinder {
  private MobileRegisterCompleteInfoActivity target;

  private View mDoneBtnView;

  @UiThread
  public MobileRegisterCompleteInfoActivity_ViewBinding(MobileRegisterCompleteInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileRegisterCompleteInfoActivity_ViewBinding(
      final MobileRegisterCompleteInfoActivity target, View source) {
    this.target = target;

    target.mNickNameEidt = Utils.findRequiredViewAsType(source, R.id.nick_name_edit, "field 'mNickNameEidt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.done_btn, "method 'commit'");
    // Held only so unbind can remove the done button's listener, since the activity has no field
    // for that view.
    mDoneBtnView = view;
    // Debouncing keeps a quick double tap from calling commit twice and starting two registration
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MobileRegisterCompleteInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickNameEidt = null;

    mDoneBtnView.setOnClickListener(null);
    mDoneBtnView = null;
  }
}
