/*
 * Connects CarCircleManageActivity's annotated fields and handlers to the views under a given
 * root. The privacy checkbox, the list and the two layouts are looked up by id and stored in the
 * activity. Checkbox changes are forwarded to changeTotalright, and exit button clicks go to
 * exitAllCircle through a debouncing listener. unbind undoes this once, nulling the fields and
 * listeners so the activity no longer holds the views.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CarCircleManageActivity_ViewBinding implements Unbinder {
  private CarCircleManageActivity target;

  /**
   * Kept only so that unbind can remove the checkbox's listener.
   */
  private View view2131296626;

  private View view2131296623;

  @UiThread
  public CarCircleManageActivity_ViewBinding(CarCircleManageActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarCircleManageActivity_ViewBinding(final CarCircleManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message built from this description if the layout has no such
    // id. The view is then cast to CheckBox for the field.
    view = Utils.findRequiredView(source, R.id.car_circle_privacy_cb, "field 'mCarCirclePrivacyCb' and method 'changeTotalright'");
    target.mCarCirclePrivacyCb = Utils.castView(view, R.id.car_circle_privacy_cb, "field 'mCarCirclePrivacyCb'", CheckBox.class);
    view2131296626 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.changeTotalright(isChecked);
      }
    });
    target.mCarCircleList = Utils.findRequiredViewAsType(source, R.id.car_circle_list, "field 'mCarCircleList'", ListView.class);
    target.mCarCircleMainLayout = Utils.findRequiredViewAsType(source, R.id.car_circle_main_layout, "field 'mCarCircleMainLayout'", FrameLayout.class);
    target.mCarCircleDataLayout = Utils.findRequiredViewAsType(source, R.id.car_circle_data_layout, "field 'mCarCircleDataLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.car_circle_exit_all_btn, "method 'exitAllCircle'");
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.exitAllCircle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarCircleManageActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarCirclePrivacyCb = null;
    target.mCarCircleList = null;
    target.mCarCircleMainLayout = null;
    target.mCarCircleDataLayout = null;

    ((CompoundButton) view2131296626).setOnCheckedChangeListener(null);
    view2131296626 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
  }
}
