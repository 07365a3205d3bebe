/*
 * Connects CarShapeActivity's two grids and two layouts to views looked up by id under the given
 * root. Debounced clicks on the header's right title are sent to doSave. unbind clears those
 * fields and the click listener, and throws if the bindings were already cleared.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CarShapeActivity_ViewBinding implements Unbinder {
  private CarShapeActivity target;

  /**
   * Held so that unbind can detach the header title's click listener.
   */
  private View view2131297682;

  @UiThread
  public CarShapeActivity_ViewBinding(CarShapeActivity target) {
    // Uses the window's decor view as the root, so the header and content must already be in
    // place. CarShapeActivity binds after setContentView and bindHeaderView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarShapeActivity_ViewBinding(final CarShapeActivity target, View source) {
    this.target = target;

    View view;
    target.mCarShapeColorGrid = Utils.findRequiredViewAsType(source, R.id.car_shape_color_grid, "field 'mCarShapeColorGrid'", GridView.class);
    target.mCarShapeGrid = Utils.findRequiredViewAsType(source, R.id.car_shape_grid, "field 'mCarShapeGrid'", GridView.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", LinearLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarShapeActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarShapeColorGrid = null;
    target.mCarShapeGrid = null;
    target.mDataLayout = null;
    target.mMainLayout = null;

    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
