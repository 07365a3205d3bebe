/*
 * Attaches debounced click listeners to the skip title and the two navigation buttons of
 * RegisterNavAddCarActivity and routes them to pass, nav1 and nav2. No activity fields are bound;
 * the three clicked views are held here only so unbind can remove their listeners.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class RegisterNavAddCarActivity_ViewBinding implements Unbinder {
  private RegisterNavAddCarActivity target;

  private View mHeaderRightTitleClickView;

  private View mNav1ClickView;

  private View mNav2ClickView;

  @UiThread
  public RegisterNavAddCarActivity_ViewBinding(RegisterNavAddCarActivity target) {
    // The root is the window's decor view, so the header title and both buttons must already be in
    // the content set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNavAddCarActivity_ViewBinding(final RegisterNavAddCarActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is not found; the string is used only in that error message.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'pass'");
    mHeaderRightTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pass();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_1_btn, "method 'nav1'");
    mNav1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nav1();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_2_btn, "method 'nav2'");
    mNav2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nav2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // There are no activity fields to clear, so target is only checked and nulled. Nulling it
    // makes a second call throw before the listeners are touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mHeaderRightTitleClickView.setOnClickListener(null);
    mHeaderRightTitleClickView = null;
    mNav1ClickView.setOnClickListener(null);
    mNav1ClickView = null;
    mNav2ClickView.setOnClickListener(null);
    mNav2ClickView = null;
  }
}
