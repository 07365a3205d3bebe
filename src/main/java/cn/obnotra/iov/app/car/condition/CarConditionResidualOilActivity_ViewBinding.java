/*
 * Connects a CarConditionResidualOilActivity to its layout. The constructor looks up the
 * navigation image button and the prompt text view under a root view, stores them in the
 * activity's fields and routes button clicks to setPersonCenter. unbind reverses this and may
 * succeed only once.
 */
package cn.obnotra.iov.app.car.condition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CarConditionResidualOilActivity_ViewBinding implements Unbinder {
  private CarConditionResidualOilActivity target;

  private View personNavBtnView;

  @UiThread
  public CarConditionResidualOilActivity_ViewBinding(CarConditionResidualOilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarConditionResidualOilActivity_ViewBinding(final CarConditionResidualOilActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, and the description string names both the field and
    // the click method for that error message.
    view = Utils.findRequiredView(source, R.id.person_nav_btn, "field 'mPersonNavBtn' and method 'setPersonCenter'");
    target.mPersonNavBtn = Utils.castView(view, R.id.person_nav_btn, "field 'mPersonNavBtn'", ImageButton.class);
    // Kept so unbind can still reach the view to detach its listener after the activity's field is
    // nulled.
    personNavBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPersonCenter();
      }
    });
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.car_checked_item_prompt_tv, "field 'mPromptTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarConditionResidualOilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonNavBtn = null;
    target.mPromptTv = null;

    // Removing the listener drops the anonymous class's hold on the activity through the view.
    personNavBtnView.setOnClickListener(null);
    personNavBtnView = null;
  }
}
