/*
 * Turns trip and vehicle figures such as cost, fuel, mileage, speed, fuel per 100 km and durations
 * into rounded numbers or display strings. formatData and formatData1 build a DecimalFormat
 * pattern, "#0.0" for one digit, and parse the result back to a double. The string variants
 * formatData2 and formatDataStr drop decimals for zero, whole or large values. The report helpers
 * chain formatData1 and doubleTrans so whole results print without ".0". Durations round leftover
 * seconds up to a full minute, and 60 minutes up to an hour.
 */
package cn.obnotra.iov.app.util.data;

import cn.obnotra.iov.app.KartorApplication;
import cn.cstonline.kartor3.R;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 数据格式化类,保留一位小数例如:1234.5 与 143.0 --- 1234.5 143.0<br>
 * 1234.56 与 143.04 --- 1234.6 143.0<br>
 * 
 */
public class DataUtil {

    public static final int DECIMAL_DIGIT_1 = 1;

    public static final int DECIMAL_DIGIT_2 = 2;

    public static final int FUEL_DIGIT = 1;

    public static final int FUEL_HUNDRED_KIL_DIGIT = 1;

    public static final int MILE_DIGIT = 1;

    public static final int COST_DIGIT = 1;

    public static final int AVERAGE_SPEED_DIGIT = 1;

    public static final int DRIVE_TIME_DIGIT = 1; //用车时长小数点位数

    public static String UNIT_DRIVE_TIME_H = "h";
    public static String UNIT_DRIVE_TIME_M = "m";
    public static String UNIT_FUEL = "L";
    public static String UNIT_FUEL_HUNDRED_KIL = "L/100km";
    public static String UNIT_MILE = "km";
    /**
     * This is read from string resources when the class loads, so the application instance must
     * exist before any member of this class is first used.
     */
    public static String UNIT_COST = KartorApplication.getInstance().getApplicationContext().getString(R.string.yuan);
    public static String UNIT_AVERAGE_SPEED = "km/h";

    //整个项目小数点位数默认为保留1位小数
    public static double formatData(double value, int digit) {
        // For digit 2 the pattern becomes "#0.00"; for digit 0 or below it stays "#0", which
        // rounds to a whole number.
        StringBuffer tempString = new StringBuffer("#0");
        if (digit > 0) {
            tempString.append(".");
        }
        for (int i = 0; i < digit; i++) {
            tempString.append("0");
        }
        // Only positive values under 0.1 are raised, so 0.04 with one digit yields 0.1 rather than
        // 0.0; zero and negative values pass unchanged.
        if (value > 0.0 && value < 0.1) {
            value = Math.max(value, 0.1);//如果不为零，小于0.1的显示为0.1
        }

        // US symbols keep '.' as the decimal separator, so parseDouble can read the formatted text
        // in any device locale.
        DecimalFormat df = new DecimalFormat(tempString.toString(), new DecimalFormatSymbols(Locale.US));
        try {
            return Double.parseDouble(df.format(value));
        } catch (NumberFormatException e) {
            ThrowableExtension.printStackTrace(e);
            return 0.0;
        }
    }

    //项目小数点位数默认为保留1位小数，此方法中业务有其他的，故单独处理
    public static double formatData1(double value, int digit) {
        StringBuffer tempString = new StringBuffer("#0");
        if (digit > 0) {
            tempString.append(".");
        }
        for (int i = 0; i < digit; i++) {
            tempString.append("0");
        }
        // Unlike formatData, small positive values are not raised here: 0.04 with one digit
        // becomes 0.0.
        DecimalFormat df = new DecimalFormat(tempString.toString(), new DecimalFormatSymbols(Locale.US));
        try {
            return Double.parseDouble(df.format(value));
        } catch (NumberFormatException e) {
            ThrowableExtension.printStackTrace(e);
            return 0.0;
        }
    }

