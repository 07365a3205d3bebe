/*
 * Labels events for logs: null gives "null", any other event gives its class's simple name, e.g.
 * "MessageSendEvent".
 */
package cn.obnotra.iov.app.sys.eventbus.util;

/**
 * 事件总线日志辅助
 */
public class EventBusUtils {

    private EventBusUtils() {
    }

    /**
     * 返回事件的类名，用于日志
     */
    public static String getEventName(Object event) {
        return event == null ? "null" : event.getClass().getSimpleName();
    }
}
