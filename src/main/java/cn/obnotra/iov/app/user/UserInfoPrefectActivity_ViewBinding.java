/*
 * Stores the nick-name EditText in the activity's field and sends clicks on the save button to
 * onSaveBtn through a debouncing listener. unbind clears the field and detaches that listener
 * once.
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
import java.lang.IllegalStateException;
import java.lang.Override;

public class UserInfoPrefectActivity_ViewBinding implements Unbinder {
  private UserInfoPrefectActivity target;

  /**
   * Holds the save button so unbind can remove its listener; the activity keeps no field for it.
   */
  private View view2131493798;

  @UiThread
  public UserInfoPrefectActivity_ViewBinding(UserInfoPrefectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoPrefectActivity_ViewBinding(final UserInfoPrefectActivity target, View source) {
    this.target = target;

    View view;
    target.mNickNameEidt = Utils.findRequiredViewAsType(source, R.id.nick_name_edit, "field 'mNickNameEidt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onSaveBtn'");
    view2131493798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoPrefectActivity target = this.target;
    // A second unbind fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickNameEidt = null;

    view2131493798.setOnClickListener(null);
    view2131493798 = null;
  }
}