    /**
     * @param value 数值
     * @param digit 自定义小数点位数
     * @param numeric 若极大值超过多少，则小数点位数就不保留
     */
    public static String formatData2(double value, int digit, int numeric) {

        StringBuffer tempString = new StringBuffer("#0");
        if (digit > 0) {
            tempString.append(".");
        }
        for (int i = 0; i < digit; i++) {
            tempString.append("0");
        }
        // numeric is a power of ten. With numeric 3, 1234.56 reaches 1000 and prints as "1235",
        // 12.0 prints as "12" because it is whole, and 12.34 keeps one decimal.
        if (value == 0.0 || value >= Math.pow(10, numeric) || value == (int) value) {
            tempString = new StringBuffer("#0");
        } else if (value > 0.0) {
            value = Math.max(value, 0.1);//如果不为零，小于0.1的显示为0.1
        }
        return format(tempString, value);
    }

    public static String formatDataStr(double value, int digit, int numeric) {
        StringBuffer tempString = new StringBuffer("#0");
        if (digit > 0) {
            tempString.append(".");
        }
        for (int i = 0; i < digit; i++) {
            tempString.append("0");
        }
        // Here numeric is the threshold itself, not an exponent. format999ForPush drops decimals
        // from 999 upward, so 999.4 prints as "999".
        if (value == 0.0 || value >= numeric || value == (int) value) {
            tempString = new StringBuffer("#0");
        } else if (value > 0.0) {
            value = Math.max(value, 0.1);//如果不为零，小于0.1的显示为0.1
        }
        return format(tempString, value);
    }

    private static String format(StringBuffer tempString, double value) {
        // No symbols are passed, so this DecimalFormat uses the default locale's separators.
        DecimalFormat df = new DecimalFormat(tempString.toString());
        return df.format(value);
    }

    public static String formatCost(double cost, boolean unit) {
        String uit = unit ? UNIT_COST : "";
        // The rounded double is appended as Java prints it, so a whole value keeps ".0": 12
        // becomes "12.0" before the unit.
        return formatData(cost, DECIMAL_DIGIT_1) + uit;
    }

    public static String formatFuel(double oil, boolean unit) {
        String uit = unit ? UNIT_FUEL : "";
        return formatData(oil, DECIMAL_DIGIT_1) + uit;
    }

    public static String formatMile(double mile, boolean unit) {
        String uit = unit ? UNIT_MILE : "";
        return formatData(mile, DECIMAL_DIGIT_1) + uit;
    }

    public static String formatMothCost(double cost, boolean unit) {
        String uit = unit ? UNIT_COST : "";
        return formatData2(cost, DECIMAL_DIGIT_1, 3) + uit;
    }

    public static String formatMothFuel(double fuel, boolean unit) {
        String uit = unit ? UNIT_FUEL : "";

        return formatData2(fuel, DRIVE_TIME_DIGIT, 3) + uit;//大于999L及以上就不要小数了
    }

    public static String formatMothMile(double mile, boolean unit) {
        String uit = unit ? UNIT_MILE : "";
        return formatData2(mile, DECIMAL_DIGIT_1, 4) + uit;
    }

    public static String formatDriveTime(long seconds, boolean unit) {
        // Zero is the only input that yields "0min"; every other value, negative ones included, is
        // raised to at least 60 seconds below.
        if (seconds == 0) {
            return seconds + "min";//返回0min
        }
        seconds = Math.max(seconds, 60);//当时间大于0，小于1分钟的，按1分钟。
        int hh = (int) (seconds / 3600);
        int mm = (int) ((seconds % 3600) / 60);
        // Worked example: 3661 s gives hh 1, mm 1 and 1 s left over, so mm becomes 2 and the
        // result is "1h2min".
        if ((int) (seconds % 60) > 0) {//不足1分钟，按1分钟
            mm++;
        }
        // 3599 s gives 59 min plus 59 s, which rounds up to 60 min and is carried into the hour to
        // give "1h".
        if (mm == 60) {//不足一小时及其近似一小时，按1小时。
            hh++;
            mm = 0;
        }
        return ((hh > 0 ? hh + "h" : "") + (mm > 0 ? mm + "min" : ""));
    }

