/*
 * Connects CircleChooseCarActivity's list and main layout fields to views under a root view, and
 * connects clicks on the header right title to setCancelBtn. The one-argument constructor uses the
 * window's decor view as the root. unbind clears both fields and the listener, and can run only
 * once.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CircleChooseCarActivity_ViewBinding implements Unbinder {
  private CircleChooseCarActivity target;

  /**
   * Held only so unbind can detach the cancel click listener.
   */
  private View view2131297682;

  @UiThread
  public CircleChooseCarActivity_ViewBinding(CircleChooseCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleChooseCarActivity_ViewBinding(final CircleChooseCarActivity target, View source) {
    this.target = target;

    View view;
    target.carListView = Utils.findRequiredViewAsType(source, R.id.circle_choose_car_list, "field 'carListView'", ListView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    // The header title view is looked up only for its click and is not stored in any activity
    // field.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'setCancelBtn'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCancelBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleChooseCarActivity target = this.target;
    // A second unbind throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carListView = null;
    target.mMainLayout = null;

    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
