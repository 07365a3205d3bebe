/*
 * Null checks over varargs: an explicit null array gives false, while an empty argument list gives
 * true.
 */
package cn.obnotra.iov.app.util;

/**
 * 对象判空。
 */
public class MyObjectUtils {

    /**
     * 所有参数都不为 null 时返回 true。参数在调用前就已求值，调用方需自己保证链式取值不出空指针。
     */
    public static boolean isAllNotNull(Object... objects) {
        if (objects == null) {
            return false;
        }
        for (Object o : objects) {
            if (o == null) {
                return false;
            }
        }
        return true;
    }
}
