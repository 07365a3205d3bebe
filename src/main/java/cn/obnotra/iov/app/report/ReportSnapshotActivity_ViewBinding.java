/*
 * Binds the report snapshot screen's views into fields of ReportSnapshotActivity and routes a tap
 * on the car report view to startReportActivity. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given view tree. Each lookup is a
 * required one, so a missing id or a view of the wrong type makes construction throw. unbind
 * clears every field and removes the click listener, and it may run only once.
 */
package cn.obnotra.iov.app.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class ReportSnapshotActivity_ViewBinding implements Unbinder {
  private ReportSnapshotActivity target;

  /**
   * Holds the clickable car report view so unbind can still remove its listener after the
   * activity's field has been set to null.
   */
  private View view2131296816;

  @UiThread
  public ReportSnapshotActivity_ViewBinding(ReportSnapshotActivity target) {
    // The decor view holds the whole window, so the activity's content view must be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportSnapshotActivity_ViewBinding(final ReportSnapshotActivity target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.content_scrool_view, "field 'mScrollView'", ScrollView.class);
    target.mMonthCost = Utils.findRequiredViewAsType(source, R.id.month_money_tv, "field 'mMonthCost'", TextView.class);
    target.mMonthTotalMileage = Utils.findRequiredViewAsType(source, R.id.month_total_mileage_tv, "field 'mMonthTotalMileage'", TextView.class);
    target.mMonthFuel = Utils.findRequiredViewAsType(source, R.id.month_fuel_tv, "field 'mMonthFuel'", TextView.class);
    target.mPerMileCost = Utils.findRequiredViewAsType(source, R.id.month_per_mile_cast_tv, "field 'mPerMileCost'", TextView.class);
    // This lookup serves both a field and a click method, so the view is found first and cast
    // separately. The description names both, so an error message can point to either use.
    view = Utils.findRequiredView(source, R.id.car_report, "field 'mCarReport' and method 'startReportActivity'");
    target.mCarReport = Utils.castView(view, R.id.car_report, "field 'mCarReport'", RelativeLayout.class);
    view2131296816 = view;
    // The debouncing listener ignores repeated taps in quick succession, so a double tap does not
    // start the report screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startReportActivity();
      }
    });
    target.mMonthDate = Utils.findRequiredViewAsType(source, R.id.last_month_report_date, "field 'mMonthDate'", TextView.class);
    target.mDayReport = Utils.findRequiredViewAsType(source, R.id.yesterday_report_date, "field 'mDayReport'", TextView.class);
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.report_day_view, "field 'mDayView'", DayViewSnapShot.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportSnapshotActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mMonthCost = null;
    target.mMonthTotalMileage = null;
    target.mMonthFuel = null;
    target.mPerMileCost = null;
    target.mCarReport = null;
    target.mMonthDate = null;
    target.mDayReport = null;
    target.mDayView = null;

    // The anonymous listener captures the activity, so removing it stops the view from keeping the
    // activity reachable.
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
  }
}
