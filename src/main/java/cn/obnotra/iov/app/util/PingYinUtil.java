/*
 * Converts Chinese characters to toneless lower-case pinyin with pinyin4j, sharing one output
 * format set up in the static block. All three public conversions go through toPinyin, which
 * handles a single character. toPinyin gives null for anything outside the CJK range or without a
 * reading, so such characters pass through unchanged. Characters with several readings always use
 * the first reading the library lists.
 */
package cn.obnotra.iov.app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）。
 */
public class PingYinUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so the reading of 绿 comes out as lv.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 首字母：第一个字符是汉字时取其拼音的首字母，否则取该字符本身；空串返回空串。
     * 列表的索引字母由它得出（调用方再转大写）。
     */
    public static String converterToFirstSpell(String str) {
        // Leading whitespace is trimmed before the first character is taken: "  张三" gives "z",
        // "abc" gives "a" and "1号" gives "1".
        if (str == null) {
            return "";
        }
        String trimmed = str.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        char c = trimmed.charAt(0);
        String pinyin = toPinyin(c);
        if (pinyin != null && !pinyin.isEmpty()) {
            return String.valueOf(pinyin.charAt(0));
        }
        return String.valueOf(c);
    }

    /**
     * 全拼：汉字换成不带声调的小写拼音，其他字符原样保留。
     */
    public static String converterToSpell(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String pinyin = toPinyin(c);
            // Readings are joined without separators, so "张a" becomes "zhanga".
            sb.append(pinyin != null ? pinyin : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * 每个字的首字母：汉字取拼音首字母，其他字符原样保留。
     */
    public static String converterToInitials(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String pinyin = toPinyin(c);
            // For "张a" the result is "za".
            sb.append(pinyin != null && !pinyin.isEmpty() ? pinyin.charAt(0) : c);
        }
        return sb.toString();
    }

    /**
     * 单个汉字的拼音（多音字取第一个读音）；不是汉字返回 null。
     */
    private static String toPinyin(char c) {
        // Only U+4E00–U+9FA5 is looked up. Everything else, including letters and digits, returns
        // null without calling the library.
        if (c < 0x4E00 || c > 0x9FA5) {
            return null;
        }
        try {
            // The library returns one entry per reading, and a null or empty array counts as no
            // pinyin.
            String[] arr = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (arr != null && arr.length > 0) {
                return arr[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The exception signals an invalid format combination; it is logged and the character
            // falls through to null.
            Log.e("PingYinUtil", "toPinyin", e);
        }
        return null;
    }
}
