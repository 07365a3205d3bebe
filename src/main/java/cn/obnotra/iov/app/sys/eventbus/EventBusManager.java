/*
 * Returns the library's default EventBus, so every caller of global() posts to and subscribes on
 * one shared bus.
 */
package cn.obnotra.iov.app.sys.eventbus;

import de.greenrobot.event.EventBus;

/**
 * Title : EventBusManager
 * <p/>
 * Description: 应用内事件总线入口
 */
public class EventBusManager {

    private EventBusManager() {
    }

    /**
     * 全局事件总线
     */
    public static EventBus global() {
        return EventBus.getDefault();
    }
}
