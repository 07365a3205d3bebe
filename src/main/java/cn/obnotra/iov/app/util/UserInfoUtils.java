/*
 * Derives display values from a UserInfo: profile and licence completeness as percentages, an age
 * tag, a star sign from a birthday, and a level icon resource id. Completeness counts the fields
 * that pass filled and uses integer division, so results round down. The star sign comes from
 * plain string parsing; the age tag and the icon lookup need a Context.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.data.content.UserInfo;

/**
 * 用户资料的显示辅助：资料完整度、驾照资料完整度、年龄标签、星座、等级图标。
 */
public class UserInfoUtils {

    /**
     * Thirteen entries: index m-1 is the sign for days of month m before its edge day, and index m
     * is the sign from the edge day on. The first sign is repeated at the end so that late
     * December (month 12) maps to index 12.
     */
    private static final String[] CONSTELLATIONS = {
            "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"
    };
    /** 每个月里换星座的日子（该日起为下一个星座） */
    private static final int[] CONSTELLATION_EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private static boolean filled(String value) {
        return MyTextUtils.isNotBlank(value);
    }

    /**
     * 个人资料完整度（百分数的整数部分）：头像、昵称、性别、生日、签名、所在城市、兴趣标签、背景图共 8 项。
     */
    public static int getFullRatio(UserInfo userInfo) {
        if (userInfo == null) {
            return 0;
        }
        int total = 8;
        int count = 0;
        if (filled(userInfo.getAvatarPath())) count++;
        if (filled(userInfo.getNickname())) count++;
        // Sex counts only as 1 or 2; any other value, such as 0, is treated as unfilled.
        if (userInfo.getSex() == 1 || userInfo.getSex() == 2) count++;
        if (filled(userInfo.getBirthday())) count++;
        if (filled(userInfo.getSignature())) count++;
        if (filled(userInfo.cityCode)) count++;
        if (filled(userInfo.labels)) count++;
        if (filled(userInfo.backgroundUrl)) count++;
        // Integer division rounds down: 5 of 8 filled gives 500 / 8 = 62.
        return count * 100 / total;
    }

    /**
     * 驾照资料完整度，如 "80%"：在驾驶证号、准驾车型、档案编号、初领日期、有效期至这几项里，
     * 取前 total 项计算已填的比例。
     */
    public static String getCarLicencesFullRatio(UserInfo userInfo, int total) {
        if (userInfo == null || total <= 0) {
            return "0%";
        }
        String[] values = {userInfo.driverID, userInfo.carLicenseType, userInfo.carLicenseSn,
                userInfo.carLicenseTime, userInfo.carLicenseExpireTime};
        // A total above the five known fields is capped at five. For example, total 3 with two of
        // the first three filled gives 200 / 3 = 66, returned as "66%".
        int n = Math.min(total, values.length);
        int count = 0;
        for (int i = 0; i < n; i++) {
            if (filled(values[i])) {
                count++;
            }
        }
        return (count * 100 / n) + "%";
    }

    /**
     * 年龄标签：性别符号（"1" 男 ♂，"2" 女 ♀）加年龄；生日为空或算不出年龄时为空串。
     */
    public static String getAgeTag(Context context, String sex, String birthday) {
        if (MyTextUtils.isBlank(birthday)) {
            return "";
        }
        int age = MyDateUtils.getCurrentAgeByBirthday(birthday);
        if (age <= 0) {
            return "";
        }
        // Any sex other than "1" or "2" gets no symbol, but the age is still shown. For example,
        // "2" with age 25 gives "♀25" followed by the years-of-age string.
        String symbol = "1".equals(sex) ? "\u2642" : "2".equals(sex) ? "\u2640" : "";
        return symbol + age + context.getString(R.string.user_text_years_of_age);
    }

    /**
     * 生日（yyyy-MM-dd）对应的星座；格式不对时为空串。
     */
    public static String getConstellation(String birthday) {
        if (MyTextUtils.isBlank(birthday)) {
            return "";
        }
        String[] parts = birthday.trim().split("-");
        if (parts.length != 3) {
            return "";
        }
        try {
            int month = Integer.parseInt(parts[1].trim());
            int day = Integer.parseInt(parts[2].trim());
            if (month < 1 || month > 12) {
                return "";
            }
            // For "1990-03-25": month 3 has edge day 21, and 25 is not below it, so
            // CONSTELLATIONS[3] is returned. For "12-25": edge day 22, so the result is index 12.
            return day < CONSTELLATION_EDGE_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 用户等级的图标：drawable "icon_user_level_&lt;level&gt;"（small 为 true 时 "icon_user_level_&lt;level&gt;_small"），
     * 没有该图标时为 0。
     */
    public static int getDrawableRes(int level, boolean small, Context context) {
        String name = "icon_user_level_" + level + (small ? "_small" : "");
        // getIdentifier returns 0 when no drawable of that name exists in the app package. For
        // example, level 3 with small gives "icon_user_level_3_small".
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
