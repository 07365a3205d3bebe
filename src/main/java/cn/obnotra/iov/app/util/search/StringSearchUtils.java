/*
 * Case-insensitive substring matching for filtering local lists, optionally also against pinyin
 * forms of the source.
 */
package cn.obnotra.iov.app.util.search;

import java.util.Locale;

import cn.obnotra.iov.app.util.PingYinUtil;

/**
 * 本地列表搜索的字符串匹配。
 */
public class StringSearchUtils {

    /**
     * source 包含 key（不区分大小写）时匹配；matchPinyin 为 true 时，source 的全拼或各字首字母包含 key 也算匹配。
     * source 或 key 为 null 时不匹配。
     */
    public static boolean matchByContain(String source, String key, boolean matchPinyin) {
        if (source == null || key == null) {
            return false;
        }
        // Both sides are lowered with a fixed English locale, so the result does not depend on the
        // device language.
        String lowerKey = key.toLowerCase(Locale.ENGLISH);
        if (source.toLowerCase(Locale.ENGLISH).contains(lowerKey)) {
            return true;
        }
        if (matchPinyin) {
            // Pinyin checks run only after the plain match fails, so the conversions are done only
            // when needed.
            if (PingYinUtil.converterToSpell(source).toLowerCase(Locale.ENGLISH).contains(lowerKey)) {
                return true;
            }
            if (PingYinUtil.converterToInitials(source).toLowerCase(Locale.ENGLISH).contains(lowerKey)) {
                return true;
            }
        }
        return false;
    }
}
