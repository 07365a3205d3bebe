/*
 * Formats and converts times for display, using Locale.CHINA and the device's default time zone
 * throughout. Labels relative to today depend on getBeforeOrAfterDays, which compares local
 * midnights, and on isThisYear. The String overloads take seconds as text and fall back to 0
 * through parseLong. The duration formatters work on plain seconds and do no time-zone handling.
 */
package cn.obnotra.iov.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与换算。没有特别说明时，毫秒参数名为 millis，秒参数名为 seconds。
 */
public class TimeUtils {
    /**
     * These constants are in seconds; where milliseconds are needed they are multiplied by 1000,
     * as in getBeforeOrAfterDays.
     */
    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 按 pattern 解析日期，解析失败返回 null
     */
    public static Date StringToDate(String dateStr, String pattern) {
        if (dateStr == null) {
            return null;
        }
        try {
            // DateFormat.parse reads from the start and ignores any text after the match. Lenient
            // parsing rolls out-of-range fields over instead of failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按 pattern 解析日期，返回秒；解析失败返回 0
     */
    public static long stringToTime(String dateStr, String pattern) {
        Date date = StringToDate(dateStr, pattern);
        // Both a parse failure and null input map to 0.
        return date == null ? 0 : date.getTime() / 1000;
    }

    public static String getDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * 小时（0-23）
     */
    public static int getDateHH(long millis) {
        // Calendar.getInstance uses the default time zone, so the same millis can give different
        // hours in different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static String getHM(long millis) {
        return format(millis, "HH:mm");
    }

    /**
     * 如 3月5日
     */
    public static String getMDCN(long millis) {
        return format(millis, "M月d日");
    }

    /**
     * 如 2018年3月5日
     */
    public static String getYYYYMMDDCN(long millis) {
        return format(millis, "yyyy年M月d日");
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 今天减去给定日期的天数：给定日期是今天或以前时不小于 0
     */
    public static int getBeforeOrAfterDays(long millis) {
        long today = startOfDay(System.currentTimeMillis()).getTimeInMillis();
        long day = startOfDay(millis).getTimeInMillis();
        // Both ends are local midnights, so the difference is a whole number of days. Across a
        // daylight-saving change, rounding absorbs the extra or missing hour. Any time yesterday
        // gives 1, today gives 0 and tomorrow gives -1.
        return (int) Math.round((today - day) / (double) (DAY * 1000));
    }

    /**
     * 给定日期的月份减去本月：给定日期在本月或以后时不小于 0
     */
    public static int getBeforeorAfterMonth(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millis);
        // Day and time are ignored: a date in next January, seen from December, gives 12 + 0 - 11
        // = 1.
        return (date.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                + date.get(Calendar.MONTH) - now.get(Calendar.MONTH);
    }

    /**
     * 时长（秒）显示为“x小时x分钟”
     */
    public static String formatTimeToStr(long seconds) {
        long hours = seconds / HOUR;
        // Seconds left over after whole minutes are dropped.
        long minutes = seconds % HOUR / MINUTE;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hours).append("小时");
        }
        // Minutes are shown when non-zero or when there are no hours. So 3660 gives 1小时1分钟, 3600
        // gives 1小时 and 30 gives 0分钟.
        if (minutes > 0 || hours == 0) {
            builder.append(minutes).append("分钟");
        }
        return builder.toString();
    }

    /**
     * 从现在起 seconds 秒后停止共享的时刻
     */
    public static String updateStopShareTime(long seconds) {
        long end = System.currentTimeMillis() + seconds * 1000;
        // An end time still today shows only HH:mm; one on another day adds month and day.
        String pattern = getBeforeOrAfterDays(end) == 0 ? "HH:mm" : "M月d日 HH:mm";
        return "将于" + format(end, pattern) + "停止共享";
    }

    /**
     * 发布时间（秒）的显示：刚刚、x分钟前、x小时前、昨天、日期
     */
    public static String getDisplayTime(long seconds) {
        long millis = seconds * 1000;
        long diff = (System.currentTimeMillis() - millis) / 1000;
        // A timestamp in the future gives a negative diff, so it always shows 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // Beyond an hour the calendar day decides. A time still today shows whole hours, so 7300
        // seconds ago gives 2小时前.
        int days = getBeforeOrAfterDays(millis);
        if (days == 0) {
            return diff / HOUR + "小时前";
        }
        if (days == 1) {
            return "昨天 " + format(millis, "HH:mm");
        }
        // Older dates in the current year show month, day and time; earlier years show only the
        // date.
        if (isThisYear(millis)) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd");
    }

    public static String getDisplayTime(String seconds) {
        return getDisplayTime(parseLong(seconds));
    }

    /**
     * 首页车辆消息时间（秒）：今天显示时分，昨天显示“昨天”，更早显示月日
     */
    public static String getHomeCarDisplayTime(long seconds) {
        long millis = seconds * 1000;
        // A future timestamp gives a negative day count and falls through to the date formats.
        int days = getBeforeOrAfterDays(millis);
        if (days == 0) {
            return format(millis, "HH:mm");
        }
        if (days == 1) {
            return "昨天";
        }
        if (isThisYear(millis)) {
            return format(millis, "M月d日");
        }
        return format(millis, "yyyy年M月d日");
    }

    public static String getHomeCarDisplayTime(String seconds) {
        return getHomeCarDisplayTime(parseLong(seconds));
    }

    /**
     * 导航预计用时（秒）：x小时x分钟，不足一分钟按一分钟
     */
    public static String getNaviDisplayTime(long seconds) {
        // Rounds up to whole minutes: 61 gives 2分钟, 3600 gives 1小时, 3661 gives 1小时2分钟 and 0 gives
        // 0分钟.
        long minutes = (seconds + MINUTE - 1) / MINUTE;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
    }

    /**
     * 路线规划用时（秒）
     */
    public static String getRoutePlanTime(long seconds) {
        // Gives exactly the same output as getNaviDisplayTime.
        return getNaviDisplayTime(seconds);
    }

    /**
     * 秒数显示为 HH:mm:ss
     */
    public static String secToTime(long seconds) {
        long hours = seconds / HOUR;
        long minutes = seconds % HOUR / MINUTE;
        long secs = seconds % MINUTE;
        // 3725 gives 01:02:05. Hours are not capped, and the field widens past 99.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
    }

    /**
     * 音乐时长文字（"mm:ss" 或 "HH:mm:ss"）换算为秒；无法解析时为 0
     */
    public static long getMusicTime(String time) {
        if (MyTextUtils.isBlank(time)) {
            return 0;
        }
        long seconds = 0;
        try {
            // Each part multiplies the running total by 60 before adding: "03:25" gives 205,
            // "1:02:03" gives 3723 and "5" gives 5. Any non-numeric part makes the whole result 0.
            for (String part : time.trim().split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /**
     * 播放时间（秒）显示为 mm:ss
     */
    public static String getMusicPlayTime(long seconds) {
        // Minutes are not wrapped into hours, so 3725 gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / MINUTE, seconds % MINUTE);
    }

    private static boolean isThisYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        // The current year is read before setTimeInMillis replaces the calendar's time.
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR) == year;
    }

    private static long parseLong(String value) {
        try {
            // A null string throws NullPointerException at trim, and non-numeric text throws
            // NumberFormatException. Both are caught as RuntimeException and give 0.
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
