/*
 * Binds a ReportActivity to its views. It stores the report pager in the activity's field and
 * sends debounced clicks on the header's right icon and right title to share() and quoteReport().
 * unbind() clears the field and both listeners, and throws on a second call.
 */
package cn.obnotra.iov.app.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.report.widget.ViewPagerNoScroll;
import cn.cstonline.kartor3.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View view2131297679;

  private View view2131297682;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.mReportPager = Utils.findRequiredViewAsType(source, R.id.report_pager, "field 'mReportPager'", ViewPagerNoScroll.class);
    // This view is not stored on the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'share'");
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'quoteReport'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quoteReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.mReportPager = null;

    // Detaches both click listeners so the header views no longer call into the activity.
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
