/*
 * Binds ClearPatternActivity's views, using the window's decor view as the search root when only
 * the activity is given. It stores the password EditText in the activity's field and sends save
 * button clicks to onSaveBtn through a debouncing listener. unbind clears the field and the click
 * listener and drops the target, so a second unbind throws IllegalStateException.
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

public class ClearPatternActivity_ViewBinding implements Unbinder {
  private ClearPatternActivity target;

  /**
   * The save button is kept so unbind can remove the click listener from that same view.
   */
  private View view2131493798;

  @UiThread
  public ClearPatternActivity_ViewBinding(ClearPatternActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearPatternActivity_ViewBinding(final ClearPatternActivity target, View source) {
    this.target = target;

    View view;
    target.mClearPatternLoginPasswordInput = Utils.findRequiredViewAsType(source, R.id.clear_pattern_login_password_input, "field 'mClearPatternLoginPasswordInput'", EditText.class);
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
    ClearPatternActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearPatternLoginPasswordInput = null;

    view2131493798.setOnClickListener(null);
    view2131493798 = null;
  }
}
