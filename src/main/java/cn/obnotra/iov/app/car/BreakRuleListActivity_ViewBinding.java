/*
 * Attaches a debouncing click listener to the header_right_icon view that calls
 * BreakRuleListActivity.query, and removes it on unbind. The one-argument constructor searches the
 * activity window's decor view.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class BreakRuleListActivity_ViewBinding implements Unbinder {
  private BreakRuleListActivity target;

  private View view2131297679;

  @UiThread
  public BreakRuleListActivity_ViewBinding(BreakRuleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreakRuleListActivity_ViewBinding(final BreakRuleListActivity target, View source) {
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
    // Unbinding is allowed only once. After target is cleared, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is removed and the view field dropped so the icon no longer reaches the
    // activity through this binding.
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
