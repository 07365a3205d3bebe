/*
 * Validates input strings through checkBase, where a pattern must match the whole string and a
 * null string never matches. Each check compiles its pattern on every call via Pattern.matches.
 * Only checkPhoneNum has a side effect: it shows a toast when the number fails.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;

import java.util.regex.Pattern;

import cn.cstonline.kartor3.R;

/**
 * 输入校验
 */
public class MyRegExUtils {

    /**
     * str 整体匹配 regex；null 不匹配
     */
    public static boolean checkBase(String str, String regex) {
        // Pattern.matches needs the entire string to match, so leading or trailing spaces make a
        // check fail.
        return str != null && Pattern.matches(regex, str);
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean checkMobile(String mobile) {
        return checkBase(mobile, "1[0-9]{10}");
    }

    /**
     * 校验手机号，不合法时提示
     */
    public static boolean checkPhoneNum(String phoneNum, Context context) {
        if (checkMobile(phoneNum)) {
            return true;
        }
        ToastUtils.show(context, context.getString(R.string.common_text_input_phone_number));
        return false;
    }

    /**
     * 车牌：省份简称 + 字母 + 5 或 6 位字母数字（新能源 6 位），可带“挂学警港澳”
     */
    public static boolean checkCarPlate(String plate) {
        // The first character must lie in U+4E00–U+9FA5 and the second must be an upper-case
        // letter. The rest is 5 or 6 letters or digits, or 4 to 6 followed by one character from
        // the suffix set. Lower-case letters are rejected.
        return checkBase(plate, "[\u4e00-\u9fa5][A-Z]([A-Z0-9]{5,6}|[A-Z0-9]{4,6}[\u6302\u5b66\u8b66\u6e2f\u6fb3])");
    }

    /**
     * 车架号：17 位字母数字（不含 I、O、Q）
     */
    public static boolean checkCarFrameNo(String frameNo) {
        // The ranges skip I, O and Q, and lower case is rejected.
        return checkBase(frameNo, "[A-HJ-NPR-Z0-9]{17}");
    }

    /**
     * 行驶证档案编号：12 位数字
     */
    public static boolean checkCarDrivingNo(String drivingNo) {
        return checkBase(drivingNo, "[0-9]{12}");
    }

    /**
     * 驾驶证档案编号：12 位数字
     */
    public static boolean checkDriverLicenseNo(String licenseNo) {
        return checkBase(licenseNo, "[0-9]{12}");
    }

    /**
     * 身份证号：15 位数字，或 17 位数字加数字或 X
     */
    public static boolean checkIDNumber(String idNumber) {
        // Each alternative covers the whole string: 15 digits, or 17 digits plus a digit or a
        // capital X. A lower-case x is rejected.
        return checkBase(idNumber, "[0-9]{15}|[0-9]{17}[0-9X]");
    }

    /**
     * 全部为汉字
     */
    public static boolean checkChinese(String str) {
        return checkBase(str, "[\u4e00-\u9fa5]+");
    }

    /**
     * 索引字母：单个大写字母
     */
    public static boolean checkCharacterIndex(String str) {
        return checkBase(str, "[A-Z]");
    }

    /**
     * 里程：不超过 7 位的整数
     */
    public static boolean checkMileage(String mileage) {
        // Leading zeros are allowed, and the largest accepted value is 9999999.
        return checkBase(mileage, "[0-9]{1,7}");
    }

    /**
     * 设备号：字母数字
     */
    public static boolean checkDeviceId(String deviceId) {
        return checkBase(deviceId, "[A-Za-z0-9]+");
    }

    /**
     * 设备序列号：字母数字
     */
    public static boolean checkDeviceSn(String deviceSn) {
        return checkBase(deviceSn, "[A-Za-z0-9]+");
    }

    /**
     * 卡托号：字母开头，6-20 位字母、数字、下划线或减号
     */
    public static boolean checkKartorNo(String kartorNo) {
        // One letter followed by 5 to 19 more characters, for a total length of 6 to 20.
        return checkBase(kartorNo, "[A-Za-z][A-Za-z0-9_-]{5,19}");
    }
}
