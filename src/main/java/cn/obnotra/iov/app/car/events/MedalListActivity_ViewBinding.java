/*
 * Connects MedalListActivity to its layout: it assigns the grid and the two container layouts to
 * the activity's fields, and wires the reward, share and menu buttons to their handler methods.
 * unbind() reverses this, clearing the fields and the click listeners so the views no longer point
 * back at the activity.
 */
package cn.obnotra.iov.app.car.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class MedalListActivity_ViewBinding implements Unbinder {
  private MedalListActivity target;

  /**
   * The clicked views are kept so unbind() can remove their listeners.
   */
  private View view2131296546;

  private View view2131297681;

  private View view2131297679;

  @UiThread
  public MedalListActivity_ViewBinding(MedalListActivity target) {
    // Uses the window's decor view as the root for finding every view by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedalListActivity_ViewBinding(final MedalListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a view missing from the layout fails here instead of leaving the field
    // null.
    target.mMedalView = Utils.findRequiredViewAsType(source, R.id.medal_list, "field 'mMedalView'", GridView.class);
    target.mDateLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDateLayout'", RelativeLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_welfare_receive, "method 'startWelfare'");
    view2131296546 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWelfare();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_sub_icon, "method 'startShareView'");
    view2131297681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startShareView();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'startDialog'");
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalListActivity target = this.target;
    // A second unbind() call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMedalView = null;
    target.mDateLayout = null;
    target.mMainLayout = null;

    // Removing the listeners drops their references to the activity held by the button views.
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131297681.setOnClickListener(null);
    view2131297681 = null;
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
