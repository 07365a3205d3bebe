/*
 * Connects LockPatternActivity's annotated fields to views under a root view: a tip text, a
 * forget-password text and nine dot ImageButtons. Only the forget-password text gets a click
 * listener, which calls toForgetPwd through a debouncing wrapper. The one-argument constructor
 * uses the window's decor view, so the content view must already be set. unbind nulls all eleven
 * fields and detaches the single listener, and a second call throws.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class LockPatternActivity_ViewBinding implements Unbinder {
  private LockPatternActivity target;

  /**
   * Held only so unbind can remove the forget-password listener.
   */
  private View view2131298154;

  @UiThread
  public LockPatternActivity_ViewBinding(LockPatternActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockPatternActivity_ViewBinding(final LockPatternActivity target, View source) {
    this.target = target;

    View view;
    target.mTipText = Utils.findRequiredViewAsType(source, R.id.lock_pattern_tip_text, "field 'mTipText'", TextView.class);
    // One lookup serves both the field and the click binding, so the view is fetched untyped and
    // then cast.
    view = Utils.findRequiredView(source, R.id.lock_pattern_forget_pwd_text, "field 'mForgetPwdText' and method 'toForgetPwd'");
    target.mForgetPwdText = Utils.castView(view, R.id.lock_pattern_forget_pwd_text, "field 'mForgetPwdText'", TextView.class);
    view2131298154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toForgetPwd();
      }
    });
    // The nine dots are bound as plain fields; no listener is attached to any of them here.
    target.mLockPatternDot1 = Utils.findRequiredViewAsType(source, R.id.lock_pattern_dot_1, "field 'mLockPatternDot1'", ImageButton.class);
    target.mLockPatternDot2 = Utils.findRequiredViewAsType(source, R.id.lock_pattern_dot_2, "field 'mLockPatternDot2'", ImageButton.class);
    target.mLockPatternDot3 = Utils.findRequiredViewAsType(source, R.id.lock_pattern_dot_3, "field 'mLockPatternDot3'", ImageButton.class);
    target.mLockPatternDot4 = Utils.findRequiredViewAsType(source, R.id.lock_pattern_dot_4, "field 'mLockPatternDot4'", ImageButton.class);
    target.mLockPatternDot5 = Utils.findRequiredViewAsType(source, R.id.lock_pattern_dot_5, "field 'mLockPatternDot5'", ImageButton.class);
    target.mLockPatternDot6 = Utils.findRequiredViewAsType(source, R.id.lock_pattern_dot_6, "field 'mLockPatternDot6'", ImageButton.class);
    target.mLockPatternDot7 = Utils.findRequiredViewAsType(source, R.id.lock_pattern_dot_7, "field 'mLockPatternDot7'", ImageButton.class);
    target.mLockPatternDot8 = Utils.findRequiredViewAsType(source, R.id.lock_pattern_dot_8, "field 'mLockPatternDot8'", ImageButton.class);
    target.mLockPatternDot9 = Utils.findRequiredViewAsType(source, R.id.lock_pattern_dot_9, "field 'mLockPatternDot9'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockPatternActivity target = this.target;
    // target doubles as the "still bound" flag; once null, any further unbind fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipText = null;
    target.mForgetPwdText = null;
    target.mLockPatternDot1 = null;
    target.mLockPatternDot2 = null;
    target.mLockPatternDot3 = null;
    target.mLockPatternDot4 = null;
    target.mLockPatternDot5 = null;
    target.mLockPatternDot6 = null;
    target.mLockPatternDot7 = null;
    target.mLockPatternDot8 = null;
    target.mLockPatternDot9 = null;

    // The listener is removed last, after the fields, using the separately kept view reference.
    view2131298154.setOnClickListener(null);
    view2131298154 = null;
  }
}
