package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.util.PingYinUtil;

import java.util.Locale;

/**
 * Sort keys of names in the circle lists: the upper-case first letters of the name's spelling;
 * keys starting with a letter come before the others.
 */
final class GroupSortKeys {

    private GroupSortKeys() {
    }

    static String key(String name) {
        if (name == null || name.length() == 0) {
            return "";
        }
        String spell = PingYinUtil.converterToFirstSpell(name);
        return spell == null ? "" : spell.toUpperCase(Locale.ENGLISH);
    }

    static boolean startsWithLetter(String key) {
        return key.length() > 0 && key.charAt(0) >= 'A' && key.charAt(0) <= 'Z';
    }

    static int compare(String lhs, String rhs) {
        boolean l = startsWithLetter(lhs);
        boolean r = startsWithLetter(rhs);
        if (l != r) {
            return l ? -1 : 1;
        }
        return lhs.compareTo(rhs);
    }
}
