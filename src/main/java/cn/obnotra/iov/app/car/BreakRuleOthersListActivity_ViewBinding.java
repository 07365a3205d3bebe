/*
 * Connects the activity's header right icon to its query() method through a debounced click
 * listener. unbind() removes that listener and drops both references. A second unbind() call
 * throws IllegalStateException.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class BreakRuleOthersListActivity_ViewBinding implements Unbinder {
  private BreakRuleOthersListActivity target;

  private View view2131297679;

  @UiThread
  public BreakRuleOthersListActivity_ViewBinding(BreakRuleOthersListActivity target) {
    // Uses the window's decor view as the search root, so the icon is looked up anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreakRuleOthersListActivity_ViewBinding(final BreakRuleOthersListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'query'");
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.query();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag; it is nulled first so that a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
