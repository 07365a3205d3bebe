package cn.obnotra.iov.app.report.bean;

import java.util.ArrayList;

/**
 * A calendar week: seven slots, null where the calendar has no day.
 */
public class CalendarWeek {
    public final ArrayList<CalendarDay> mDays = new ArrayList<>();
}
