package cn.obnotra.iov.app.report.widget;

import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.obnotra.iov.app.report.bean.CalendarWeek;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the report calendar.
 */
public class CalendarDateFactory {

    /**
     * The days from the first day to the last (inclusive), in order.
     */
    public static ArrayList<CalendarDay> getDays(Calendar first, Calendar last) {
        ArrayList<CalendarDay> days = new ArrayList<>();
        Calendar calendar = (Calendar) first.clone();
        while (!calendar.after(last)) {
            days.add(new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Puts the days (consecutive, in order) into weeks of seven slots starting on the given
     * Calendar day of week (e.g. Calendar.MONDAY); slots before the first and after the last day
     * stay null. Each day learns its place in its week (1 to 7).
     */
    public static ArrayList<CalendarWeek> getWeekCalendar(List<CalendarDay> days, int firstDayOfWeek) {
        ArrayList<CalendarWeek> weeks = new ArrayList<>();
        if (days == null || days.isEmpty()) {
            return weeks;
        }
        if (firstDayOfWeek < Calendar.SUNDAY || firstDayOfWeek > Calendar.SATURDAY) {
            firstDayOfWeek = Calendar.MONDAY;
        }
        CalendarWeek week = null;
        for (CalendarDay day : days) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(day.year, day.month - 1, day.day);
            int position = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
            if (week == null || position == 0) {
                week = new CalendarWeek();
                for (int i = 0; i < 7; i++) {
                    week.mDays.add(null);
                }
                weeks.add(week);
            }
            day.setDayOfWeek(position + 1);
            week.mDays.set(position, day);
        }
        return weeks;
    }
}
