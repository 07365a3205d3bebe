/*
 * Gives QuotePreviewBreakRuleActivity the same header binding as QuoteBreakRuleActivity. The
 * header_right_icon view, found in the decor view by the one-argument constructor, calls query
 * through a debounced listener until unbind removes it.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class QuotePreviewBreakRuleActivity_ViewBinding implements Unbinder {
  private QuotePreviewBreakRuleActivity target;

  private View view2131297679;

  @UiThread
  public QuotePreviewBreakRuleActivity_ViewBinding(QuotePreviewBreakRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotePreviewBreakRuleActivity_ViewBinding(final QuotePreviewBreakRuleActivity target,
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
    // Throws on a second call. Nulling target first records that unbind has run, and clearing the
    // listener stops the view from holding the activity through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
