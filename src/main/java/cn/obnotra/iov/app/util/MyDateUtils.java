/*
 * Converts between date text, calendar fields and epoch seconds for car, user and activity dates.
 * Formatting uses SimpleDateFormat with Locale.CHINA and the device time zone. Text-to-seconds
 * paths go through parseSeconds and return 0 for blank or unparseable input. Seconds-to-text paths
 * multiply by 1000 and go through format. A new formatter is created on every call.
 */
package cn.obnotra.iov.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 车辆、用户、活动的日期格式。日期选择器给出的月份为 1-12。
 */
public class MyDateUtils {
    /**
     * The car and user patterns are identical; each has its own constant and its own pair of
     * getters.
     */
    private static final String CAR_DATE_PATTERN = "yyyy-MM-dd";
    private static final String USER_DATE_PATTERN = "yyyy-MM-dd";

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static long parseSeconds(String date, String pattern) {
        if (MyTextUtils.isBlank(date)) {
            return 0;
        }
        try {
            // The input is trimmed first, and the millisecond result is divided by 1000, which
            // truncates to whole seconds.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim()).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 车辆日期：yyyy-MM-dd
     */
    public static String carDateFormat(int year, int month, int day) {
        // Fields are zero-padded, so month 3 and day 7 become 03 and 07. The month is used as
        // given, so callers pass 1-12.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * 用户日期（生日、驾照日期）：yyyy-MM-dd
     */
    public static String userBirthdayFormat(int year, int month, int day) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * 车辆日期文字（yyyy-MM-dd）换算为秒（调用方按 int 或 Integer 使用，2038 年前不溢出）
     */
    public static Integer getCarTime(String date) {
        // A parse failure gives 0, boxed as Integer 0, never null.
        return (int) parseSeconds(date, CAR_DATE_PATTERN);
    }

    /**
     * 用户日期文字（yyyy-MM-dd）换算为秒
     */
    public static long getUserTime(String date) {
        return parseSeconds(date, USER_DATE_PATTERN);
    }

    /**
     * 秒换算为车辆日期文字
     */
    public static String timestampToCarDateString(long seconds) {
        return format(seconds * 1000, CAR_DATE_PATTERN);
    }

    /**
     * 秒换算为用户日期文字
     */
    public static String timestampToUserDateString(long seconds) {
        return format(seconds * 1000, USER_DATE_PATTERN);
    }

    /**
     * 今天：yyyy-MM-dd
     */
    public static String getCurrentDateFormatString() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * 由生日（年-月-日）算周岁；无法解析时为 0
     */
    public static int getCurrentAgeByBirthday(String birthday) {
        if (MyTextUtils.isBlank(birthday)) {
            return 0;
        }
        // Splitting on '-' must give exactly three parts; other shapes return 0, and non-numeric
        // parts are caught below.
        String[] parts = birthday.trim().split("-");
        if (parts.length != 3) {
            return 0;
        }
        try {
            int year = Integer.parseInt(parts[0].trim());
            int month = Integer.parseInt(parts[1].trim());
            int day = Integer.parseInt(parts[2].trim());
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int nowMonth = now.get(Calendar.MONTH) + 1;
            // Calendar.MONTH is 0-based, hence the +1. The year difference drops by one until this
            // year's birthday has come: a birthday on month 6 day 15, checked on month 6 day 14,
            // turns 34 into 33.
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            // A birthday in the future would give a negative age, so the result is clamped to 0.
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 活动发布时间（秒）：yyyy-MM-dd HH:mm
     */
    public static String toActivityIssueTime(long seconds) {
        return format(seconds * 1000, "yyyy-MM-dd HH:mm");
    }

    public static String toActivityIssueTime(String seconds) {
        return toActivityIssueTime(toLong(seconds));
    }

    /**
     * 活动时间段（秒）：同一天时为“MM月dd日 HH:mm-HH:mm”，否则为“MM月dd日 HH:mm-MM月dd日 HH:mm”
     */
    public static String toActivityTime(long startSeconds, long endSeconds) {
        long start = startSeconds * 1000;
        long end = endSeconds * 1000;
        String startText = format(start, "MM月dd日 HH:mm");
        // Start and end are compared by calendar day. On the same day the end shows only HH:mm; on
        // different days the end repeats month and day.
        String endPattern = format(start, "yyyyMMdd").equals(format(end, "yyyyMMdd")) ? "HH:mm" : "MM月dd日 HH:mm";
        return startText + "-" + format(end, endPattern);
    }

    public static String toActivityTime(String startSeconds, String endSeconds) {
        return toActivityTime(toLong(startSeconds), toLong(endSeconds));
    }

    private static long toLong(String value) {
        try {
            // Catching RuntimeException covers both a null string (NullPointerException at trim)
            // and non-numeric text. Either one becomes 0, which formats as the epoch.
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
