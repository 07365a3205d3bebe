/*
 * Links the header_right_icon view of QuoteBreakRuleActivity to its query method through a
 * debounced click listener, and undoes that link in unbind. The one-argument constructor searches
 * the activity's decor view.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class QuoteBreakRuleActivity_ViewBinding implements Unbinder {
  private QuoteBreakRuleActivity target;

  private View view2131297679;

  @UiThread
  public QuoteBreakRuleActivity_ViewBinding(QuoteBreakRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuoteBreakRuleActivity_ViewBinding(final QuoteBreakRuleActivity target, View source) {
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
    // A second unbind throws. Clearing target first marks the binding as spent, and removing the
    // listener drops the listener's hold on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
