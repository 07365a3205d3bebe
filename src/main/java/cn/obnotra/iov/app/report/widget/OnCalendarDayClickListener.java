package cn.obnotra.iov.app.report.widget;

import cn.obnotra.iov.app.report.bean.CalendarDay;

/**
 * Told when a month of the year view or a day of the calendar is tapped; returns whether the tap
 * was taken.
 */
public interface OnCalendarDayClickListener {

    boolean onSelected(int year, int yearPos, int monthPos);

    boolean onSelected(CalendarDay day);
}
