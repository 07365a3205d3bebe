/*
 * Connects AddCarModelActivity to its views: each view is looked up by id as a required view,
 * three are cast and stored in the activity's fields, and all four get debouncing click listeners
 * that call the matching handler. The one-argument constructor uses the window's decor view as the
 * search root. unbind reverses this by clearing the fields and listeners, and may run only once.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.cstonline.kartor3.R;

public class AddCarModelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-unbound marker.
   */
  private AddCarModelActivity target;

  /**
   * These view references exist so unbind can detach each listener, including the header one that
   * has no activity field.
   */
  private View view2131296339;

  private View view2131296337;

  private View view2131296345;

  private View view2131297682;

  @UiThread
  public AddCarModelActivity_ViewBinding(AddCarModelActivity target) {
    // Searching from the decor view covers the whole window, so the header title view is found
    // along with the content views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarModelActivity_ViewBinding(final AddCarModelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with a message naming the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.add_car_edit_car_type_layout, "field 'mAddCarCarTypeTv' and method 'toChooseCarType'");
    target.mAddCarCarTypeTv = Utils.castView(view, R.id.add_car_edit_car_type_layout, "field 'mAddCarCarTypeTv'", FullHorizontalButton.class);
    view2131296339 = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not open the
    // chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChooseCarType();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_car_edit_car_displacement_layout, "field 'mAddCarCarDpmTv' and method 'toChooseCarDisplacement'");
    target.mAddCarCarDpmTv = Utils.castView(view, R.id.add_car_edit_car_displacement_layout, "field 'mAddCarCarDpmTv'", FullHorizontalButton.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChooseCarDisplacement();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_car_next_step_btn, "field 'mNextStepBtn' and method 'nextStepClick'");
    target.mNextStepBtn = Utils.castView(view, R.id.add_car_next_step_btn, "field 'mNextStepBtn'", Button.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStepClick();
      }
    });
    // The header confirm view only receives a click listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'saveData'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarModelActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbinding.
    target.mAddCarCarTypeTv = null;
    target.mAddCarCarDpmTv = null;
    target.mNextStepBtn = null;

    // Removing each listener drops its reference to the former target.
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
