/*
 * Binds BindCarDeviceActivity's fields to its layout and wires two click targets: the next-step
 * button to submitClick and the header's right title to rightTextClick. Each required view is
 * looked up by id and fails fast if the id is absent. unbind clears the fields and detaches both
 * listeners, and it throws if called twice.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class BindCarDeviceActivity_ViewBinding implements Unbinder {
  private BindCarDeviceActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View nextStepView;
  private View headerRightTitleView;

  @UiThread
  public BindCarDeviceActivity_ViewBinding(BindCarDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCarDeviceActivity_ViewBinding(final BindCarDeviceActivity target, View source) {
    this.target = target;

    View view;
    // The submit button is both a field and a click target, so it is found once and cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.add_car_next_step_btn, "field 'mSubmitButton' and method 'submitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.add_car_next_step_btn, "field 'mSubmitButton'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
    target.mServerImage = Utils.findRequiredViewAsType(source, R.id.serveAuthor_check, "field 'mServerImage'", ImageView.class);
    target.mServeAuthorTextView = Utils.findRequiredViewAsType(source, R.id.serveAuthor_textView, "field 'mServeAuthorTextView'", TextView.class);
    target.mServeAuthorLayout = Utils.findRequiredViewAsType(source, R.id.server_layout, "field 'mServeAuthorLayout'", LinearLayout.class);
    // The header title is a click target only; no field holds it.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'rightTextClick'");
    headerRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightTextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCarDeviceActivity target = this.target;
    // Because target is nulled first, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubmitButton = null;
    target.mServerImage = null;
    target.mServeAuthorTextView = null;
    target.mServeAuthorLayout = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
