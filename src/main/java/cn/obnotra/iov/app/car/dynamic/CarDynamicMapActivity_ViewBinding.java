/*
 * Butterknife view binding for the dynamic map screen. The constructor finds the function view and
 * the notify layout under the source view and stores them on the activity, failing if either is
 * absent. unbind nulls both fields; a second call throws.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.cstonline.kartor3.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CarDynamicMapActivity_ViewBinding implements Unbinder {
  private CarDynamicMapActivity target;

  @UiThread
  public CarDynamicMapActivity_ViewBinding(CarDynamicMapActivity target) {
    // The decor view is the lookup root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDynamicMapActivity_ViewBinding(CarDynamicMapActivity target, View source) {
    this.target = target;

    target.mFunctionView = Utils.findRequiredViewAsType(source, R.id.function_layout, "field 'mFunctionView'", MapDetailFunctionView.class);
    target.mNotifyLayout = Utils.findRequiredViewAsType(source, R.id.notify_layout, "field 'mNotifyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDynamicMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeat call meets the check above.
    this.target = null;

    target.mFunctionView = null;
    target.mNotifyLayout = null;
  }
}
