/*
 * Emptiness and blankness tests on CharSequence that accept null, plus all-of variants over
 * varargs and a phone-number mask. For the all-of variants, an explicit null array gives false and
 * an empty argument list gives true.
 */
package cn.obnotra.iov.app.util;

/**
 * 文本判断工具
 */
public class MyTextUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * null、长度为 0 或只含空白字符
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isWhitespace decides blankness, so text made only of spaces, tabs or line
            // breaks is blank. A no-break space is not whitespace to it.
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * 全部不为空白
     */
    public static boolean isAllNotBlank(CharSequence... strs) {
        if (strs == null) {
            return false;
        }
        for (CharSequence str : strs) {
            if (isBlank(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 全部不为空
     */
    public static boolean isAllNotEmpty(CharSequence... strs) {
        if (strs == null) {
            return false;
        }
        for (CharSequence str : strs) {
            if (isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 隐藏手机号中间四位：13812345678 -> 138****5678
     */
    public static String getHideMobileNo(String mobileNo) {
        if (mobileNo == null || mobileNo.length() < 11) {
            return mobileNo;
        }
        // Everything from index 7 onward is kept. Exactly 11 characters keep the last four; longer
        // text keeps all characters after the masked four. Shorter or null input is returned
        // unchanged.
        return mobileNo.substring(0, 3) + "****" + mobileNo.substring(7);
    }
}
