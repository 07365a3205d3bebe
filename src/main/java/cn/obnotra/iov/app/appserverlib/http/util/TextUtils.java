/*
 * Null-tolerant emptiness checks for text. isEmpty is true only for null or zero length, while
 * isBlank is also true for text made only of whitespace.
 */
package cn.obnotra.iov.app.appserverlib.http.util;

/**
 * Small text checks used by the older app-server layer.
 */
public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
