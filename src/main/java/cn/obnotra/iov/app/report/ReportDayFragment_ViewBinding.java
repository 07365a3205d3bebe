/*
 * Connects ReportDayFragment to its layout. The constructor finds the week pager, the day detail
 * pager and the ad container by id in the given root view and stores them in the fragment's
 * fields, failing if any view is missing or of the wrong type. unbind clears those fields and
 * drops the target, so a second call throws IllegalStateException.
 */
package cn.obnotra.iov.app.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.report.widget.day.DayDetailViewPager;
import cn.obnotra.iov.app.report.widget.day.WeekCalendarViewPager;
import cn.cstonline.kartor3.R;

public class ReportDayFragment_ViewBinding implements Unbinder {
  private ReportDayFragment target;

  @UiThread
  public ReportDayFragment_ViewBinding(ReportDayFragment target, View source) {
    this.target = target;

    target.mWeekCalendarViewPager = Utils.findRequiredViewAsType(source, R.id.week_pager, "field 'mWeekCalendarViewPager'", WeekCalendarViewPager.class);
    target.mDayDetailViewPage = Utils.findRequiredViewAsType(source, R.id.day_detail_view_page, "field 'mDayDetailViewPage'", DayDetailViewPager.class);
    target.mADLayout = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'mADLayout'", FrameLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeekCalendarViewPager = null;
    target.mDayDetailViewPage = null;
    target.mADLayout = null;
  }
}
