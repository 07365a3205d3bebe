package cn.obnotra.iov.app.report.bean;

import cn.obnotra.iov.app.report.widget.CalendarUtils;

/**
 * A day of the report calendar (month 1 to 12), whether it has a report (its figures and medals),
 * whether it is selected, and its place in its calendar week (1 to 7).
 */
public class CalendarDay {
    public final int year;
    public final int month;
    public final int day;
    public boolean hasData;
    /** The day's figures; null without a report. */
    public ReportDayBean report;
    /** The medals earned on the day; null without any. */
    public ReportDataBean.CommonMedal medals;
    private boolean selected;
    private int dayOfWeek = 1;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getKey() {
        return CalendarUtils.getSpecialTime(year, month, day);
    }

    /**
     * The start of the day, in seconds.
     */
    public long getDaySeconds() {
        return CalendarUtils.getDaySeconds(year, month, day);
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
