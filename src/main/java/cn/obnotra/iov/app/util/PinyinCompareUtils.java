/*
 * Orders two names by comparing their upper-cased full pinyin from PingYinUtil, with null treated
 * as empty.
 */
package cn.obnotra.iov.app.util;

import java.util.Locale;

/**
 * 按拼音比较两个名字：以字母开头的排在前面，其余按全拼的字母顺序。
 */
public class PinyinCompareUtils {

    public static int compare(String lhs, String rhs) {
        String l = PingYinUtil.converterToSpell(lhs == null ? "" : lhs.trim()).toUpperCase(Locale.ENGLISH);
        String r = PingYinUtil.converterToSpell(rhs == null ? "" : rhs.trim()).toUpperCase(Locale.ENGLISH);
        boolean lLetter = !l.isEmpty() && l.charAt(0) >= 'A' && l.charAt(0) <= 'Z';
        boolean rLetter = !r.isEmpty() && r.charAt(0) >= 'A' && r.charAt(0) <= 'Z';
        // A name whose pinyin starts with A–Z sorts before one that does not, so "张三" (ZHANGSAN)
        // comes before "123". Empty names count as non-letter. Two names of the same kind fall
        // back to String.compareTo.
        if (lLetter != rLetter) {
            return lLetter ? -1 : 1;
        }
        return l.compareTo(r);
    }
}
