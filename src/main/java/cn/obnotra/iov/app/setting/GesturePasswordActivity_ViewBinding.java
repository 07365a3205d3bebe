/*
 * Binds GesturePasswordActivity's annotated views and click methods. It looks up the required
 * views in the source view, assigns the activity's fields, and attaches debouncing click listeners
 * that call the matching methods. unbind undoes all of this once.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class GesturePasswordActivity_ViewBinding implements Unbinder {
  private GesturePasswordActivity target;

  private View privacyGesturePwdSwitchView;

  private View modifyGesturePwdView;

  @UiThread
  public GesturePasswordActivity_ViewBinding(GesturePasswordActivity target) {
    // With no source given, the views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GesturePasswordActivity_ViewBinding(final GesturePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing. The switch is both a
    // field and a click target, so it is cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.privacy_gesture_pwd_switch, "field 'mGesturePwdSwitch' and method 'setGesturePwdSwitchClick'");
    target.mGesturePwdSwitch = Utils.castView(view, R.id.privacy_gesture_pwd_switch, "field 'mGesturePwdSwitch'", ImageView.class);
    privacyGesturePwdSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGesturePwdSwitchClick();
      }
    });
    target.mUpdateView = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'mUpdateView'", ViewGroup.class);
    // The modify view is only a click target; no field holds it.
    view = Utils.findRequiredView(source, R.id.modify_gesture_pwd, "method 'onModifyGesturePwd'");
    modifyGesturePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyGesturePwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GesturePasswordActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGesturePwdSwitch = null;
    target.mUpdateView = null;

    // Detaching the listeners stops the views from calling back into the activity after unbind.
    privacyGesturePwdSwitchView.setOnClickListener(null);
    privacyGesturePwdSwitchView = null;
    modifyGesturePwdView.setOnClickListener(null);
    modifyGesturePwdView = null;
  }
}
