package cn.obnotra.iov.app.report;

import cn.obnotra.iov.app.report.bean.CalendarDay;

import java.util.ArrayList;

/**
 * A report page as the report screen drives it.
 */
public interface OnReportFragmentListener {

    void setCalendarData(ArrayList<CalendarDay> calendarDayArrayList, int firstDayOfWeek);

    void updateCalendar();

    /** Selects the day (month 1 to 12). */
    void setYearMonthDay(int year, int month, int day);
}
