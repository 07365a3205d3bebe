/*
 * Carries the set of types of the added notifications. The set is stored by reference, not copied.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

import java.util.Set;

/**
 * 新增了通知消息，types 为新增消息的类型
 */
public class NotifyMsgAddEvent {

    private Set<String> types;

    public NotifyMsgAddEvent(Set<String> types) {
        this.types = types;
    }

    public Set<String> getTypes() {
        return types;
    }
}
