/*
 * Attaches CommonDetectionActivity's five TextView fields and its button click to views found
 * under a root view, and releases them again on unbind. The one-argument constructor uses the
 * window's decor view as that root. Each findRequired lookup throws if the id is absent or has the
 * wrong type, and the quoted description names the field or method in the message. unbind may be
 * called only once.
 */
package cn.obnotra.iov.app.car.condition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CommonDetectionActivity_ViewBinding implements Unbinder {
  private CommonDetectionActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View handleBtn;

  @UiThread
  public CommonDetectionActivity_ViewBinding(CommonDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonDetectionActivity_ViewBinding(final CommonDetectionActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonCurText = Utils.findRequiredViewAsType(source, R.id.current_text, "field 'mCommonCurText'", TextView.class);
    target.mCommonCurValue = Utils.findRequiredViewAsType(source, R.id.current_value, "field 'mCommonCurValue'", TextView.class);
    target.mCommonEndText = Utils.findRequiredViewAsType(source, R.id.end_text, "field 'mCommonEndText'", TextView.class);
    target.mCommonEndValue = Utils.findRequiredViewAsType(source, R.id.end_value, "field 'mCommonEndValue'", TextView.class);
    target.mCommonTip = Utils.findRequiredViewAsType(source, R.id.common_tip, "field 'mCommonTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.handle_btn, "method 'handle'");
    handleBtn = view;
    // The debouncing listener drops rapid repeat clicks before forwarding a click to handle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handle();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CommonDetectionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonCurText = null;
    target.mCommonCurValue = null;
    target.mCommonEndText = null;
    target.mCommonEndValue = null;
    target.mCommonTip = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    handleBtn.setOnClickListener(null);
    handleBtn = null;
  }
}