    public static String formatTrackDriveTime(long seconds, boolean unit) {
        // The hour and minute labels are read from string resources on every call. Unlike
        // formatDriveTime there is no zero case, so 0 s reports one minute.
        String UNIT_DRIVE_TIME_H =
                KartorApplication.getInstance().getApplicationContext().getString(R.string.hours);
        String UNIT_DRIVE_TIME_M =
                KartorApplication.getInstance().getApplicationContext().getString(R.string.minutes);
        seconds = Math.max(seconds, 60);//当时间大于0，小于1分钟的，按1分钟。
        int hh = (int) (seconds / 3600);
        int mm = (int) ((seconds % 3600) / 60);
        if ((int) (seconds % 60) > 0) {//不足1分钟，按1分钟
            mm++;
        }
        if (mm == 60) {//不足一小时及其近似一小时，按1小时。
            hh++;
            mm = 0;
        }
        return ((hh > 0 ? hh + UNIT_DRIVE_TIME_H : "") + (mm > 0 ? mm + UNIT_DRIVE_TIME_M : ""));
    }

    public static String formatSpeed(double speed, boolean unit) {
        String uit = unit ? UNIT_AVERAGE_SPEED : "";
        return formatData(speed, AVERAGE_SPEED_DIGIT) + uit;
    }

    public static String formatHundredFuel(double fuel, boolean unit) {
        // Values above 99 are capped, so 120.3 is shown as 99.0.
        fuel = Math.min(fuel, 99); //超过99的按99
        String uit = unit ? UNIT_FUEL_HUNDRED_KIL : "";
        return formatData(fuel, FUEL_HUNDRED_KIL_DIGIT) + uit;
    }

    public static String dayReporFormattmile(double mile) {
        double t = mile;
        // Above 100 the value is rounded to a whole number, so 123.46 becomes "123", while 56.78
        // goes through one-digit rounding to "56.8".
        if (t > 100) { //当大于100，显示为整数
            t = Math.round(t);
        }
        return dayReportDataFormat(t);
    }

    //日月报发生位数变化就按100标准
    public static String dayReportFormatHundredFuel(double speed) {
        speed = Math.min(speed, 99); //超过99的按99
        return dayReportDataFormat(speed);
    }

    public static ArrayList<String> dayReportFormatDriveTime(double timeS) {
        ArrayList<String> time = new ArrayList<>();
        if (timeS <= 0) {
            time.add("0");
            time.add("min");
        } else {
            timeS = Math.max(timeS, 60); //不足1分钟按1分钟
            // Below 5400 s the result is whole minutes, so 30 s becomes ["1", "min"]. From 5400 s
            // it is hours, so 5400 s becomes ["1.5", "h"] and 7200 s becomes ["2", "h"].
            if (timeS < 90 * 60) { //小于90分钟,按分钟算
                time.add(Math.round(timeS / 60) + "");
                time.add("min");
            } else {
                time.add(DataUtil.dayReportDataFormat(timeS / 3600)); //按小时算
                time.add("h");
            }
        }
        return time;
    }

    //日月报先整数、进退位、或者四舍五入，再处理小数选位
    public static String dayReportDataFormat(double value) {
        return doubleTrans(formatData1(value, DataUtil.DECIMAL_DIGIT_1));
    }

    private static String doubleTrans(double value) {
        // A value with no fraction, such as 3.0, prints as "3"; 3.5 stays "3.5".
        long longValue = (long) value;
        if (longValue == value) {
            return String.valueOf(longValue);
        } else {
            return String.valueOf(value);
        }
    }

    public static String format999ForPush(double value) {
        return formatDataStr(value, DataUtil.FUEL_DIGIT, 999);
    }

    public static String format99ForPush(double value) {
        return formatDataStr(value, 1, 99);
    }

    /**
     * Digit 0 keeps the pattern "#0" on every branch, so the result is always a whole number.
     */
    public static String formatIntegerForPush(double value) {
        return formatDataStr(value, 0, 999);
    }
}
