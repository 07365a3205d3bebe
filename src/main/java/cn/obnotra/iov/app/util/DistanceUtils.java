/*
 * Formats a distance in meters as Chinese display text; both public entry points share one
 * formatter.
 */
package cn.obnotra.iov.app.util;

import java.util.Locale;

/**
 * 距离（米）的显示文字。
 */
public class DistanceUtils {

    /**
     * 路线规划的距离：不到 1 公里按米取整（"850米"），否则保留一位小数（"12.3公里"）。
     */
    public static String getRoutePlanDistance(double meters) {
        return format(meters);
    }

    /**
     * 导航目的地的距离，格式同路线规划。
     */
    public static String getNaviDistance(double meters) {
        return format(meters);
    }

    private static String format(double meters) {
        // Negative input is clamped to zero, so -5 shows as 0米.
        if (meters < 0) {
            meters = 0;
        }
        if (meters < 1000) {
            return Math.round(meters) + "米";
        }
        // Locale.US keeps the decimal separator a dot; 12345 m gives 12.3公里.
        return String.format(Locale.US, "%.1f公里", meters / 1000d);
    }
}
