package cn.obnotra.iov.app.report.bean;

import java.util.ArrayList;

/**
 * A month of the year view (month 1 to 12) and its days.
 */
public class CalendarMonth {
    public int mYear;
    public int mMonth;
    public final ArrayList<CalendarDay> mDays = new ArrayList<>();
}
