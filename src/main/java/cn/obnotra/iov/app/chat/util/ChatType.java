package cn.obnotra.iov.app.chat.util;

/**
 * Which kind of chat a screen belongs to.
 */
public enum ChatType {
    GROUP, PUBLIC_HELPER
}
