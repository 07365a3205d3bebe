package cn.obnotra.iov.app.report.widget;

import java.util.Calendar;

/**
 * Date helpers of the report calendar.
 */
public class CalendarUtils {

    /**
     * The key of a day: yyyymmdd as a number (month 1 to 12), e.g. 20240305.
     */
    public static int getSpecialTime(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    /**
     * The start of the day in local time, in seconds.
     */
    public static long getDaySeconds(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTimeInMillis() / 1000;
    }
}
